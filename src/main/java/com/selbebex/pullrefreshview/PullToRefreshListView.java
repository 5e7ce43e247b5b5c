/*
 * List with pull-down refresh from PullToRefreshBase and optional scroll-load. When the list comes
 * to rest on its last row, onPullUpToRefresh is called, and mLoading blocks further calls until
 * onPullUpRefreshComplete. A footer row shows a loading text during a load, or an end text after
 * setHasMoreData(false). The inner list's scroll events reach this class through
 * setInnerScrollListener, leaving the list's public scroll listener to callers.
 */
package com.selbebex.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh list. With scroll-load on, coming to rest on the last row calls
 * OnRefreshListener.onPullUpToRefresh once, until onPullUpRefreshComplete.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView4HorizontalScrollView> implements AbsListView.OnScrollListener {

	private boolean mScrollLoadEnabled;
	private boolean mLoading;
	/**
	 * Starts true, so the first scroll-load can fire before any answer has arrived.
	 */
	private boolean mHasMoreData = true;
	private TextView mFooterText;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView4HorizontalScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ListView4HorizontalScrollView list = new ListView4HorizontalScrollView(context);
		list.setInnerScrollListener(this);
		return list;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		// An empty list counts as being at its top, so it can still be pulled to refresh.
		if (list.getChildCount() == 0) {
			return true;
		}
		// The first row must sit fully at the list's top padding; a row scrolled even partly out
		// of view blocks the pull.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
		// The footer is built only once; later calls just update its text and visibility.
		if (enabled && mFooterText == null) {
			// the footer row: "loading" while a load runs, "no more" at the end
			mFooterText = new TextView(getContext());
			mFooterText.setGravity(Gravity.CENTER);
			mFooterText.setTextColor(0xFF6B7080);
			mFooterText.setPadding(0, 24, 0, 24);
			FrameLayout footer = new FrameLayout(getContext());
			footer.addView(mFooterText);
			// The footer counts in the list's getCount, so the last position checked in
			// onScrollStateChanged is the footer's.
			getRefreshableView().addFooterView(footer, null, false);
		}
		updateFooter();
	}

	public void onPullUpRefreshComplete() {
		mLoading = false;
		updateFooter();
	}

	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		updateFooter();
	}

	private void updateFooter() {
		if (mFooterText != null) {
			mFooterText.setText(mHasMoreData ? "正在加载…" : "没有更多了");
			// Shown only with scroll-load on and either a load running or no more data; idle with
			// more data, it is hidden.
			mFooterText.setVisibility(mScrollLoadEnabled && (mLoading || !mHasMoreData) ? VISIBLE : GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only at rest on the last position, for example with count 21 and last visible 20.
		// A load already running, no more data or no listener stops it.
		if (scrollState == SCROLL_STATE_IDLE && mScrollLoadEnabled && mHasMoreData && !mLoading
				&& mRefreshListener != null && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			mLoading = true;
			updateFooter();
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
