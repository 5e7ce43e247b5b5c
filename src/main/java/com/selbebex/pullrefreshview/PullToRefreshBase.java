package com.selbebex.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view of type T under a hidden header: dragging T down from its top shows the header, and
 * letting go past the header's height starts a refresh (OnRefreshListener.onPullDownToRefresh).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final String TEXT_PULL = "下拉刷新";
	private static final String TEXT_RELEASE = "松开刷新";
	private static final String TEXT_REFRESHING = "正在刷新…";

	protected OnRefreshListener<T> mRefreshListener;
	private T mRefreshableView;
	private TextView mHeader;
	private int mHeaderHeight;
	private int mTouchSlop;
	private float mDownY;
	private boolean mDragging;
	private boolean mRefreshing;
	private boolean mPullRefreshEnabled = true;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setTextColor(0xFF6B7080);
		mHeader.setText(TEXT_PULL);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		// the header sits above the top edge; scrolling this view down brings it in
		setPadding(0, -mHeaderHeight, 0, 0);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the content is at its top, so a downward drag is a pull. */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		// no pull-up gesture: the end of the content loads through scroll-load
	}

	public void onPullDownRefreshComplete() {
		mRefreshing = false;
		mHeader.setText(TEXT_PULL);
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mPullRefreshEnabled || mRefreshing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop && isReadyForPullDown()) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mPullRefreshEnabled || mRefreshing) {
			return false;
		}
		// half the finger's travel, so the header follows with some resistance
		int pull = (int) Math.max(0, ev.getY() - mDownY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return isReadyForPullDown();
		case MotionEvent.ACTION_MOVE:
			mHeader.setText(pull >= mHeaderHeight ? TEXT_RELEASE : TEXT_PULL);
			scrollTo(0, -pull);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			if (pull >= mHeaderHeight) {
				mRefreshing = true;
				mHeader.setText(TEXT_REFRESHING);
				scrollTo(0, -mHeaderHeight);
				if (mRefreshListener != null) {
					mRefreshListener.onPullDownToRefresh(this);
				}
			} else {
				scrollTo(0, 0);
			}
			return true;
		}
		return true;
	}
}
