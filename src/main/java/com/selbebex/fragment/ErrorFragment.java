package com.selbebex.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbebex.base.basefragment.BaseFragment;

import im.naodong.gaonengfun.R;

/**
 * The plain error page MainActivity shows in place of a page that could not load.
 */
public class ErrorFragment extends BaseFragment {

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		TextView text = new TextView(baseContext);
		text.setGravity(Gravity.CENTER);
		text.setText(R.string.main_load_failed);
		return text;
	}

	@Override
	public void initData() {
	}
}
