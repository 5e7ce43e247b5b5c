/*
 * Exercises the local stores: HomeInfoDaoImpl keeps a single home record that each update
 * replaces, with counters adjusted one step at a time. FeedDaoImpl stores feed like counts by id,
 * even for ids it has not seen, with picture-wall like counts kept apart from them. It also pages
 * stored feeds newest first. Both DAOs work on the Robolectric application context, which gives
 * each test its own empty storage.
 */
package com.selbebex.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bramero.data.feeds.Counter;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.domain.MyHomePageBean;
import com.selbebex.domain.PictureWallBean.PictureWallBodyBean.PictureWallFeedBean;
import com.selbebex.domain.privatehome.HomePageCounterBean;
import com.selbebex.domain.privatehome.HomePageInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home record and its counters, and the feeds' like counts read back. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The body is an inner class, so it must be created through its outer bean.
	 */
	private static MyHomePageBean home(String uid, int likes) {
		MyHomePageBean bean = new MyHomePageBean();
		bean.body = bean.new MyHomePageBodyBean();
		bean.body.info = new HomePageInfo();
		bean.body.info.uid = uid;
		bean.body.info.nickname = "昵称" + uid;
		bean.body.counter = new HomePageCounterBean();
		bean.body.counter.likes = likes;
		bean.body.counter.subscribe = "1,2";
		return bean;
	}

	@Test
	public void homeInfoKeepsOneRecordAndCountsLikesAndFavs() {
		HomeInfoDaoImpl dao = new HomeInfoDaoImpl(context);
		// An empty store gives null rather than an empty bean.
		assertNull(dao.queryHomeInfo());

		assertTrue(dao.updateHomePageInfo(home("7", 3)));
		assertTrue(dao.updateHomePageInfo(home("8", 5)));
		dao.addLike();
		dao.addLike();
		dao.deleteLike();
		dao.addComments();
		dao.addFav();
		dao.deleteFav();
		dao.deleteFav();

		MyHomePageBean read = dao.queryHomeInfo();
		assertEquals("8", read.body.info.uid);
		// counter.uid is never set by home(), yet it reads back as "8", so the store fills it from
		// the record's uid.
		assertEquals("8", read.body.counter.uid);
		assertEquals("昵称8", read.body.info.nickname);
		assertEquals("1,2", read.body.counter.subscribe);
		// 5 from the second record, plus two likes, minus one: 6.
		assertEquals(6, read.body.counter.likes);
		assertEquals(1, read.body.counter.comments);
		// Starting from 0, one add and two deletes give -1; the count is not held at zero.
		assertEquals(-1, read.body.counter.fav);
	}

	@Test
	public void feedLikesAreStoredForUnknownFeedsAndReadBack() {
		FeedDaoImpl dao = new FeedDaoImpl(context);
		// An id never stored reads as 0 likes.
		assertEquals(0, dao.queryGreatNum(41));

		MainListFeedBean feed = new MainListFeedBean();
		feed.id = 41;
		feed.title = "标题";
		feed.counter = new Counter();
		feed.counter.likes = 9;
		dao.updateFeed(feed);
		assertEquals(9, dao.queryGreatNum(41));
		feed.counter.likes = 10;
		dao.updateFeed(feed);
		assertEquals(10, dao.queryGreatNum(41));
		assertEquals("标题", dao.query(0, 10).get(0).title);

		PictureWallFeedBean pic = new PictureWallFeedBean();
		pic.id = 41;
		pic.counter = new Counter();
		pic.counter.likes = 2;
		dao.updatePictureFeed(pic);
		pic.counter.likes = 3;
		dao.updatePictureFeed(pic);
		assertEquals(3, dao.queryPicGreatNum(41));
		// Picture likes are kept apart: storing 3 for picture 41 leaves feed 41 at 10.
		assertEquals(10, dao.queryGreatNum(41));

		// the oldest create_at of a page, newest first: 300 | 200
		MainListFeedBean newer = new MainListFeedBean();
		newer.id = 42;
		newer.create_at = 300;
		newer.counter = new Counter();
		feed.create_at = 200;
		feed.update_at = 1;
		dao.insertFeedList(Arrays.asList(newer, feed));
		// Page 0 of size 1 holds only the newest feed (300); page 1 of size 1 holds the next
		// (200).
		assertEquals(300, dao.queryOldestCreatetime(0, 1));
		assertEquals(200, dao.queryOldestCreatetime(1, 1));
	}
}
