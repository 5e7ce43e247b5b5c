/*
 * Article page that keeps the parent's web view and takes its title from the intent's serialized
 * feed item, which must be present.
 */
package com.bramero.activity.details;

import com.selbebex.activity.articledetail.OtherDetailActivity;
import com.selbebex.domain.MainListFeedBean;

/**
 * 文章详情页：打开 extra "url" 的文章网页，标题取 extra "feeditem"。
 */
public class XKNewsDetailsActivity extends OtherDetailActivity {

	@Override
	protected String getPageTitle() {
		return ((MainListFeedBean) getIntent().getSerializableExtra("feeditem")).title;
	}
}
