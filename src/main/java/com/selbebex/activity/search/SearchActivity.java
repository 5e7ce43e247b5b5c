/*
 * Shows a search box above a list of recommended keywords and opens the search result screen with
 * the chosen text. onCreate first looks up the views, wires the listeners and adds a header row,
 * then fills the list from the comma-separated keyword field of the stored version info. Both the
 * keyboard search action and a tap on a keyword go through performSearch. The cancel button and
 * the back key both finish with a fade transition.
 */
package com.selbebex.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramero.analytics.MobileAnalytics;
import com.bramero.datahelper.DataStorer;
import com.xk.utils.StringUtils;
import com.selbebex.adapter.SearchRecommendAdapter;
import com.selbebex.base.activity.BaseActivity;

import im.naodong.gaonengfun.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "SearchActivity";
	private EditText                et_search            ;			// 搜索的文字
	private ListView                lv_search_recommend  ;			// 搜索之后显示的固定推荐
	private SearchRecommendAdapter  hotAdapter           ;
	/**
	 * Shared by the adapter and the item-click handler, so a keyword's index here is its list
	 * position minus one.
	 */
	private ArrayList<String>       keywords             ;			// 本地数据源

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// initComponent must run first: initData sets the adapter on the list view that
		// initComponent looks up.
		initComponent();
		initData();
	}

	private void initInAnim() {

		int[] loacation = new int[2];
		lv_search_recommend.getLocationInWindow(loacation);

		TranslateAnimation transAnim = new TranslateAnimation(
				0f, 0f,
				400f, loacation[1]);
		transAnim.setDuration(100);

		lv_search_recommend.startAnimation(transAnim);
	}

	private void initData() {
		keywords = new ArrayList<String>();
		if (DataStorer.getInstance().getVersionInfo() != null) {

			String recomendKeyword = DataStorer.getInstance().getVersionInfo().search_recommend_keyword;

			if (TextUtils.isEmpty(recomendKeyword) == false) {
				// Splitting "a,,b" gives "a", "" and "b". The empty entry still shows as a row,
				// but performSearch ignores it.
				keywords.addAll(Arrays.asList(recomendKeyword.split(",")));
			}
		}
		hotAdapter = new SearchRecommendAdapter(this, keywords);
		lv_search_recommend.setAdapter(hotAdapter);
	}

	private void initComponent() {

		// 搜索推荐的headline
		View headervView = LayoutInflater.from(this).inflate(R.layout.headview_search_listview, null);

		et_search = (EditText) findViewById(R.id.et_search);
		ImageView iv_delete = (ImageView) findViewById(R.id.iv_delete);
		TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		lv_search_recommend = (ListView) findViewById(R.id.lv_search_recommend);

		lv_search_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 是headview
				if (position > 0) {
					// The header takes position 0, so position 1 maps to keywords index 0.
					performSearch(keywords.get(position - 1));
				}
			}
		});

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				// Only the IME search action is consumed; returning false for other actions leaves
				// them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch(et_search.getText().toString());
					result = true;
				}
				return result;
			}
		});

		iv_delete.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

		// This runs before initData calls setAdapter; on older Android versions, adding a header
		// after setAdapter throws.
		lv_search_recommend.addHeaderView(headervView);
	}

	/**
	 * 搜索，进入搜索结果页面
	 */
	private void performSearch(String searchKey) {
		// Blank text does nothing: no analytics event is sent and no screen is opened.
		if (StringUtils.isBlank(searchKey) == false) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("searchContent", searchKey);
			// Typed and tapped searches are logged under the same event name, with the text under
			// "searchContent".
			MobileAnalytics.onEvent(this, "ClickSearchSuggestion ", map);

			Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
			// The text goes to SearchResultActivity as the "searchContent" extra.
			intent.putExtra("searchContent", searchKey);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete :
			clearInputBox();

			break;
		case R.id.tv_cancel :
			finishThisActivity();
			break;
		default :
			break;
		}
	}

	private void clearInputBox() {
		et_search.setText("");
	}

	private void finishThisActivity() {
		finish();
		// Called after finish so that the fade animations replace the default exit transition.
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back is consumed so that it closes with the same fade as cancel; every other key goes to
		// the default handler.
		case KeyEvent.KEYCODE_BACK :
			finishThisActivity();
			result = true;
			break;
		default :
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
