/*
 * Checks ConfigResolver.resolveAppCategory. It should pick a named section's entry for the
 * manifest version 1.0, or the section's default entry when there is no 1.0 key, and give it as a
 * string array. Unknown names, a section with neither key, empty text and broken JSON should all
 * give null.
 */
package com.selbebex.holder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App categories for the running version (1.0 in the manifest), else the default ones. */
@RunWith(RobolectricTestRunner.class)
public class ConfigResolverTest {

	@Test
	public void versionEntryThenDefault() {
		// Both keys exist here, so the 1.0 entry must win over default.
		String both = "{\"app_category\":{\"1.0\":\"a,b,c\",\"default\":\"x,y\"}}";
		assertArrayEquals(new String[] { "a", "b", "c" },
				(String[]) ConfigResolver.resolveAppCategory(both, ConfigVerHolder.APP_CATRGORY));

		// the section may also come as a JSON string, as VersionInfo keeps it
		String onlyDefault = "{\"default_choose_category\":\"{\\\"2.0\\\":\\\"q\\\",\\\"default\\\":\\\"x,y,\\\"}\"}";
		// Only a 2.0 entry and default exist, and the trailing comma of "x,y," must yield no empty
		// third item.
		assertArrayEquals(new String[] { "x", "y" },
				(String[]) ConfigResolver.resolveAppCategory(onlyDefault, ConfigVerHolder.DEFAULT_CHOOSE_CATEGORY));
	}

	@Test
	public void nothingForUnknownNamesOrMissingEntries() {
		assertNull(ConfigResolver.resolveAppCategory("{\"app_category\":{\"1.0\":\"a\"}}", "unknown"));
		assertNull(ConfigResolver.resolveAppCategory("{\"app_category\":{\"2.0\":\"a\"}}", ConfigVerHolder.APP_CATRGORY));
		assertNull(ConfigResolver.resolveAppCategory("", ConfigVerHolder.APP_CATRGORY));
		assertNull(ConfigResolver.resolveAppCategory("not json", ConfigVerHolder.SHARE_SOCIAL_COPYWRITER));
	}
}
