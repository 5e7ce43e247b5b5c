/*
 * Shows feed items that are either handed over in the intent or fetched from the server. The
 * "from" extra picks the path: 720 reads a ready list from the "special" bundle, and any other
 * value fetches "url" with "from" as the request code. onSucess uses that code to pick which JSON
 * array to read. Both paths end in show.
 */
package com.bramero.activity.list;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.selbebex.adapter.FeedListItemAdapter2;
import com.selbebex.commondata.BaseAdapter2Common;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.http.XHttpUtils;
import com.selbebex.utils.JsonPaser;
import com.xk.utils.ToastUtils;

import im.naodong.gaonengfun.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article list the Discover page opens: from 720 the "special" bundle's "data" under its
 * "title"; from 16 (the day's hot, body.day_hot) and 1 (a special term, body.list) the list at
 * "url".
 */
public class DiscoverListActivity extends Activity implements XHttpUtils.HttpConnURLListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover_list);
		TextView title = (TextView) findViewById(R.id.tv_discover_list_title);
		int from = getIntent().getIntExtra("from", 0);
		if (from == 720) {
			Bundle special = getIntent().getBundleExtra("special");
			title.setText(special.getString("title"));
			show((List<MainListFeedBean>) special.getSerializable("data"));
		} else {
			// Only 16 gets the fixed title; every other code uses the caller's "title" extra.
			title.setText(from == 16 ? getString(R.string.discover_hot_all_notes) : getIntent().getStringExtra("title"));
			XHttpUtils.connUrl2GetData(HttpMethod.GET, getIntent().getStringExtra("url"), this, from);
		}
	}

	private void show(List<MainListFeedBean> list) {
		((ListView) findViewById(R.id.lv_discover_list)).setAdapter(new FeedListItemAdapter2(this, list, null, null, BaseAdapter2Common.FROM_DISCOVERY));
	}

	@Override
	public void onSucess(ResponseInfo<String> responseInfo, int from) {
		try {
			JSONObject body = new JSONObject(responseInfo.result).getJSONObject("body");
			// Example: from 16 reads body.day_hot and from 1 reads body.list. The array is turned
			// back into text because paserList1 takes a string.
			show(JsonPaser.paserList1(body.getJSONArray(from == 16 ? "day_hot" : "list").toString(), MainListFeedBean.class));
		} catch (JSONException e) {
			// An answer missing "body" or the chosen array lands here and is reported like a
			// network failure, so the list stays empty.
			ToastUtils.toastShort(this, R.string.network_error);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, int from) {
		ToastUtils.toastShort(this, R.string.network_error);
	}
}
