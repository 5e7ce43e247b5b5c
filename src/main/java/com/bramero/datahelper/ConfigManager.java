/*
 * Keeps app settings and the server's cached config response in DataSharedPreferences and hands
 * out the parsed parts. setConfigResult stores the raw JSON under "config_result"; each getter for
 * config, version, login, categories or subscribe ids checks its cached field and, when it is
 * empty, calls reparseConfigResult, which reads that string and runs parseConfigResult to fill all
 * of the fields at once. If nothing has been stored yet, those getters return null. The one-time
 * flags default to true and energy mode defaults to false. The discover dot compares the server's
 * flag with the last value saved under "dis_dot".
 */
package com.bramero.datahelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bramero.data.category.Category;
import com.bramero.data.category.CategoryInfo;
import com.bramero.data.category.ConfigBean;
import com.bramero.data.category.LoginInfo;
import com.bramero.data.category.VersionInfo;
import com.bramero.data.feeds.Term;
import com.xk.utils.DataSharedPreferences;
import com.xk.utils.GsonUtils;
import com.xk.utils.StringUtils;
import com.selbebex.MyApplication;
import com.selbebex.utils.SPUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager
{
	/**
	 * Created on the first getInstance call. The constructor builds the preferences from
	 * MyApplication.getInstance(), so the application object must exist before that call.
	 */
	private static ConfigManager mInstance = null;

	private DataSharedPreferences mShared = null;
	/**
	 * Comma-joined term ids of the subscribed categories. It is only filled when the user is
	 * marked as logged in.
	 */
	private String mSubcribeIds = null;
	private ConfigBean mServerConfig = null;
	private VersionInfo mVersionInfo = null;
	private LoginInfo mLoginInfo = null;
	private List<CategoryInfo> mCategory = null;
	/**
	 * Held in memory only, so it starts false in every new process.
	 */
	private boolean mShowDiscoverDot = false;

	private ConfigManager()
	{
		this.mShared = null;
		this.mSubcribeIds = null;
		this.mServerConfig = null;
		this.mVersionInfo = null;
		this.mLoginInfo = null;
		this.mCategory = null;
		mShowDiscoverDot = false;

		if (mShared == null)
		{
			mShared = new DataSharedPreferences(MyApplication.getInstance());
		}
	}

	public static ConfigManager getInstance()
	{
		if (mInstance == null)
		{
			synchronized (ConfigManager.class)
			{
				mInstance = new ConfigManager();
			}
		}

		return mInstance;
	}

	/******************************************************
	 * 功能：首次推荐或关注
	 */
	public void setRecommentFirst(boolean isFirst)
	{
		mShared.putBoolean("first_recomment", isFirst);
	}

	/**
	 * The "first_*" flags all read as true until their setter stores false, so a fresh install
	 * sees every first-time prompt.
	 */
	public boolean isRecommnetFirst()
	{
		return mShared.getBoolean("first_recomment", true);
	}

	public boolean isPublishFirst()
	{
		return mShared.getBoolean("first_publish", true);
	}

	public void setPublishFirst(boolean isFirst)
	{
		mShared.putBoolean("first_publish", isFirst);
	}

	public void setFocusFirst(boolean isFirst)
	{
		mShared.putBoolean("first_focus", isFirst);
	}

	public boolean isFocusFirst()
	{
		return mShared.getBoolean("first_focus", true);
	}

	/******************************************************
	 * 功能：配置信息
	 */
	public ConfigBean getConfig()
	{
		// A null field triggers a full reparse. If the stored response lacks this part, the field
		// stays null and every call parses the stored string again.
		if (mServerConfig == null)
		{
			this.reparseConfigResult();
		}

		return mServerConfig;
	}

	/******************************************************
	 * 功能：版本信息
	 */
	public VersionInfo getVersionInfo()
	{
		if (mVersionInfo == null)
		{
			this.reparseConfigResult();
		}

		return mVersionInfo;
	}

	/******************************************************
	 * 功能：登录信息
	 */
	public LoginInfo getLoginInfo()
	{
		if (mLoginInfo == null)
		{
			this.reparseConfigResult();
		}

		return mLoginInfo;
	}

	/******************************************************
	 * 功能：首次打开
	 */
	public boolean isFirstOpen()
	{
		return mShared.getBoolean("first_open", true);
	}

	public void setFirstOpen(boolean isopen)
	{
		mShared.putBoolean("first_open", isopen);
	}

	/******************************************************
	 * 功能：节能模式
	 */
	public boolean isEnergyMode()
	{
		return mShared.getBoolean("isenergy", false);
	}

	public void setEnergyMode(boolean isEnergy)
	{
		mShared.putBoolean("isenergy", isEnergy);
	}

	/******************************************************
	 * 功能：保存后台返回的数据
	 */
	public void setConfigResult(String result)
	{
		mShared.putString("config_result", result);
	}

	/******************************************************
	 * 功能：订阅ids
	 */
	public String getSubscribeIds()
	{
		// Uses isEmpty rather than a null check, so an empty id string from a login with no
		// subscriptions also reparses on every call.
		if (TextUtils.isEmpty(mSubcribeIds))
		{
			this.reparseConfigResult();
		}

		return mSubcribeIds;
	}

	/******************************************************
	 * 功能：分类
	 */
	public List<CategoryInfo> getCategory()
	{
		if (mCategory == null)
		{
			this.reparseConfigResult();
		}

		return mCategory;
	}

	public boolean checkConfigResult()
	{
		// Only checks the four parsed objects. It does not start a parse, so it reports false
		// until a getter or parseConfigResult has run.
		return (mServerConfig != null && mVersionInfo != null && mLoginInfo != null && mCategory != null);
	}

	private void reparseConfigResult()
	{
		String result = mShared.getString("config_result");
		this.parseConfigResult(result);
	}

	/******************************************************
	 * 功能：解析返回的json数据
	 */
	public boolean parseConfigResult(String jsonStr)
	{
		// Returns false and leaves every cached field untouched for an empty string, a Gson
		// failure or a response without a body. Otherwise all five parts are replaced, even by
		// nulls.
		boolean result = false;

		if (TextUtils.isEmpty(jsonStr))
		{
			return false;
		}

		Category category = GsonUtils.paser(jsonStr, Category.class);
		if (category != null && category.body != null)
		{
			mCategory = category.body.category;
			mServerConfig = category.body.config;
			mLoginInfo = category.body.login;
			mVersionInfo = category.body.ver;
			parseSubscribe(category.body.subscribe);

			// The discover dot shows once for each distinct flag value. The new flag is stored
			// under "dis_dot", so a later parse of the same flag leaves the dot as it is until
			// setShowDiscoverDot clears it.
			if (mVersionInfo != null)
			{
				// A blank flag hides the dot but leaves the stored "dis_dot" value in place.
				if (StringUtils.isBlank(mVersionInfo.discover_update_flag))
				{
					mShowDiscoverDot = false;
				} else
				{
					String s = mShared.getString("dis_dot", "");
					if (!s.equals(mVersionInfo.discover_update_flag))
					{
						mShowDiscoverDot = true;
						mShared.putString("dis_dot", mVersionInfo.discover_update_flag);
					}
				}

			}

			result = true;
		}

		return result;
	}

	/******************************************************
	 * 功 能：解析订阅的分类列表
	 * <p>
	 * 参 数： List&lt;Term&gt; subList
	 */
	private void parseSubscribe(List<Term> subList)
	{
		// The login state comes from SPUtil's user info, where it is stored as the string "true".
		// Any other value skips the ids and leaves mSubcribeIds as it was.
		boolean isLogin = "true".equals(SPUtil.getUserInfo(MyApplication.getInstance(), "islogin", "false"));
		if (!isLogin)
		{
			return;
		}

		if (subList == null)
		{
			return;
		}

		StringBuilder sb = new StringBuilder();
		// For terms with ids 3, 8 and 12 this builds "3,8,12". An empty list gives "", with no
		// trailing comma in either case.
		for (int i = 0, j = subList.size(); i < j; i++)
		{
			sb.append(subList.get(i).term_id);
			if (i < (j - 1))
			{
				sb.append(",");
			}
		}

		mSubcribeIds = sb.toString();

		// Also hands the joined ids to DataStorer, which the JSONObject variant below does not do.
		DataStorer.getInstance().setCategoryIds(mSubcribeIds);
	}

	/******************************************************
	 * 功 能：解析关注的内容
	 * <p>
	 * 参 数： JSONObject subscribe
	 */
	private void parseSubscribe(JSONObject subscribe) throws JSONException
	{
		// 订阅分类ids
		JSONArray subArray = subscribe.getJSONArray("subscribe");
		// Same joining as the Term list variant, but it reads term_id from raw JSON and does not
		// check the login state.
		if (subArray == null)
		{
			return;
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0, j = subArray.length(); i < j; i++)
		{
			JSONObject item = subArray.getJSONObject(i);
			String id = item.getString("term_id");
			sb.append(id);
			if (i < j - 1)
			{
				sb.append(",");
			}
		}

		mSubcribeIds = sb.toString();
	}

	/******************************************************
	 * 功 能：解析登录信息
	 * <p>
	 * 参 数： JSONObject obj
	 */
	private void parseLogin(JSONObject obj) throws JSONException
	{
		// The "login" member is read as a string and handed to Gson. A getString on a missing key
		// throws JSONException to the caller.
		String loginStr = obj.getString("login");
		mLoginInfo = GsonUtils.paser(loginStr, LoginInfo.class);
	}

	/******************************************************
	 * 功 能：app配置信息
	 * <p>
	 * 参 数： JSONObject obj
	 */
	private void parseConfig(JSONObject obj) throws JSONException
	{
		String configStr = obj.getString("config");
		mServerConfig = GsonUtils.paser(configStr, ConfigBean.class);
		if (mServerConfig == null)
		{
			return;
		}
	}

	/******************************************************
	 * 功 能：获取渠道名称
	 * <p>
	 * 参 数： @param cxt @return String
	 */
	public String getChanelName(Context cxt)
	{
		Object o = null;
		try
		{
			// Reads the "UMENG_CHANNEL" meta-data entry from this package's manifest application
			// info.
			o = cxt.getPackageManager()
					.getApplicationInfo(cxt.getPackageName(), PackageManager.GET_META_DATA).metaData.get("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return o.toString();
	}

	/******************************************************
	 * 功 能：解析节能模式
	 * <p>
	 * 参 数： @param energyModes @param mode @return boolean
	 */
	public boolean parseEnergyMode(String energyModes, String mode)
	{
		boolean result = false;

		// Exact match on the comma-split parts without trimming. For "1,3,5" and "3" the result is
		// true; for "1, 3" and "3" it is false, because the part is " 3".
		String[] modes = energyModes.split(",");
		for (int i = 0; i < modes.length; i++)
		{
			if (modes[i].equals(mode))
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/******************************************************
	 * 功 能：获取表中指定键的值（表为空时返回null）
	 * <p>
	 * 参 数： @param sect @param name @return String
	 */
	public String getHashValue(HashMap<String, String> sect, String name)
	{
		String result = null;
		// An empty map gives null without a lookup. Otherwise the result is sect.get(name), which
		// is also null for a missing key.
		Iterator<String> itHash = sect.keySet().iterator();
		if (itHash.hasNext())
		{
			result = sect.get(name);
		}

		return result;
	}

	/******************************************************
	 * 功 能：解析版本信息
	 */
	private void parseVerInfo(JSONObject obj) throws JSONException
	{
		// Each getString throws JSONException if its key is missing, so a partial "ver" object
		// leaves mVersionInfo unchanged.
		JSONObject info = obj.getJSONObject("ver");
		VersionInfo ver = new VersionInfo();
		ver.app_category = info.getString("app_category");
		ver.default_choose_category = info.getString("default_choose_category");
		ver.share_social_copywriter = info.getString("share_social_copywriter");
		ver.energy_mode = info.getString("energy_mode");
		ver.discover_topic = info.getString("discover_topic");
		ver.day_hot = info.getString("day_hot");
		ver.discover_special = info.getString("discover_special");
		ver.discover_update_flag = info.getString("discover_update_flag");
		ver.search_recommend_keyword = info.getString("search_recommend_keyword");
		ver.share_home_copywriter = info.getString("share_home_copywriter");
		ver.publish_hot_tag = info.getString("publish_hot_tag");
		mVersionInfo = ver;
		if (StringUtils.isBlank(mVersionInfo.discover_update_flag))
		{
			mShowDiscoverDot = false;
		} else
		{
			// Same discover-dot rule as parseConfigResult, but the stored value is read without an
			// explicit default.
			if (!mShared.getString("dis_dot").equals(mVersionInfo.discover_update_flag))
			{
				mShowDiscoverDot = true;
				mShared.putString("dis_dot", mVersionInfo.discover_update_flag);
			}
		}
	}

	/**
	 * Set by a parse that brings a new or blank flag, and by setShowDiscoverDot.
	 */
	public boolean isShowDiscoverDot()
	{
		return mShowDiscoverDot;
	}

	public void setShowDiscoverDot(boolean mShowDiscoverDot)
	{
		// Only the in-memory value changes. Because "dis_dot" already holds the current flag, a
		// cleared dot stays cleared until the server sends a different flag.
		this.mShowDiscoverDot = mShowDiscoverDot;
	}

}
