/*
 * ListView that leaves mostly sideways drags to its rows and passes each scroll event to two
 * listeners. The inner one is set by PullToRefreshListView through setInnerScrollListener. The
 * outer one is set through the usual setOnScrollListener, which here only stores it, because the
 * view registers itself as the real scroll listener when it is built.
 */
package com.selbebex.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that leaves mostly sideways drags to its rows (a slider row can be swiped), and keeps
 * its pull view's scroll listener beside one set from outside.
 */
public class ListView4HorizontalScrollView extends ListView implements AbsListView.OnScrollListener {

	private OnScrollListener mInnerListener;
	private OnScrollListener mOuterListener;
	private float mDownX, mDownY;

	public ListView4HorizontalScrollView(Context context) {
		this(context, null);
	}

	public ListView4HorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Calls super directly, because the overridden setter below would only store this as the
		// outer listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOuterListener = l;
	}

	void setInnerScrollListener(OnScrollListener l) {
		mInnerListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The inner listener runs first, so scroll-load state is updated before outside code sees
		// the same event.
		if (mInnerListener != null) {
			mInnerListener.onScrollStateChanged(view, scrollState);
		}
		if (mOuterListener != null) {
			mOuterListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mInnerListener != null) {
			mInnerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (mOuterListener != null) {
			mOuterListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
			// Returning false without super leaves the move to the touched row. For example, a
			// down at (0,0) and a move to (30,10) is mostly sideways.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
