/*
 * Stores and reads local like counts. Main list feeds are written by NewsListDao's insertFeed into
 * the table named by getTableName, and picture wall feeds are written here straight into
 * TABLE_PIC_FEED. queryLikes reads counter_like back from either table by _id.
 */
package com.selbebex.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bramero.db.NewsListDao;
import com.selbebex.dao.FeedDao;
import com.selbebex.dao.helper.DaoHelper;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.domain.PictureWallBean;

/**
 * The feed tables: main list feeds through NewsListDao's upsert, picture wall feeds by id.
 */
public class FeedDaoImpl extends NewsListDao implements FeedDao {

	private DaoHelper mHelper;

	public FeedDaoImpl(Context context) {
		super(context);
		mHelper = new DaoHelper(context);
	}

	@Override
	protected String getTableName() {
		return DaoHelper.TABLE_FEED;
	}

	@Override
	public void updateFeed(MainListFeedBean feed) {
		insertFeed(feed);
	}

	@Override
	public int queryGreatNum(int id) {
		return queryLikes(DaoHelper.TABLE_FEED, id);
	}

	@Override
	public void updatePictureFeed(PictureWallBean.PictureWallBodyBean.PictureWallFeedBean feed) {
		ContentValues values = new ContentValues();
		values.put("_id", feed.id);
		values.put("counter_like", feed.counter.likes);
		values.put("counter_has_like", feed.counter.has_like);
		// CONFLICT_REPLACE makes this an upsert keyed on _id: a second call with the same id
		// overwrites that row's counters instead of failing.
		mHelper.getWritableDatabase().insertWithOnConflict(DaoHelper.TABLE_PIC_FEED, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public int queryPicGreatNum(int id) {
		return queryLikes(DaoHelper.TABLE_PIC_FEED, id);
	}

	private int queryLikes(String table, int id) {
		Cursor c = mHelper.getReadableDatabase().query(table, new String[] { "counter_like" }, "_id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		// An id with no row gives 0. Since _id is the primary key, at most one row matches, and
		// only its first column is read.
		int likes = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return likes;
	}
}
