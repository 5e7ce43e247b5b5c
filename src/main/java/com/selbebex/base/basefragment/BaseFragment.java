package com.selbebex.base.basefragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the main screen's pages: builds the view with initView, then fills it with initData.
 */
public abstract class BaseFragment extends Fragment {

	protected Context baseContext;
	protected View mView;
	// the hosting activity, when it can swap pages
	protected FragmentControllerCallback mfragControllerCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		baseContext = activity;
		if (activity instanceof FragmentControllerCallback) {
			mfragControllerCallback = (FragmentControllerCallback) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = initView(inflater, container);
		initData();
		return mView;
	}

	public abstract View initView(LayoutInflater inflater, ViewGroup container);

	public abstract void initData();

	/**
	 * The page title: the "title" argument, empty when none was given.
	 */
	public String getTitle() {
		Bundle args = getArguments();
		return args == null ? "" : args.getString("title", "");
	}

	/**
	 * Implemented by the activity holding the pages: swaps the given page for another one.
	 */
	public interface FragmentControllerCallback {
		// after a login: the favourites list replaces the login page
		void loadFavFeedListFragment(BaseFragment current);

		// the page could not load: an error page replaces it
		void show404Fragment(BaseFragment current);
	}
}
