/*
 * Tests three helpers. ParseUtils gathers data-slider urls from html into the DataStore singleton.
 * ArrayList2HashMap keys feed, slider and picture lists by id. APPConfigUtils.getAppInfo reads
 * installed packages and sets MyApplication's static installed flags. Each test that uses shared
 * static state resets it first.
 */
package com.selbebex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.selbebex.MyApplication;
import com.selbebex.domain.ListBean;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.domain.PictureWallBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picture urls from article html, lists keyed by id, installed social apps. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void sliderUrlsAreAppendedInOrderWithDuplicates() {
		// DataStore is a singleton, so urls from an earlier test would otherwise still be there.
		DataStore.getInstance().setImageUrls(null);
		// Only data-slider attributes count; data-other and plain src are skipped.
		ParseUtils.parseHtmlToGetIamgeUrls("<img data-slider=\"a.jpg\"/><p>x</p><img data-slider=\"b.png\" data-other=\"c\"/>");
		ParseUtils.parseHtmlToGetIamgeUrls("<img data-slider=\"a.jpg\"/><img src=\"d.jpg\"/>");
		// The second call appends to the first and keeps the repeated a.jpg.
		assertEquals(Arrays.asList("a.jpg", "b.png", "a.jpg"), DataStore.getInstance().getImageUrls());
	}

	private static MainListFeedBean feed(int id, String title) {
		MainListFeedBean f = new MainListFeedBean();
		f.id = id;
		f.title = title;
		return f;
	}

	@Test
	public void listsAreKeyedByIdWithTheLastDuplicateKept() {
		// Both null and an empty list give null, not an empty map.
		assertNull(ArrayList2HashMap.ArrayList2HashMap(null));
		assertNull(ArrayList2HashMap.ArrayList2HashMap(new ArrayList<MainListFeedBean>()));
		MainListFeedBean last = feed(1, "new");
		// Ids 1, 2, 1 give two keys, and id 1 maps to the last feed with that id.
		Map map = ArrayList2HashMap.ArrayList2HashMap(Arrays.asList(feed(1, "old"), feed(2, "b"), last));
		assertEquals(2, map.size());
		assertSame(last, map.get(1));

		// The slider and picture variants are keyed by their id field in the same way.
		ListBean.BodyBean.SliderBean slide = new ListBean.BodyBean.SliderBean();
		slide.id = 9;
		assertSame(slide, ArrayList2HashMap.ArrayList2HashMap2(Arrays.asList(slide)).get(9));
		PictureWallBean.PictureWallBodyBean.PictureWallFeedBean pic = new PictureWallBean.PictureWallBodyBean.PictureWallFeedBean();
		pic.id = 4;
		assertSame(pic, ArrayList2HashMap.ArrayListPic2HashMap(Arrays.asList(pic)).get(4));
		assertNull(ArrayList2HashMap.ArrayListPic2HashMap(null));
	}

	/**
	 * Registers a package with a fixed label in Robolectric's package manager, so getAppInfo finds
	 * it.
	 */
	private static void install(Context context, String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void installedSocialAppsSetTheFlags() {
		Context context = RuntimeEnvironment.getApplication();
		// These flags are static and outlive a test, so each starts false here.
		MyApplication.currentPhoneHasInstalledWeChat = false;
		MyApplication.currentPhoneHasInstalledQQZone = false;
		MyApplication.currentPhoneHasInstalledSina = false;
		MyApplication.currentPhoneHasInstalledRenren = false;
		MyApplication.currentPhoneHasInstalledQQ = false;
		install(context, "com.tencent.mm", "微信");
		install(context, "com.qzone", "空间");
		install(context, "com.sina.weibo", "新浪");
		install(context, "com.example.rr", "人人");

		List<?> apps = APPConfigUtils.getAppInfo(context);
		assertEquals(5, apps.size());
		assertTrue(MyApplication.currentPhoneHasInstalledWeChat);
		// QQ Zone needs both its label and its package; Sina and Renren either one
		assertFalse(MyApplication.currentPhoneHasInstalledQQZone);
		assertTrue(MyApplication.currentPhoneHasInstalledSina);
		assertTrue(MyApplication.currentPhoneHasInstalledRenren);
		assertFalse(MyApplication.currentPhoneHasInstalledQQ);
		// The direct WeChat check gives false even though getAppInfo set the flag above.
		assertFalse(APPConfigUtils.phoneHasInstalledWeChat(context));
	}
}
