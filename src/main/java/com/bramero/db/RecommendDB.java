/*
 * Caches recommend-feed items in a SQLite table from DaoHelper, keyed by the item id in "_id" and
 * ordered by create_at. insertFeedList and insertFeed write items, updating any row whose id
 * already exists. query reads a page back newest first, rebuilding each MainListFeedBean with its
 * flag, counter and editor and decoding the meta and terms text. The create_at helpers return time
 * bounds for the whole table or for a page, and deleteFeedNewsItem removes rows. Each method
 * fetches the database from the helper itself, and no other state is kept.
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

public class RecommendDB
{
	private DaoHelper mHelper = null;

	public RecommendDB(Context cxt)
	{
		mHelper = new DaoHelper(cxt);
	}

	private String getTableName()
	{
		return DaoHelper.TABLE_RECOMMEND;
	}

	public List<MainListFeedBean> query(int offset, int backCount)
	{
		SQLiteDatabase db = mHelper.getReadableDatabase();

		String tableName = getTableName();
		// The read order in the loop below must follow this array, because values are fetched by
		// position.
		String[] columns = { "_id", "uid", "title", "source", "media_type", "create_at", "update_at", "share",
				"flag_id", "flag_name", "flag_cover", "meta", "terms", "counter_like", "counter_comments",
				"counter_views", "counter_share", "counter_has_like", "user_uid", "user_nickname" };
		String selection = null;
		String[] selectionArgs = null;
		String grounpBy = null;
		String having = null;
		String orderby = "create_at desc";
		// SQLite "offset,count" form. For example, offset 20 with backCount 10 returns the 21st to
		// 30th newest rows.
		String limit = offset + "," + backCount;

		Cursor c = db.query(tableName, columns, selection, selectionArgs, grounpBy, having, orderby, limit);

		List<MainListFeedBean> list = new ArrayList<MainListFeedBean>();
		while (c.moveToNext())
		{
			MainListFeedBean f = new MainListFeedBean();
			f.user = new User();
			f.counter = new Counter();
			f.flag = new Flag();
			int i = 0;
			f.id = c.getInt(i++);
			f.uid = c.getInt(i++);
			f.title = c.getString(i++);
			f.source = c.getString(i++);
			f.media_type = c.getString(i++);
			f.create_at = c.getLong(i++);
			f.update_at = c.getLong(i++);
			f.share = c.getString(i++);

			f.flag.id = c.getInt(i++);
			f.flag.name = c.getString(i++);
			f.flag.cover = c.getString(i++);

			f.meta = f.string2Meta(c.getString(i++));
			f.tags = JsonPaser.paserList1(c.getString(i++), Term.class);
			f.counter.likes = c.getInt(i++);
			f.counter.comments = c.getInt(i++);
			f.counter.views = c.getInt(i++);
			f.counter.share = c.getInt(i++);
			f.counter.has_like = c.getInt(i++);
			// The stored user columns fill f.editor. f.user stays the empty User created above.
			f.editor = new User();
			f.editor.uid = c.getInt(i++);
			f.editor.nickname = c.getString(i++);

			list.add(f);
		}
		c.close();

		return list;
	}

	public void deleteFeedNewsItem(int deleteCount)
	{
		int id;
		SQLiteDatabase db = mHelper.getReadableDatabase();

		String tableName = getTableName();
		String[] columns = { "_id", "create_at" };
		String selection = null;
		String[] selectionArgs = null;
		String grounpBy = null;
		String having = null;
		String orderby = "create_at desc";
		// Picks the deleteCount rows with the latest create_at. A count of 0 selects and deletes
		// nothing.
		String limit = "0," + deleteCount;
		Cursor c = db.query(tableName, columns, selection, selectionArgs, grounpBy, having, orderby, limit);

		while (c.moveToNext())
		{
			id = c.getInt(0);
			// Each row is deleted in its own transaction while the cursor over the same table is
			// still open.
			db.beginTransaction();
			db.execSQL("delete from " + getTableName() + " where _id=" + id);
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		c.close();
	}

	public int queryNewestCreatetime()
	{
		int time = 0;
		SQLiteDatabase db = mHelper.getReadableDatabase();

		String selectSql = "select max(create_at) from " + getTableName();
		Cursor c = db.rawQuery(selectSql, null);
		// An empty table yields a single NULL row, which getInt reads as 0.
		if (c.moveToNext())
		{
			time = c.getInt(0);
		}
		c.close();

		return time;
	}

	public int queryNewestCreatetime(int offset, int Count)
	{
		int time = 0;
		SQLiteDatabase db = mHelper.getReadableDatabase();

		// Returns the oldest create_at within one page. For times 50, 40, 30 and 20 with offset 1
		// and Count 2, the page holds 40 and 30, so the result is 30.
		String selectSql = "select min(create_at) from (select create_at from " + getTableName()
				+ " order by create_at desc limit " + offset + "," + Count + ") table_new";
		Cursor c = db.rawQuery(selectSql, null);
		if (c.moveToNext())
		{
			time = c.getInt(0);
		}
		c.close();

		return time;
	}

	public int queryOldestCreatetime(int offset, int Count)
	{
		int time = 0;
		SQLiteDatabase db = mHelper.getReadableDatabase();

		// Runs the same page query as the two-argument queryNewestCreatetime and gives the same
		// result.
		String selectSql = "select min(create_at) from (select create_at from " + getTableName()
				+ " order by create_at desc limit " + offset + "," + Count + ") table_old";
		Cursor c = db.rawQuery(selectSql, null);
		if (c.moveToNext())
		{
			time = c.getInt(0);
		}
		c.close();

		return time;
	}

	private MainListFeedBean getFeedItem(List<MainListFeedBean> list, int id)
	{
		// Linear scan that returns the first item with a matching id, or null.
		for (MainListFeedBean f : list)
		{
			if (f.id == id)
			{
				return f;
			}
		}

		return null;
	}

	private List<MainListFeedBean> copyList(List<MainListFeedBean> list)
	{
		// A separate list, so the removals in insertFeedList do not change the caller's list.
		List<MainListFeedBean> l = new ArrayList<MainListFeedBean>();
		for (MainListFeedBean f : list)
		{
			l.add(f);
		}

		return l;
	}

	public long insertFeedList(List<MainListFeedBean> list)
	{
		if (list == null)
		{
			return 0;
		}

		if (list.size() == 0)
		{
			return 0;
		}

		String idStr = "";
		for (MainListFeedBean f : list)
		{
			idStr += f.id + ",";
		}
		// Drops the trailing comma, so ids 5, 7 and 9 give "5,7,9" for the IN clause.
		idStr = idStr.subSequence(0, idStr.length() - 1).toString();

		List<MainListFeedBean> l = copyList(list);

		SQLiteDatabase db = mHelper.getReadableDatabase();
		db.beginTransaction();

		long rowId = 0;
		// Existing rows with a different update_at are rewritten; unchanged ones are left alone.
		// Either way they are removed from l so that they are not inserted again.
		Cursor c = db.query(getTableName(), new String[] { "_id", "update_at" }, "_id in (" + idStr + ")", null, null, null, null);
		while (c.moveToNext())
		{
			int id = c.getInt(0);
			long updateAt = c.getLong(1);
			MainListFeedBean f = getFeedItem(list, id);
			if (f == null)
			{
				continue;
			}

			if (f.update_at != updateAt)
			{
				ContentValues values = makeContentValue(f);
				db.update(getTableName(), values, "_id = ?", new String[] { String.valueOf(id) });
			}

			l.remove(f);
		}
		c.close();

		// For ids 5, 7 and 9 where 5 and 7 already exist, only 9 is inserted. The method returns
		// that row id, or 0 when nothing new was inserted.
		for (MainListFeedBean f : l)
		{
			ContentValues values = makeContentValue(f);
			rowId = db.insert(getTableName(), null, values);
		}

		// All updates and inserts commit together when the transaction ends.
		db.setTransactionSuccessful();
		db.endTransaction();

		return rowId;
	}

	private ContentValues makeContentValue(MainListFeedBean f)
	{
		ContentValues values = new ContentValues();
		values.put("_id", f.id);
		values.put("title", f.title);
		values.put("source", f.source);
		values.put("media_type", f.media_type);
		values.put("create_at", f.create_at);
		values.put("update_at", f.update_at);
		values.put("share", f.share);
		// A missing flag is stored as id 0 with empty name and cover. A missing tag list leaves
		// "terms" unset.
		if (f.flag != null)
		{
			values.put("flag_id", f.flag.id);
			values.put("flag_name", f.flag.name);
			values.put("flag_cover", f.flag.cover);
		} else
		{
			values.put("flag_id", 0);
			values.put("flag_name", "");
			values.put("flag_cover", "");
		}
		values.put("meta", f.meta2String());
		if (f.tags != null)
		{
			values.put("terms", JsonPaser.bean2Json(f.tags));
		}
		// f.counter must not be null here, unlike flag, tags and editor, which are checked.
		values.put("counter_like", f.counter.likes);
		values.put("counter_comments", f.counter.comments);
		values.put("counter_views", f.counter.views);
		values.put("counter_share", f.counter.share);
		values.put("counter_has_like", f.counter.has_like);
		// A uid of 0 leaves the column out, so the table default or the existing value applies.
		if (f.uid != 0)
		{
			values.put("uid", f.uid);
		}
		if (f.editor != null)
		{
			values.put("user_uid", f.editor.uid);
			values.put("user_nickname", f.editor.nickname);
		}

		return values;
	}

	public void insertFeed(MainListFeedBean f)
	{
		SQLiteDatabase db = mHelper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", f.id);
		values.put("title", f.title);
		values.put("source", f.source);
		values.put("media_type", f.media_type);
		values.put("create_at", f.create_at);
		values.put("update_at", f.update_at);
		values.put("share", f.share);
		if (f.flag != null)
		{
			values.put("flag_id", f.flag.id);
			values.put("flag_name", f.flag.name);
			values.put("flag_cover", f.flag.cover);
		} else
		{
			values.put("flag_id", 0);
			values.put("flag_name", "");
			values.put("flag_cover", "");
		}
		values.put("meta", f.meta2String());
		if (f.tags != null)
		{
			values.put("terms", JsonPaser.bean2Json(f.tags));
		}
		values.put("counter_like", f.counter.likes);
		values.put("counter_comments", f.counter.comments);
		values.put("counter_views", f.counter.views);
		values.put("counter_share", f.counter.share);
		values.put("counter_has_like", f.counter.has_like);
		if (f.uid != 0)
		{
			values.put("uid", f.uid);
		}
		if (f.editor != null)
		{
			values.put("user_uid", f.editor.uid);
			values.put("user_nickname", f.editor.nickname);
		}

		// insert fails for an existing _id, so update that row instead
		long rowId=db.insert(getTableName(), null, values);
		// The insert returns -1 on failure, so any row id below 1 falls through to the update.
		if(rowId<1){
			db.update(getTableName(), values, "_id = ?", new String[] { String.valueOf(f.id) });
			}
	}
}
