package com.selbebex.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A Discover module's list of articles: a full-height list inside the page's ScrollView.
 */
public class WaterFallListView extends DisListView {

	public WaterFallListView(Context context) {
		super(context);
	}

	public WaterFallListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
