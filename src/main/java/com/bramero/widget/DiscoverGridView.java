/*
 * Topic block built in code around an inflated layout. The constructor sets gravity, background
 * and 10 dp padding, then inflates the block into this view. setData fills in the name, a line of
 * hashtag terms and the cover.
 */
package com.bramero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramero.data.feeds.Term;
import com.selbebex.domain.discovery.DiscoverTopicBean;
import com.selbebex.utils.CommonUtil;
import com.selbebex.utils.ImageManager;

import im.naodong.gaonengfun.R;

/**
 * One topic block of the Discover page: cover, name and the topic's terms.
 */
public class DiscoverGridView extends LinearLayout {

	public DiscoverGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.color.card_bg);
		// dip2px converts the 10 dp into pixels for the screen's density.
		int pad = CommonUtil.dip2px(context, 10);
		setPadding(pad, pad, pad, pad);
		View.inflate(context, R.layout.discover_topic_block, this);
	}

	public void setData(DiscoverTopicBean topic) {
		((TextView) findViewById(R.id.tv_topic_name)).setText(topic.name);
		StringBuilder terms = new StringBuilder();
		for (Term term : topic.list) {
			// The separator goes only between terms: "A" and "B" give "#A  #B", and an empty list
			// leaves the line blank.
			terms.append(terms.length() > 0 ? "  #" : "#").append(term.name);
		}
		((TextView) findViewById(R.id.tv_topic_terms)).setText(terms);
		ImageManager.loadImage(getContext(), topic.cover, (ImageView) findViewById(R.id.iv_topic_cover),
				ImageManager.FEED_IMG, R.drawable.feed_list_img);
	}

	public void setTextMoreInvisiable() {
		// INVISIBLE rather than GONE, so the layout keeps the view's space.
		findViewById(R.id.tv_topic_more).setVisibility(View.INVISIBLE);
	}
}
