/*
 * Web page screen whose URL and title come from the slide the slider stored in MyApplication.
 */
package com.selbebex.activity.guagua;

import com.selbebex.MyApplication;
import com.selbebex.activity.articledetail.OtherDetailActivity;

/**
 * 刮刮乐抽奖页：打开轮播图记下的网页 MyApplication.guagua_url；关闭后轮播图可再记下新的网页。
 */
public class GuaGuaLotteryWebViewActivity extends OtherDetailActivity {

	@Override
	protected String getPageUrl() {
		return MyApplication.guagua_url;
	}

	@Override
	protected String getPageTitle() {
		return MyApplication.guagua_title;
	}

	@Override
	protected void onDestroy() {
		// Raising the flag again before teardown lets the slider store a new page.
		MyApplication.set_url_flag = true;
		super.onDestroy();
	}
}
