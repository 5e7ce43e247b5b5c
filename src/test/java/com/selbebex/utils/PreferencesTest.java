/*
 * Checks what SPUtil and SharedUtils keep. The favourites list store and the search keyword store
 * each hold one key at a time. SharedUtils keeps max and min ids per tab, and gives 0 for ids
 * never saved and for tabs it does not know.
 */
package com.selbebex.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import com.xk.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preference stores keep what their comments say. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void favListAndKeywordKeepOnlyTheLastKey() {
		SPUtil.putFavList(context, "a", "1");
		SPUtil.putFavList(context, "b", "2");
		// Storing under b has dropped a, so the default comes back.
		assertEquals("none", SPUtil.getFavList(context, "a", "none"));
		assertEquals("2", SPUtil.getFavList(context, "b", "none"));

		SPUtil.putSearchRecommendKeyword(context, "k1", "x");
		SPUtil.putSearchRecommendKeyword(context, "k2", "y");
		assertEquals("", SPUtil.getSearchRecommendKeyword(context, "k1", ""));
		assertEquals("y", SPUtil.getSearchRecommendKeyword(context, "k2", ""));
	}

	@Test
	public void sharedUtilsKeepsIdsPerTabAndIgnoresUnknownTabs() {
		SharedUtils.saveMaxId(context, 1, 10);
		SharedUtils.saveMaxId(context, 2, 20);
		SharedUtils.saveMinId(context, 1, 3);
		// Tab 9 is not one SharedUtils keeps, so this save leaves no trace.
		SharedUtils.saveMaxId(context, 9, 99);
		assertEquals(10, SharedUtils.getMaxId(context, 1));
		assertEquals(20, SharedUtils.getMaxId(context, 2));
		assertEquals(3, SharedUtils.getMinId(context, 1));
		// Tab 2 had no min id saved, which reads as 0.
		assertEquals(0, SharedUtils.getMinId(context, 2));
		assertEquals(0, SharedUtils.getMaxId(context, 9));
	}
}
