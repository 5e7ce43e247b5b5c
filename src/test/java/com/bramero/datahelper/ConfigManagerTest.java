/*
 * Feeds ConfigManager a config answer built in the test and checks what it parses. The checks
 * cover the category list, version info mirrored into DataStorer, and subscription ids taken only
 * after login. They also cover the discover dot following the update flag, and energy modes
 * matched as whole entries. Each test starts from a new instance: the static mInstance field is
 * cleared by reflection.
 */
package com.bramero.datahelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selbebex.utils.SPUtil;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config answer parsed into categories, version info, subscriptions and the discover dot. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Two categories, fixed version values and two subscriptions; only discover_update_flag varies
	 * between calls.
	 */
	private static String config(String flag) {
		return "{\"status\":1,\"msg\":\"\",\"body\":{"
				+ "\"category\":[{\"term_id\":\"3\",\"name\":\"游戏\"},{\"term_id\":\"7\",\"name\":\"音乐\"}],"
				+ "\"config\":{},\"login\":{},"
				+ "\"ver\":{\"search_recommend_keyword\":\"猫,狗\",\"energy_mode\":\"1,2\",\"discover_update_flag\":\"" + flag + "\"},"
				+ "\"subscribe\":[{\"term_id\":3},{\"term_id\":7}]}}";
	}

	@Before
	public void freshManager() throws Exception {
		Field f = ConfigManager.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		// With the singleton field nulled, the next getInstance builds a fresh manager, so no
		// earlier test's state leaks in.
		f.set(null, null);
	}

	@Test
	public void parsesConfigAndTakesSubscriptionsOnlyWhenLoggedIn() {
		ConfigManager cm = ConfigManager.getInstance();
		assertTrue(cm.parseConfigResult(config("f1")));
		assertTrue(cm.checkConfigResult());
		assertEquals(2, cm.getCategory().size());
		assertEquals("音乐", cm.getCategory().get(1).name);
		assertEquals("猫,狗", cm.getVersionInfo().search_recommend_keyword);
		assertEquals("猫,狗", DataStorer.getInstance().getVersionInfo().search_recommend_keyword);
		// islogin is not set yet, so the answer's subscriptions are ignored.
		assertNull(cm.getSubscribeIds());

		SPUtil.putUserInfo(context, "islogin", "true");
		cm.parseConfigResult(config("f1"));
		// Once logged in, the term ids are joined with commas and also saved in user info under
		// category_ids.
		assertEquals("3,7", cm.getSubscribeIds());
		assertEquals("3,7", SPUtil.getUserInfo(context, "category_ids", ""));

		// empty or broken input changes nothing
		assertFalse(cm.parseConfigResult(""));
		assertFalse(cm.parseConfigResult("{broken"));
		assertEquals(2, cm.getCategory().size());
	}

	@Test
	public void gettersParseTheSavedAnswer() throws Exception {
		ConfigManager.getInstance().setConfigResult(config("f1"));
		// The new instance has parsed nothing, yet its getters still return the saved answer's
		// values by parsing it on demand.
		freshManager();
		assertEquals("1,2", ConfigManager.getInstance().getVersionInfo().energy_mode);
		// In this test environment the channel name reads as local.
		assertEquals("local", ConfigManager.getInstance().getChanelName(context));
	}

	@Test
	public void discoverDotShowsOncePerFlag() {
		ConfigManager cm = ConfigManager.getInstance();
		cm.setConfigResult(config("f1"));
		cm.parseConfigResult(config("f1"));
		assertTrue(cm.isShowDiscoverDot());
		// a getter's reparse of the same answer keeps the dot until it is cleared
		cm.getSubscribeIds();
		assertTrue(cm.isShowDiscoverDot());
		cm.setShowDiscoverDot(false);
		cm.parseConfigResult(config("f1"));
		// The same flag again after clearing does not bring the dot back; a new flag f2 does.
		assertFalse(cm.isShowDiscoverDot());
		cm.parseConfigResult(config("f2"));
		assertTrue(cm.isShowDiscoverDot());
		cm.parseConfigResult(config(" "));
		// A blank flag leaves the dot off even though it differs from f2.
		assertFalse(cm.isShowDiscoverDot());
	}

	@Test
	public void energyModesMatchWholeEntries() {
		ConfigManager cm = ConfigManager.getInstance();
		assertTrue(cm.parseEnergyMode("1,2", "2"));
		assertFalse(cm.parseEnergyMode("1,2", "3"));
		// Entries are not trimmed, so " 2" does not match "2", and "12" is one entry, so "1" does
		// not match it.
		assertFalse(cm.parseEnergyMode("1, 2", "2"));
		assertFalse(cm.parseEnergyMode("12", "1"));
	}
}
