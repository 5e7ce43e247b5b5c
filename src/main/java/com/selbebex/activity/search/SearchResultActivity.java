/*
 * Searches the server for the "searchContent" extra as soon as the screen is created and lists the
 * hits. The answer is parsed in the shape of the favourites list. A missing or empty list, or a
 * failed request, shows a one-line message instead of results.
 */
package com.selbebex.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramero.datahelper.UrlContants;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.selbebex.adapter.FeedListItemAdapter2;
import com.selbebex.base.activity.BaseActivity;
import com.selbebex.commondata.BaseAdapter2Common;
import com.selbebex.domain.FavFeedBean;
import com.selbebex.http.XHttpUtils;
import com.selbebex.utils.JsonPaser;

import im.naodong.gaonengfun.R;

/**
 * 搜索结果页：按 searchContent 向服务器搜索，用 FeedListItemAdapter2 列出结果
 */
public class SearchResultActivity extends BaseActivity implements XHttpUtils.HttpConnURLListener {

	private static final int FROM_SEARCH = BaseAdapter2Common.FROM_SEARCH_RESULT;	// FeedListItemAdapter2 的搜索结果页代码
	private ListView lv_search_result;
	private TextView tv_search_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		lv_search_result = (ListView) findViewById(R.id.lv_search_result);
		tv_search_empty = (TextView) findViewById(R.id.tv_search_empty);
		// The extra must be present, because URLEncoder.encode throws on null.
		String keyword = getIntent().getStringExtra("searchContent");
		// FROM_SEARCH goes out as the request code, and the adapter below also receives it to mark
		// the search page.
		XHttpUtils.connUrl2GetData(HttpMethod.GET, UrlContants.getSearchUrl(keyword), this, FROM_SEARCH);
	}

	@Override
	public void onSucess(ResponseInfo<String> responseInfo, int code) {
		// 匹配结果与收藏列表同形：body.list
		FavFeedBean result = JsonPaser.paser(responseInfo.result, FavFeedBean.class);
		// Each missing layer counts as no result, so a malformed answer reads as an empty search
		// instead of crashing.
		if (result == null || result.body == null || result.body.list == null || result.body.list.isEmpty()) {
			showLine(R.string.search_no_result);
			return;
		}
		FeedListItemAdapter2 adapter = new FeedListItemAdapter2(this, result.body.list, null, null, FROM_SEARCH);
		adapter.setCurrentActivity(this);
		lv_search_result.setAdapter(adapter);
	}

	@Override
	public void onFailure(HttpException error, String msg, int code) {
		showLine(R.string.search_failed);
	}

	private void showLine(int textId) {
		// The line is made visible only here, so it stays hidden while results are listed.
		tv_search_empty.setText(textId);
		tv_search_empty.setVisibility(View.VISIBLE);
	}
}
