/*
 * Shows the "not logged in" placeholder of the favourites feed, with a login button whose click
 * opens AuthActivity for a result. When that result comes back with code 1, it hands itself to
 * mfragControllerCallback.loadFavFeedListFragment so the controller can replace it. onResume and
 * onPause report page start and end to MobileAnalytics under TAG, and onDetach clears the support
 * Fragment's child manager field by reflection.
 */
package com.selbebex.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramero.activity.umeng.AuthActivity;
import com.bramero.analytics.MobileAnalytics;
import com.selbebex.base.basefragment.BaseFragment;
import com.selbebex.utils.LogUtil;

import im.naodong.gaonengfun.R;

import java.lang.reflect.Field;

public class FavLoginFragment extends BaseFragment implements View.OnClickListener {

	protected static final String TAG = "FavLoginFragment";


	@Override
	public void initData() {
		initNologinView();

	}

	/**
	 * 初始化未登录界面视图
	 */
	private void initNologinView() {
		// Only the login button is wired, so onClick receives clicks from this one view.
		mView.findViewById(R.id.rl_nologin_loginbtn).setOnClickListener(this);
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		LogUtil.i(TAG, "返回没有登陆fragment");
		return View.inflate(baseContext, R.layout.fragment_fav_feed_list_nologin, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_nologin_loginbtn:// 登录按钮
				showLoginActivity();
				// This second transition call comes after the one in showLoginActivity, and the
				// most recent call is the one applied to the pending activity start.
				getActivity().overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
				break;
			default:
				break;
		}
	}

	/**
	 * 通过反射清空子Fragment管理器的引用
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// The private field name belongs to the support library's Fragment class; if it is
			// absent or cannot be set, both exceptions are swallowed and detaching carries on
			// unchanged.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * 显示登录页面
	 */
	private void showLoginActivity() {
		// Request code 1 is sent, but onActivityResult branches only on resultCode.
		startActivityForResult(new Intent(baseContext, AuthActivity.class), 1);
		getActivity().overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_pop_down);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any result with resultCode 1 reloads the feed.
		switch (resultCode)
		{
			case 1:
//				用户登陆成功，重新加载视图
				mfragControllerCallback.loadFavFeedListFragment(this);
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// TAG pairs this start with the onPageEnd call in onPause.
		MobileAnalytics.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobileAnalytics.onPageEnd(TAG);
	}

}
