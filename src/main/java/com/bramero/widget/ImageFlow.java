package com.bramero.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The Discover page's slider: a pager of pictures fed by a PagerAdapter.
 */
public class ImageFlow extends ViewPager {

	public ImageFlow(Context context) {
		super(context);
	}

	public ImageFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
