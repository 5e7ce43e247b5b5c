package com.selbebex.pullrefreshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drags a PullToRefreshListView with touch events: pull-down past the header refreshes, coming to
 * rest on the last row loads more only when scroll-load is on.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView view;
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
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Finger down at fromY, moved in steps to toY, held still, then lifted. */
	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			t += 50;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		t += 500;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void pullDownRefreshesOnlyPastTheHeader() {
		drag(50, 100);
		assertEquals(0, pullDowns);
		drag(50, 350);
		assertEquals(1, pullDowns);
		view.onPullDownRefreshComplete();
		assertEquals(0, view.getScrollY());
	}

	@Test
	public void reachingTheLastRowLoadsOnlyWithScrollLoad() {
		view.setScrollLoadEnabled(false);
		drag(400, 0);
		drag(400, 0);
		ListView4HorizontalScrollView list = view.getRefreshableView();
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		assertEquals(0, pullUps);

		view.setScrollLoadEnabled(true);
		drag(300, 200);
		assertEquals(1, pullUps);
		assertEquals(0, pullDowns);
	}
}
