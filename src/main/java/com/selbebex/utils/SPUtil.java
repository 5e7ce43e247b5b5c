/*
 * Stores small string and boolean values in Android SharedPreferences, with each put/get pair
 * bound to its own private preferences file named by a constant or a literal. Every write commits
 * synchronously and ignores the returned success flag. Several puts clear their whole file before
 * writing, so those files hold only the most recently written key, while the others accumulate
 * keys. clearData empties only the user-info file, leaving the rest intact.
 */
package com.selbebex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
		
		/** 来自文章列表页面 */
		public static final String FROMARTICLE = "FROMARTICLE";
		

	
		/** 是否首次使用 */
		public static final String ISFIRSTUSE = "isfirstuse";
		
		/** 上一次应用启动时间点 */
		public static final String LANDINGPAGE = "landingpage";
		
		
		
		/** 版块历史记录 */
		public static final String CATEGORY_HISTTORY = "historycategory";
		
		/** 收藏 */
		public static final String FAVLIST = "favlist";
		
		/** cookie */
		public static final String COOKIE = "cookie";
		
		/** UserInfo */
		public static final String MyHomePageInfo = "myhomepageinfo";
		/**
		 * Serves as both the preferences file name and the only key that putArticlList and
		 * getArticlList use inside it.
		 */
		public static final String ARTICLLIST = "articllist";
		
		/**
		 * USERINFO, ALLCATEGORYS, GUIDERINFO and ISENERGY name preferences files; ALLCATEGORYS and
		 * ISENERGY also double as the key inside their own file.
		 */
		private static final String USERINFO = "userinfo";
		private static final String CONFIGINFO = "configinfo";
		private static final String ALLCATEGORYS = "allcategorys";
		private static final String GUIDERINFO = "guiderinfo";
		private static final String ISENERGY = "isenergy";
		
		
		public static long ListViewUpdateTime = 0;
		/**
		 * Names a preferences file, not a key: each caller of the two methods below picks its own
		 * key within it.
		 */
		public static final String listViewUpdateTimeKey = "listViewUpdateTimeKey";
		
		/**
		 * 设置listView更新时间
		 * @param context
		 * @param key
		 * @param values
		 */
		public static void setListViewUpdateTime(Context context,String key, String values){
			SharedPreferences sp = context.getSharedPreferences(listViewUpdateTimeKey, Context.MODE_PRIVATE);
			// The time is kept as whatever string the caller passes; nothing here formats or
			// parses it.
			sp.edit().putString(key, values).commit();
		}
		/**
		 * 获取listView更新时间
		 * @param context
		 * @param key
		 * @param defValue
		 * @return
		 */
		public static String getListViewUpdateTime(Context context,String key,String defValue){
			SharedPreferences sp = context.getSharedPreferences(listViewUpdateTimeKey, Context.MODE_PRIVATE);
			return sp.getString(key, defValue);
		}
		
		
		public static void setIsEnergy(Context context, boolean value){
			SharedPreferences sp = context.getSharedPreferences(ISENERGY, Context.MODE_PRIVATE);
			// ISENERGY names both file and key, so this file holds one boolean; getIsEnergy
			// returns false until the first call here.
			sp.edit().putBoolean(ISENERGY, value).commit();
		}
		public static boolean getIsEnergy(Context context){
			SharedPreferences sp = context.getSharedPreferences(ISENERGY, Context.MODE_PRIVATE);
			return sp.getBoolean(ISENERGY, false);
		}
		
		
		/**
		 * 获取收藏列表
		 * @param context
		 * @param key
		 * @param defValue
		 * @return
		 */
		public static String getFavList(Context context,String key,String defValue){
			// The file is the literal "CONFIGINFO", which differs in case from the value of the
			// CONFIGINFO constant, so the two do not name the same file; putFavList uses the same
			// literal.
			SharedPreferences sp = context.getSharedPreferences("CONFIGINFO", Context.MODE_PRIVATE);
			return sp.getString(key, defValue);
		}
		
		/**
		 * 添加收藏列表
		 * @param context
		 * @param key
		 * @param values
		 */
		public static void putFavList(Context context,String key,String values){
			SharedPreferences sp = context.getSharedPreferences("CONFIGINFO", Context.MODE_PRIVATE);
			// clear() takes effect before putString within this commit, so only the latest key
			// survives: putFavList(ctx, "a", x) then putFavList(ctx, "b", y) leaves only "b", and
			// getFavList(ctx, "a", d) returns d.
			sp.edit().clear().putString(key, values).commit();
		}

		
		/**
		 * get keyword
		 * @param context
		 * @param key
		 * @param defValue
		 * @return
		 */
		public static String getSearchRecommendKeyword(Context context,String key,String defValue){
			SharedPreferences sp = context.getSharedPreferences("RecommendKeyword", Context.MODE_PRIVATE);
			return sp.getString(key, defValue);
		}
		
		
		public static void putSearchRecommendKeyword(Context context,String key,String values){
			SharedPreferences sp = context.getSharedPreferences("RecommendKeyword", Context.MODE_PRIVATE);
			// Clears first too, so only the most recently written keyword key remains and
			// getSearchRecommendKeyword returns defValue for any earlier key.
			sp.edit().clear().putString(key, values).commit();
		}
		
		
		/**
		 * 引导页相关信息（最新游戏是新游还是广告，是否需要跳转）
		 * @param context
		 * @param key
		 * @param values
		 */
		public static void putGuiderInfo(Context context,String key,String values){
			SharedPreferences sp = context.getSharedPreferences(GUIDERINFO, Context.MODE_PRIVATE);
			// No clear here, so guider entries under different keys accumulate and updating one
			// key leaves the others in place.
			sp.edit().putString(key, values).commit();
		}
		
		/**
		 * 获取引导页相关信息（最新游戏是新游还是广告，是否需要跳转）
		 * @param context
		 * @param key
		 * @param defValue
		 * @return
		 */
		public static String getGuiderInfo(Context context,String key,String defValue){
			SharedPreferences sp = context.getSharedPreferences(GUIDERINFO, Context.MODE_PRIVATE);
			return sp.getString(key, defValue);
		}

		public static void putHistoryInfo(Context context,String key,String values){
			SharedPreferences sp = context.getSharedPreferences(CATEGORY_HISTTORY, Context.MODE_PRIVATE);
			// Keys accumulate in the history file; writing a repeated key overwrites its earlier
			// value.
			sp.edit().putString(key, values).commit();
		}
		
		public static String getHistoryInfo(Context context,String key,String defValue){
			SharedPreferences sp = context.getSharedPreferences(CATEGORY_HISTTORY, Context.MODE_PRIVATE);
			return sp.getString(key, defValue);
			
		}
		
		
		public static void putArticleInfo(Context context,String key,boolean values){
			SharedPreferences sp = context.getSharedPreferences(FROMARTICLE, Context.MODE_PRIVATE);
			// Stored as a boolean, so it must be read with getBoolean; reading the same key with
			// getString would throw ClassCastException.
			sp.edit().putBoolean(key, values).commit();
		}
		
		public static boolean getArticleInfo(Context context,String key,boolean defValue){
			SharedPreferences sp = context.getSharedPreferences(FROMARTICLE, Context.MODE_PRIVATE);
			return sp.getBoolean(key, defValue);
			
		}
		
		
		
		
		
		/**
		 * 用户信息（登录状态等），clearData 清空
		 */
		public static void putUserInfo(Context context,String key,String values){
			SharedPreferences sp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
			// Entries persist until clearData, the only method here that empties this file.
			sp.edit().putString(key, values).commit();
		}
		
		public static String getUserInfo(Context context,String key,String defValue){
			SharedPreferences sp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
			return sp.getString(key, defValue);
		}
		
		public static void clearData(Context context){
			SharedPreferences sp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
			// Empties only the userinfo file; every other preferences file above keeps its data.
			sp.edit().clear().commit();
		}
		
		
		/**
		 * 存储分类
		 * @param context
		 * @param value
		 */
		public static void putAllCategorys(Context context,String value){
			SharedPreferences sp = context.getSharedPreferences(ALLCATEGORYS, Context.MODE_PRIVATE);
			// Clears, then writes under the fixed ALLCATEGORYS key, so the file holds exactly this
			// one value afterwards.
			sp.edit().clear().putString(ALLCATEGORYS, value).commit();
		}
		
		/**
		 * 获取所有分组chache
		 * @param context
		 * @param defValue
		 * @return
		 */
		public static String getAllCategorys(Context context,String defValue){
			SharedPreferences sp = context.getSharedPreferences(ALLCATEGORYS, Context.MODE_PRIVATE);
			return sp.getString(ALLCATEGORYS, defValue);
		}
		
		public static void putArticlList(Context context,String value){
			SharedPreferences sp = context.getSharedPreferences(ARTICLLIST, Context.MODE_PRIVATE);
			// Same single-value pattern under the ARTICLLIST key; getArticlList returns defValue
			// when nothing is stored.
			sp.edit().clear().putString(ARTICLLIST, value).commit();
		};
		
		public static String getArticlList(Context context,String defValue){
			SharedPreferences sp = context.getSharedPreferences(ARTICLLIST, Context.MODE_PRIVATE);
			return sp.getString(ARTICLLIST, defValue);
		};
}
