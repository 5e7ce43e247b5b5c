/*
 * Base fragment for pull-to-refresh lists that subclasses fill through onPullDown and onPullUp.
 * initView binds the list and error image from fragment_newslist, picks the batch size from the
 * network type, and routes item clicks to this fragment and pull gestures to mRefreshListener.
 * Pull-down passes through canRefresh, which allows one accepted refresh per 10 seconds. The
 * throttled path and the HTTP failure path stop the spinners via completeRefresh; after a
 * successful load, ending them is left to the subclass.
 */
package com.bramero.fragment.list;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bramero.fragment.BaseHttpFragment;
import com.lidroid.xutils.exception.HttpException;
import com.xk.utils.Common;
import com.xk.utils.ToastUtils;
import com.selbebex.MyApplication;
import com.selbebex.pullrefreshview.ListView4HorizontalScrollView;
import com.selbebex.pullrefreshview.PullToRefreshBase;
import com.selbebex.pullrefreshview.PullToRefreshListView;

import im.naodong.gaonengfun.R;

import java.util.Random;

public abstract class RefreshListFragment extends BaseHttpFragment
		implements AdapterView.OnItemClickListener {

	// 最后一次下拉刷新的时间
	private long mLastUpdateTime = 0;

	// 新闻加载的条数
	protected int mLoadNum = ONCE_LOAD_NUM;

	// 一次性加载条数
	public static final int ONCE_LOAD_NUM = 10;
	public static final int ONCE_LOAD_NUM_WIFI = 100;
	// 缓存加载条数
	public static final int LOAD_DB_COUNT = 20;

	/**
	 * 下拉类型
	 */
	// 向上拉
	public static final int TYPE_PULL_UP = 1;
	// 向下拉
	public static final int TYPE_PULL_DOWN = 2;

	/**
	 * Both views stay null until initView runs, so every method below that touches them needs
	 * initView first.
	 */
	protected PullToRefreshListView mListView = null;
	protected ImageView mImgError = null;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_newslist;
	}

	@Override
	protected void initView(View view) {
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.news_listview);
		mImgError = (ImageView) view.findViewById(R.id.news_neterror);

		mListView.setPullLoadEnabled(true);
		mListView.setScrollLoadEnabled(true);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(mRefreshListener);

		// 当网络环境为wifi，一次性加载更多
		if (Common.getNetworkType(MyApplication.getInstance()) == 1) {
			mLoadNum = ONCE_LOAD_NUM_WIFI;
		} else {
			mLoadNum = ONCE_LOAD_NUM;
		}
	}

	/**
	 * 加载出错操作
	 */
	@Override
	protected boolean onHttpFailure(HttpException error, String strMsg) {
		// The result is true only when the error image was shown, that is, when the list had
		// nothing to display.
		boolean res = false;
		// 完成刷新操作
		completeRefresh();
		// A null adapter and an empty adapter both count as empty; a list that already shows items
		// keeps them and gets no error image.
		if (mListView.getAdapter() == null
				|| mListView.getAdapter().getCount() == 0) {
			mImgError.setVisibility(View.VISIBLE);
			res = true;
		}
		return res;
	}

	public void goTop() {
		// listview 列表内容跳转到顶部
		mListView.getRefreshableView().setSelection(0);
	}

	private PullToRefreshBase.OnRefreshListener<ListView4HorizontalScrollView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView4HorizontalScrollView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView4HorizontalScrollView> refreshView) {
			if (canRefresh()) {
				onPullDown();
			} else {
				Resources res = getResources();
				// The array must hold at least one string, since nextInt throws
				// IllegalArgumentException for a bound of zero; otherwise the index runs from 0 to
				// length - 1.
				String[] strings = res.getStringArray(R.array.toast_sofast);
				Random r = new Random();
				int randomValue = r.nextInt(strings.length);
				ToastUtils.toastShort(mContext, strings[randomValue]);
				// No load starts on this path, so the pull-down spinner has to be ended here.
				completeRefresh();
			}
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView4HorizontalScrollView> refreshView) {
			// Pull-up is not throttled and goes straight to the subclass.
			onPullUp();
		}
	};

	/**
	 * Accepting records the time, so the window runs from the last accepted pull, not the last
	 * attempt: accepted at 100000 ms, a pull at 105000 gives 5000 < 10000 and is refused with the
	 * time unchanged; a pull at 110000 gives 10000, which is not below the limit, so it is
	 * accepted.
	 */
	final boolean canRefresh() {
		long currentTime = System.currentTimeMillis();
		if (mLastUpdateTime != 0 && (currentTime - mLastUpdateTime < 10 * 1000))
			return false;

		mLastUpdateTime = currentTime;
		return true;
	}

	/**
	 * 完成刷新
	 */
	protected void completeRefresh() {
		// Both are stopped because the caller does not know which gesture is active.
		mListView.onPullDownRefreshComplete();
		mListView.onPullUpRefreshComplete();
	}

	/**
	 * 上拉加载
	 */
	protected abstract void onPullUp();

	/**
	 * 下拉刷新
	 */
	protected abstract void onPullDown();

}
