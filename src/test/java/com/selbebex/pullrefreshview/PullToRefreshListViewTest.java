/*
 * Builds a PullToRefreshListView of 15 rows in a bare activity and counts the refresh listener's
 * pull-down and pull-up calls while FavTestSupport.drag sends finger moves. A short pull and a
 * long one test the header threshold. The list is then dragged to its end with scroll-load off,
 * and once more with it on.
 */
package com.selbebex.pullrefreshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import com.selbebex.FavTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Drags a PullToRefreshListView with touch events: pull-down past the header refreshes, coming to
 * rest on the last row loads more only when scroll-load is on.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView view;
	/**
	 * Counts of listener calls; JUnit makes a new instance for each test, so both start at 0.
	 */
	private int pullDowns, pullUps;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullToRefreshListView(activity);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 15; i++) {
			rows.add("row " + i);
		}
		view.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView4HorizontalScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView4HorizontalScrollView> refreshView) {
				pullDowns++;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView4HorizontalScrollView> refreshView) {
				pullUps++;
			}
		});
		activity.setContentView(view);
		// Runs the main looper's pending work before the first drag.
		shadowOf(Looper.getMainLooper()).idle();
	}


	@Test
	public void pullDownRefreshesOnlyPastTheHeader() {
		// A 50 px pull stays short of the header and must not refresh; the 300 px pull below goes
		// past it.
		FavTestSupport.drag(view, 50, 100);
		assertEquals(0, pullDowns);
		FavTestSupport.drag(view, 50, 350);
		assertEquals(1, pullDowns);
		view.onPullDownRefreshComplete();
		// Completing the refresh scrolls the header back out of sight.
		assertEquals(0, view.getScrollY());
	}

	@Test
	public void reachingTheLastRowLoadsOnlyWithScrollLoad() {
		view.setScrollLoadEnabled(false);
		// Two 400 px upward drags bring the last row into view.
		FavTestSupport.drag(view, 400, 0);
		FavTestSupport.drag(view, 400, 0);
		ListView4HorizontalScrollView list = view.getRefreshableView();
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		assertEquals(0, pullUps);

		view.setScrollLoadEnabled(true);
		// With scroll-load now on, one more drag while resting on the last row loads once and is
		// not counted as a pull-down.
		FavTestSupport.drag(view, 300, 200);
		assertEquals(1, pullUps);
		assertEquals(0, pullDowns);
	}
}
