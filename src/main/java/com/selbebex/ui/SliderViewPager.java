package com.selbebex.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of a list's slider row.
 */
public class SliderViewPager extends ViewPager {

	public SliderViewPager(Context context) {
		super(context);
	}

	public SliderViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Told of a single tap on the slider.
	 */
	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
