/*
 * Caches feed items as MainListFeedBean rows in an SQLite table whose name each subclass supplies
 * through getTableName, opened through DaoHelper. query reads pages newest-first by create_at and
 * rebuilds beans from the columns. insertFeedList and insertFeed write beans back, updating rows
 * whose _id already exists. The create_at queries return boundary timestamps for a page window,
 * and deleteFeedNewsItem removes the newest rows.
 */
package com.bramero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bramero.data.feeds.Counter;
import com.bramero.data.feeds.Flag;
import com.bramero.data.feeds.Term;
import com.bramero.data.feeds.User;
import com.selbebex.dao.helper.DaoHelper;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.utils.JsonPaser;

import java.util.ArrayList;
import java.util.List;

public abstract class NewsListDao {
	private DaoHelper mHelper;

	public NewsListDao(Context context) {
		mHelper = new DaoHelper(context);
	}

	/**
	 * The returned table must have every column named in query's projection.
	 */
	protected abstract String getTableName();

	/**
	 * start is the row offset and rows the count, e.g. start 20 and rows 10 returns the 21st to
	 * 30th newest items; SQLite reads the "start,rows" limit string as offset,count.
	 */
	public List<MainListFeedBean> query(int start, int rows) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.query(getTableName(), new String[] { "_id", "uid",
				"title", "source", "media_type", "create_at", "update_at",
				"share", "flag_id", "flag_name", "flag_cover", "meta",
				"terms", "counter_like", "counter_comments", "counter_views",
				"counter_share", "counter_has_like", "user_uid",
				"user_nickname" }, null, null, null, null, "create_at desc",
				start + "," + rows);

		List<MainListFeedBean> ret = new ArrayList<MainListFeedBean>();
		MainListFeedBean bean;
		while (cursor.moveToNext()) {
			bean = new MainListFeedBean();
			bean.user = new User();
			bean.counter = new Counter();
			bean.flag = new Flag();
			// Cursor indices follow the projection order above, so adding or moving a column means
			// renumbering every read below.
			bean.id = cursor.getInt(0);
			bean.uid = cursor.getInt(1);
			bean.title = cursor.getString(2);
			bean.source = cursor.getString(3);
			bean.media_type = cursor.getString(4);
			bean.create_at = cursor.getLong(5);
			bean.update_at = cursor.getLong(6);
			bean.share = cursor.getString(7);
			// Flag
			bean.flag.id = cursor.getInt(8);
			bean.flag.name = cursor.getString(9);
			bean.flag.cover = cursor.getString(10);
			// Meta
			bean.meta = bean.string2Meta(cursor.getString(11));
			// Tag List
			bean.tags = JsonPaser.paserList1(cursor.getString(12), Term.class);
			// Counter
			bean.counter.likes = cursor.getInt(13);
			bean.counter.comments = cursor.getInt(14);
			bean.counter.views = cursor.getInt(15);
			bean.counter.share = cursor.getInt(16);
			bean.counter.has_like= cursor.getInt(17); 
			// The editor is rebuilt from the user_uid and user_nickname columns, separate from the
			// feed's own uid column.
			bean.editor = new User();
			bean.editor.uid = cursor.getInt(18);
			bean.editor.nickname = cursor.getString(19);
			ret.add(bean);
		}
		cursor.close();
		return ret;
	}

	/**
	 * Deletes the len newest rows by create_at, each in its own transaction, and returns how many
	 * were removed; if fewer than len rows exist, all of them go.
	 */
	public int deleteFeedNewsItem(int len) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.query(
				getTableName(),
				new String[] { "_id", "create_at" },
				null, null, null, null, "create_at desc", 0 + "," + len);
		int ret = 0;
		while (cursor.moveToNext()) {
			db.beginTransaction();
			db.execSQL("delete from " + getTableName() + " where _id="
					+ cursor.getInt(0));
			db.setTransactionSuccessful();
			db.endTransaction();
			++ret;
		}
		cursor.close();
		return ret;
	}

	/**
	 * Returns 0 when the table is empty, since max over no rows gives NULL.
	 */
	public int queryNewestCreatetime() {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select max(create_at) from "
				+ getTableName(), null);
		int maxCreateTime = 0;
		if (cursor.moveToNext()) {
			maxCreateTime = cursor.getInt(0);
		}
		cursor.close();
		return maxCreateTime;
	}

	/**
	 * Returns the smallest create_at in a newest-first window, i.e. the oldest time on that page;
	 * position 0 and length 10 gives the create_at of the 10th newest row.
	 */
	public int queryNewestCreatetime(int position, int length) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		String sql = "select min(create_at) from ";
		sql += "(select create_at from " + getTableName();
		sql += " order by create_at desc limit " + position + "," + length;
		sql += ") table_new";
		Cursor cursor = db.rawQuery(sql, null);
		int minCreateTime = 0;
		if (cursor.moveToNext()) {
			minCreateTime = cursor.getInt(0);
		}
		cursor.close();
		return minCreateTime;
	}

	/**
	 * Computes the same value as the two-argument queryNewestCreatetime, 0 when the window holds
	 * no rows.
	 */
	public int queryOldestCreatetime(int start, int rows) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select min(create_at) from (select create_at from " + getTableName()
						+ " order by create_at desc limit " + start + ","
						+ rows + ") table_old", null);
		int minCreateTime = 0;
		if (cursor.moveToNext()) {
			minCreateTime = cursor.getInt(0);
		}
		cursor.close();
		return minCreateTime;
	}

	/**
	 * Linear scan that returns the first bean with this id, or null.
	 */
	private MainListFeedBean getFeedItem(List<MainListFeedBean> feeds, int id) {
		for (MainListFeedBean feed : feeds) {
			if (feed.id == id) {
				return feed;
			}
		}
		return null;
	}

	// 复制list
	private List<MainListFeedBean> copyList(List<MainListFeedBean> feeds) {
		// Copies only the list; the beans are shared, so removing entries from the copy leaves the
		// caller's list unchanged.
		List<MainListFeedBean> newFeeds = new ArrayList<MainListFeedBean>();
		for (MainListFeedBean feed : feeds) {
			newFeeds.add(feed);
		}
		return newFeeds;
	}

	/**
	 * Returns the row id from the last insert, 0 when the list is empty or every feed already
	 * existed, or -1 if that last insert failed.
	 */
	public long insertFeedList(List<MainListFeedBean> feeds) {
		if (feeds == null || feeds.size() == 0)
			return 0;
		long result = 0;
		String ids = "";
		for (MainListFeedBean feed : feeds) {
			ids += feed.id + ",";
		}
		// For ids 3, 5 and 9 the string "3,5,9," becomes "3,5,9", ready for the IN clause.
		ids = (String) ids.subSequence(0, ids.length() - 1);// 去除最后一个逗号

		List<MainListFeedBean> tempFeeds = copyList(feeds);

		SQLiteDatabase db = mHelper.getReadableDatabase();
		// One transaction covers the lookup, updates and inserts, so the whole batch commits
		// together at setTransactionSuccessful.
		db.beginTransaction();
		Cursor cursor = db.query(getTableName(), new String[] { "_id",
				"update_at" }, "_id in (" + ids + ")", null, null, null, null);
		ContentValues values = null;
		while (cursor.moveToNext()) {
			int feedId = cursor.getInt(0);
			long updateTime = cursor.getLong(1);
			MainListFeedBean feed = getFeedItem(feeds, feedId);
			if (feed != null) {
				// Rows are rewritten only when update_at differs; an equal update_at leaves the
				// stored row untouched even if other fields changed.
				if (feed.update_at != updateTime) {
					// 更新数据
					values = makeContentValue(feed);
					db.update(getTableName(), values, "_id = ?",
							new String[] { feedId + "" });
				}
				// Every bean that matched a stored row is dropped here, so what remains in
				// tempFeeds is new and gets inserted below.
				tempFeeds.remove(feed);
			}
		}
		cursor.close();
		for (MainListFeedBean feed : tempFeeds) {
			// 插入新数据
			values = makeContentValue(feed);
			result = db.insert(getTableName(), null, values);
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		return result;
	}

	/**
	 * 获取数据
	 * 
	 * @param bean
	 */
	private ContentValues makeContentValue(MainListFeedBean bean) {
		// bean.counter must be non-null. uid is written only when nonzero, and terms and the user
		// fields only when set; an update then leaves those existing columns as they were.
		ContentValues values = new ContentValues();
		values.put("_id", bean.id);
		values.put("title", bean.title);
		values.put("source", bean.source);
		values.put("media_type", bean.media_type);
		values.put("create_at", bean.create_at);
		values.put("update_at", bean.update_at);
		values.put("share", bean.share);
		// Flag
		if (bean.flag != null) {
			values.put("flag_id", bean.flag.id);
			values.put("flag_name", bean.flag.name);
			values.put("flag_cover", bean.flag.cover);
		} else {
			// A missing flag is stored as id 0 with empty name and cover.
			values.put("flag_id", 0);
			values.put("flag_name", "");
			values.put("flag_cover", "");
		}
		values.put("meta", bean.meta2String());
		// Tag List
		if (bean.tags != null) {
			values.put("terms", JsonPaser.bean2Json(bean.tags));
		}
		// Counter
		values.put("counter_like", bean.counter.likes);
		values.put("counter_comments", bean.counter.comments);
		values.put("counter_views", bean.counter.views);
		values.put("counter_share", bean.counter.share);
		values.put("counter_has_like", bean.counter.has_like);
		// User
		if (bean.uid != 0)
			values.put("uid", bean.uid);
		if (bean.editor != null) {
			values.put("user_uid", bean.editor.uid);
			values.put("user_nickname", bean.editor.nickname);
		}
		return values;
	}

	/**
	 * Same column mapping as makeContentValue, written without a transaction.
	 */
	public void insertFeed(MainListFeedBean bean) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", bean.id);
		values.put("title", bean.title);
		values.put("source", bean.source);
		values.put("media_type", bean.media_type);
		values.put("create_at", bean.create_at);
		values.put("update_at", bean.update_at);
		values.put("share", bean.share);
		// Flag
		if (bean.flag != null) {
			values.put("flag_id", bean.flag.id);
			values.put("flag_name", bean.flag.name);
			values.put("flag_cover", bean.flag.cover);
		} else {
			values.put("flag_id", 0);
			values.put("flag_name", "");
			values.put("flag_cover", "");
		}
		values.put("meta", bean.meta2String());
		// Tag List
		if (bean.tags != null) {
			values.put("terms", JsonPaser.bean2Json(bean.tags));
		}
		// Counter
		values.put("counter_like", bean.counter.likes);
		values.put("counter_comments", bean.counter.comments);
		values.put("counter_views", bean.counter.views);
		values.put("counter_share", bean.counter.share);
		values.put("counter_has_like", bean.counter.has_like);
		// User
		if (bean.uid != 0)
			values.put("uid", bean.uid);
		if (bean.editor != null) {
			values.put("user_uid", bean.editor.uid);
			values.put("user_nickname", bean.editor.nickname);
		}
		// 插入失败时（已存在）改为更新
		long rowId = db.insert(getTableName(), null, values);
		// A failed insert returns -1, e.g. when the _id already exists, and then the row with that
		// _id is updated with the same values.
		if (rowId < 1) {
			db.update(getTableName(), values, "_id = ?",
					new String[] { bean.id + "" });
		}
	}
}
