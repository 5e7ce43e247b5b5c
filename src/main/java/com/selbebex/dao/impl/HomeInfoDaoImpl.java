/*
 * Keeps one home-page profile row in a SQLite table reached through DaoHelper. updateHomePageInfo
 * deletes every row and then inserts the given bean. queryHomeInfo reads the first row back into a
 * newly built bean graph, or returns null when the table is empty. Each counter method runs an
 * UPDATE with no WHERE clause that adds or subtracts one. Every method opens the database and
 * closes it before returning.
 */
package com.selbebex.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.selbebex.dao.HomeInfoDao;
import com.selbebex.dao.helper.DaoHelper;
import com.selbebex.domain.MyHomePageBean;
import com.selbebex.domain.privatehome.HomePageCounterBean;
import com.selbebex.domain.privatehome.HomePageInfo;

public class HomeInfoDaoImpl implements HomeInfoDao {

	private static final String TAG = "HomeInfoDaoImpl";
	private DaoHelper           daoHelper;

	public HomeInfoDaoImpl(Context context) {
		daoHelper = new DaoHelper(context);
	}

	@Override
	public MyHomePageBean queryHomeInfo() {
		SQLiteDatabase dataBase = daoHelper.getReadableDatabase();
		Cursor cursor = null;

		MyHomePageBean homepage = null;
		// The order of the projection fixes the indexes read below: 0 is _ID, 1 is nickname, and
		// so on up to 11 for notice.
		cursor = dataBase.query(DaoHelper.homeinfo, new String[]{BaseColumns._ID, "nickname", "gender", "description", "avatar", "views", "comments", "likes",
						"fav", "days", "subscribe", "notice"}, null, null, null, null, null);

		// 表中只保存一条主页信息
		if (cursor.moveToFirst()) {
			homepage = new MyHomePageBean();
			// The inner body bean needs an enclosing instance, so a separate MyHomePageBean is
			// created for it; only the body reference is kept in homepage.
			homepage.body = new MyHomePageBean().new MyHomePageBodyBean();
			homepage.body.counter = new HomePageCounterBean();
			homepage.body.info = new HomePageInfo();

			homepage.body.counter.uid = cursor.getString(0);
			// The _ID column holds the uid, and the same value is set on both counter and info.
			homepage.body.info.uid = cursor.getString(0);
			homepage.body.info.nickname = cursor.getString(1);
			homepage.body.info.gender = cursor.getString(2);
			homepage.body.info.description = cursor.getString(3);
			homepage.body.info.avatar = cursor.getString(4);
			homepage.body.counter.views = cursor.getInt(5);
			homepage.body.counter.comments = cursor.getInt(6);
			homepage.body.counter.likes = cursor.getInt(7);
			homepage.body.counter.fav = cursor.getInt(8);
			homepage.body.counter.days = cursor.getInt(9);
			homepage.body.counter.subscribe = cursor.getString(10);
			homepage.body.counter.notice = cursor.getInt(11);
		}
		cursor.close();
		dataBase.close();
		return homepage;
	}

	@Override
	public boolean updateHomePageInfo(MyHomePageBean homePagebean) {

		SQLiteDatabase dataBase = daoHelper.getReadableDatabase();
		// "1=1" matches every row, so the table is empty before the insert and holds one profile
		// afterwards.
		String sql = "delete from homeinfo where 1=1";
		dataBase.execSQL(sql);

		ContentValues values = new ContentValues();
		values.put(BaseColumns._ID, homePagebean.body.info.uid);
		values.put("nickname", homePagebean.body.info.nickname);
		values.put("gender", homePagebean.body.info.gender);
		values.put("description", homePagebean.body.info.description);
		values.put("avatar", homePagebean.body.info.avatar);
		values.put("views", homePagebean.body.counter.views);
		values.put("comments", homePagebean.body.counter.comments);
		values.put("likes", homePagebean.body.counter.likes);
		values.put("fav", homePagebean.body.counter.fav);
		values.put("days", homePagebean.body.counter.days);
		values.put("subscribe", homePagebean.body.counter.subscribe);
		values.put("notice", homePagebean.body.counter.notice);
		long rowId = dataBase.insert(DaoHelper.homeinfo, null, values);

		// insert returns -1 on error, which gives false here.
		boolean result = rowId > 0;
		dataBase.close();
		return result;
	}

	@Override
	public void addLike() {
		SQLiteDatabase db = daoHelper.getReadableDatabase();
		// With no WHERE clause every row is updated; on an empty table nothing changes.
		String sql = "update homeinfo set likes=likes+1";
		db.execSQL(sql);
		db.close();
	}

	@Override
	public void deleteLike() {
		SQLiteDatabase db = daoHelper.getReadableDatabase();
		// There is no lower bound, so a count of 0 becomes -1.
		String sql = "update homeinfo set likes=likes-1";
		db.execSQL(sql);
		db.close();
	}

	@Override
	public void addComments() {
		SQLiteDatabase db = daoHelper.getReadableDatabase();
		String sql = "update homeinfo set comments=comments+1";
		db.execSQL(sql);
		db.close();
	}

	@Override
	public void addFav() {
		SQLiteDatabase db = daoHelper.getReadableDatabase();
		String sql = "update homeinfo set fav=fav+1";
		db.execSQL(sql);
		db.close();
	}

	@Override
	public void deleteFav() {
		SQLiteDatabase db = daoHelper.getReadableDatabase();
		// Like deleteLike, this can take fav below zero.
		String sql = "update homeinfo set fav=fav-1";
		db.execSQL(sql);
		db.close();
	}
}
