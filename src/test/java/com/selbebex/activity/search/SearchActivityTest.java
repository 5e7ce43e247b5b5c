/*
 * Loads the server config into ConfigManager before each test, then checks SearchActivity and
 * SearchResultActivity against it. The keyword list has a header at position 0 and then one ranked
 * row per configured keyword, each with a numbered, coloured badge. Tapping a row, or searching
 * from the keyboard with non-blank text, starts the result screen with the keyword in
 * searchContent. The result screen is compared item by item with the server's own answer to the
 * same search, and a keyword with no matches shows the empty line.
 */
package com.selbebex.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bramero.datahelper.ConfigManager;
import com.bramero.datahelper.UrlContants;
import com.selbebex.FavTestSupport;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.http.HttpHelper;

import im.naodong.gaonengfun.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen's ranked keywords, the ways to search, and the server's matches. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The configured keywords, in the order the list ranks them.
	 */
	private String[] keywords;

	@Before
	public void loadConfig() {
		FavTestSupport.reset();
		String config = HttpHelper.connServerForResult(app, UrlContants.getConfigUrl(), null, null);
		// The answer is both saved and parsed, so on-demand getters and parsed fields agree.
		ConfigManager.getInstance().setConfigResult(config);
		ConfigManager.getInstance().parseConfigResult(config);
		keywords = ConfigManager.getInstance().getVersionInfo().search_recommend_keyword.split(",");
	}

	@Test
	public void keywordsAreRankedAndTapOrImeSearchOpensResults() {
		SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.lv_search_recommend);
		// One more than the keywords: position 0 is a header, so keyword i sits at position i + 1.
		assertEquals(keywords.length + 1, list.getAdapter().getCount());
		// Each of the first three ranks has its own badge colour; ranks four and five share one.
		// Only five rows are checked.
		String[] badges = { "#e22222", "#e44b4b", "#e67475", "#adb1be", "#adb1be" };
		for (int i = 0; i < badges.length; i++) {
			// A null convertView makes the adapter inflate a fresh row for that position.
			View row = list.getAdapter().getView(i + 1, null, list);
			assertEquals(keywords[i], ((TextView) row.findViewById(R.id.tv_hot_word)).getText().toString());
			TextView badge = (TextView) row.findViewById(R.id.tv_search_recommend_index);
			assertEquals(String.valueOf(i + 1), badge.getText().toString());
			// The badge background is a GradientDrawable whose fill is read back through its
			// colour state list.
			assertEquals(Color.parseColor(badges[i]), ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());
		}

		// Position 0 is the header, so tapping it starts nothing; position 2 is the second
		// keyword.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		list.performItemClick(null, 2, 0);
		assertOpened(activity, keywords[1]);

		EditText box = (EditText) activity.findViewById(R.id.et_search);
		// Whitespace-only text counts as empty and starts no search.
		box.setText("  ");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(shadowOf(activity).getNextStartedActivity());
		box.setText(keywords[0]);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertOpened(activity, keywords[0]);

		// The delete icon clears the box; cancel closes the screen.
		activity.findViewById(R.id.iv_delete).performClick();
		assertEquals("", box.getText().toString());
		activity.findViewById(R.id.tv_cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resultPageListsTheServersMatchesOrSaysNone() throws Exception {
		// The expected matches come from a direct request for the same search, so the test follows
		// whatever the seeded server returns; more than one match makes the order check
		// meaningful.
		List<MainListFeedBean> matches = FavTestSupport.feeds(UrlContants.getSearchUrl(keywords[0])).body.list;
		assertTrue(matches.size() > 1);
		ListView list = (ListView) open(keywords[0]).findViewById(R.id.lv_search_result);
		// The result list gets its adapter only once the background answer arrives.
		FavTestSupport.await(() -> list.getAdapter() != null);
		assertEquals(matches.size(), list.getAdapter().getCount());
		for (int i = 0; i < matches.size(); i++) {
			// Titles must appear in the server's order.
			assertEquals(matches.get(i).title, ((MainListFeedBean) list.getAdapter().getItem(i)).title);
		}

		TextView line = (TextView) open("没有这个词").findViewById(R.id.tv_search_empty);
		// The server has no matches for this keyword, so the empty line turns visible once its
		// answer arrives.
		FavTestSupport.await(() -> line.getVisibility() == View.VISIBLE);
		assertEquals(app.getString(R.string.search_no_result), line.getText().toString());
	}

	private void assertOpened(Activity from, String keyword) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		// The keyword travels in the searchContent extra, the same one open sets.
		assertEquals(keyword, next.getStringExtra("searchContent"));
	}

	private Activity open(String keyword) {
		Intent intent = new Intent(app, SearchResultActivity.class).putExtra("searchContent", keyword);
		return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
	}
}
