package com.selbebex.dao.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite schema: the cached home page record, the recommended feeds and the feeds whose
 * likes were changed here.
 */
public class DaoHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "gaonengfun.db";
	private static final int DB_VERSION = 1;

	public static final String homeinfo = "homeinfo";
	public static final String TABLE_RECOMMEND = "recommend";
	/** Main list feeds (FeedDaoImpl), same columns as TABLE_RECOMMEND. */
	public static final String TABLE_FEED = "feed";
	/** Picture wall feeds: id and like counters. */
	public static final String TABLE_PIC_FEED = "pic_feed";

	/** The columns NewsListDao and RecommendDB read and write. */
	private static final String FEED_COLUMNS = "(_id integer primary key, uid integer, title text, source text,"
			+ " media_type text, create_at integer, update_at integer, share text, flag_id integer,"
			+ " flag_name text, flag_cover text, meta text, terms text, counter_like integer,"
			+ " counter_comments integer, counter_views integer, counter_share integer,"
			+ " counter_has_like integer, user_uid integer, user_nickname text)";

	public DaoHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + homeinfo + " (_id text primary key, nickname text, gender text,"
				+ " description text, avatar text, views integer, comments integer, likes integer,"
				+ " fav integer, days integer, subscribe text, notice integer)");
		db.execSQL("create table " + TABLE_RECOMMEND + " " + FEED_COLUMNS);
		db.execSQL("create table " + TABLE_FEED + " " + FEED_COLUMNS);
		db.execSQL("create table " + TABLE_PIC_FEED
				+ " (_id integer primary key, counter_like integer, counter_has_like integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
