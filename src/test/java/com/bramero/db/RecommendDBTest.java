/*
 * Exercises the RecommendDB feed cache on a Robolectric context. It covers inserting an empty
 * list, upserting by update_at, and paging by offset and count with the newest create_at first. It
 * also checks that nested tags and editor survive a round trip, and covers create_at queries and
 * deletion.
 */
package com.bramero.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bramero.data.feeds.Counter;
import com.bramero.data.feeds.Term;
import com.bramero.data.feeds.User;
import com.selbebex.domain.MainListFeedBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recommend cache upserts by update_at, pages newest first and deletes the newest. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDBTest {

	/**
	 * Each feed gets a nested counter whose likes equal its id.
	 */
	private static MainListFeedBean feed(int id, long createAt, long updateAt, String title) {
		MainListFeedBean f = new MainListFeedBean();
		f.id = id;
		f.create_at = createAt;
		f.update_at = updateAt;
		f.title = title;
		f.counter = new Counter();
		f.counter.likes = id;
		return f;
	}

	@Test
	public void upsertPagingAndDelete() {
		RecommendDB db = new RecommendDB(RuntimeEnvironment.getApplication());
		assertEquals(0, db.insertFeedList(new ArrayList<MainListFeedBean>()));

		MainListFeedBean first = feed(1, 100, 1, "a");
		Term tag = new Term();
		tag.term_id = 5;
		tag.name = "游戏";
		first.tags = Arrays.asList(tag);
		first.editor = new User();
		first.editor.nickname = "小编";
		// Create times are 100, 300 and 200 for ids 1, 2 and 3, so insert order differs from page
		// order.
		db.insertFeedList(Arrays.asList(first, feed(2, 300, 1, "b"), feed(3, 200, 1, "c")));

		// same update_at: the new title is not written; a newer update_at is
		assertEquals(0, db.insertFeedList(Arrays.asList(feed(2, 300, 1, "b-same"))));
		// Id 3 has a newer update_at, so its title is rewritten; id 4 is new.
		db.insertFeedList(Arrays.asList(feed(3, 200, 2, "c-new"), feed(4, 50, 1, "d")));

		// Offset 0, count 2 gives ids 2 (300) and 3 (200), with id 3 already showing its rewritten
		// title.
		List<MainListFeedBean> page = db.query(0, 2);
		assertEquals(2, page.size());
		assertEquals("b", page.get(0).title);
		assertEquals("c-new", page.get(1).title);
		// Offset 2 gives the rest: id 1 (100) then id 4 (50).
		page = db.query(2, 2);
		assertEquals(1, page.get(0).id);
		assertEquals("游戏", page.get(0).tags.get(0).name);
		assertEquals("小编", page.get(0).editor.nickname);
		assertEquals(4, page.get(1).id);
		// Feed 4 was stored with no tags, so they read back as null rather than an empty list.
		assertNull(page.get(1).tags);
		assertEquals(300, db.queryNewestCreatetime());
		assertEquals(200, db.queryNewestCreatetime(0, 2));
		// the oldest of a page: rows 300, 200 | 100 | 50
		assertEquals(200, db.queryOldestCreatetime(0, 2));
		assertEquals(100, db.queryOldestCreatetime(2, 1));

		// The argument acts as a count: the two newest rows, ids 2 and 3, go, leaving ids 1 and 4.
		db.deleteFeedNewsItem(2);
		page = db.query(0, 10);
		assertEquals(2, page.size());
		assertEquals(1, page.get(0).id);
		assertEquals(4, page.get(1).id);
	}
}
