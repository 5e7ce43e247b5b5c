/*
 * Hosts DiscoverFragment2 in a FragmentActivity backed by the test BackendServer and checks its
 * six modules: the slider, the topic, video, music and random lists, and the user grid. It also
 * covers the payload cached under "dis_resultnew", which is drawn before the network answers, the
 * "change another" reshuffle, the offline retry page and the screens each tap starts. show() only
 * commits the fragment; loaded() then waits for every adapter, and drawn() steps the main looper
 * one task at a time so the cached draw can be seen before the fresh one. The server is started
 * and reset before each test.
 */
package com.selbebex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bramero.activity.details.XKNewsDetailsActivity;
import com.bramero.activity.list.DiscoverListActivity;
import com.bramero.datahelper.UrlContants;
import com.selbebex.FavTestSupport;
import com.selbebex.Screen;
import com.selbebex.activity.articledetail.OtherDetailActivity;
import com.selbebex.activity.category.CategoryListActivity;
import com.selbebex.adapter.WaterFallListviewAdapter;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.server.BackendServer;
import com.xk.utils.DataSharedPreferences;

import im.naodong.gaonengfun.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The Discover page filled from the server, its cache, the reshuffle, the offline state and its taps. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragment2Test {

	private FragmentActivity activity;
	private View page;

	@Before
	public void server() {
		BackendServer.start();
		// Reset after start so every test sees the server's initial data.
		BackendServer.reset();
	}

	/** Hosts a Discover page: its initData has run, the main looper not yet. */
	private void show() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DiscoverFragment2 fragment = new DiscoverFragment2();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Executing the transaction at once runs the fragment's view creation, so getView() is not
		// null here.
		activity.getSupportFragmentManager().executePendingTransactions();
		page = fragment.getView();
	}

	private ListAdapter adapter(int list) {
		return ((AdapterView<ListAdapter>) page.findViewById(list)).getAdapter();
	}

	private void loaded() throws Exception {
		show();
		// All six adapters are set only after the payload is parsed; waiting on each avoids
		// reading a module still empty.
		FavTestSupport.await(() -> adapter(R.id.modules_label_container_random_look) != null
				&& adapter(R.id.modules_label_container_special_topic) != null
				&& adapter(R.id.modules_label_container_video) != null
				&& adapter(R.id.modules_label_container_music) != null
				&& adapter(R.id.dis_user_list_gridview) != null
				&& ((ViewPager) page.findViewById(R.id.dis_lv_image_special)).getAdapter() != null);
	}

	@Test
	public void fillsEveryModuleFromTheServerAndKeepsIt() throws Exception {
		loaded();
		// The counts come from the server's Discover data: 3 slides, 8 topics, 4 videos, 4 music,
		// 6 random rows and 6 users.
		assertEquals(3, ((ViewPager) page.findViewById(R.id.dis_lv_image_special)).getAdapter().getCount());
		assertEquals(8, adapter(R.id.modules_label_container_special_topic).getCount());
		assertEquals(4, adapter(R.id.modules_label_container_video).getCount());
		assertEquals(4, adapter(R.id.modules_label_container_music).getCount());
		assertEquals(6, adapter(R.id.modules_label_container_random_look).getCount());
		assertEquals(6, adapter(R.id.dis_user_list_gridview).getCount());
		String shown = Screen.texts(page);
		for (String text : Arrays.asList("轻松一刻", "玩物志", "声色", "#搞笑  #萌宠", "脑洞大开", "换一换")) {
			assertTrue(text, shown.contains(text));
		}
		assertEquals(View.GONE, page.findViewById(R.id.rl_wrong_lost).getVisibility());
		// The fresh payload is written back to the cache key, so the next start can draw it before
		// the network answers.
		assertTrue(new DataSharedPreferences(activity).getString("dis_resultnew").contains("轻松一刻"));
	}

	@Test
	public void cachedPayloadDrawsBeforeTheNetworkAnswers() throws Exception {
		// A cached payload with three topics and empty lists; its first topic name differs from
		// the server's, so the two draws can be told apart.
		new DataSharedPreferences(RuntimeEnvironment.getApplication()).putString("dis_resultnew",
				"{\"status\":1,\"msg\":\"\",\"body\":{\"slider\":[],\"topic\":[{\"name\":\"缓存话题\",\"list\":[]},{\"name\":\"二\",\"list\":[]},"
						+ "{\"name\":\"三\",\"list\":[]}],\"extended_a\":{},\"extended_b\":{}}}");
		show();
		final TextView topic = (TextView) page.findViewById(R.id.discover_gridview_special).findViewById(R.id.tv_topic_name);
		// one task at a time: the first topic drawn is the cached one
		drawn(() -> topic.getText().length() > 0);
		assertEquals("缓存话题", topic.getText().toString());
		FavTestSupport.await(() -> topic.getText().toString().equals("轻松一刻"));
	}

	/** Runs the main looper one task at a time until the cached payload has drawn what done asks. */
	private static void drawn(Callable<Boolean> done) throws Exception {
		// At most 100 tasks; the assert after the loop fails if the condition is still false.
		for (int i = 0; i < 100 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(done.call());
	}

	@Test
	public void cachedPayloadsWithoutABodyOrWithOneTopicDraw() throws Exception {
		BackendServer.stop(); // no fresh answer replaces the cached one
		DataSharedPreferences cache = new DataSharedPreferences(RuntimeEnvironment.getApplication());
		// A cached payload with status 0 and no body must still draw the no-network image.
		cache.putString("dis_resultnew", "{\"status\":0,\"msg\":\"服务器忙\"}");
		show();
		drawn(() -> page.findViewById(R.id.dis_no_net_image).getVisibility() == View.VISIBLE);

		cache.putString("dis_resultnew", "{\"status\":1,\"msg\":\"\",\"body\":{\"slider\":[],"
				+ "\"topic\":[{\"name\":\"唯一话题\",\"list\":[]}],\"extended_a\":{},\"extended_b\":{}}}");
		// A cached payload with a single topic must draw that one topic.
		show();
		final TextView topic = (TextView) page.findViewById(R.id.discover_gridview_special).findViewById(R.id.tv_topic_name);
		drawn(() -> topic.getText().length() > 0);
		assertEquals("唯一话题", topic.getText().toString());
	}

	@Test
	public void tapsBeforeThePayloadHasArrivedWaitForIt() throws Exception {
		show();
		// Before the payload is parsed, the header tap starts no screen.
		page.findViewById(R.id.modules_label_container_special_topic_header).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// a reshuffle answered while the full payload still waits to be parsed
		page.findViewById(R.id.container_random_look_header).findViewById(R.id.change_another).performClick();
		// The sleep lets the reshuffle answer arrive while the full payload is still waiting; the
		// random list must then still be filled.
		Thread.sleep(1000);
		FavTestSupport.await(() -> adapter(R.id.modules_label_container_random_look) != null);
	}

	@Test
	public void changeAnotherReplacesTheRandomList() throws Exception {
		loaded();
		final ListAdapter random = adapter(R.id.modules_label_container_random_look);
		final Object first = random.getItem(0);
		page.findViewById(R.id.container_random_look_header).findViewById(R.id.change_another).performClick();
		// Compared by identity: the adapter's first item must be a new object after the reshuffle.
		FavTestSupport.await(() -> random.getItem(0) != first);
		assertEquals(6, random.getCount());
	}

	@Test
	public void offlineWithoutCacheShowsTheRetryThatLoadsOnceOnline() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The online network info is kept so it can be restored before the retry.
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes the page take its offline path with no cache to draw.
		shadowOf(cm).setActiveNetworkInfo(null);
		show();
		shadowOf(Looper.getMainLooper()).idle();
		View retry = page.findViewById(R.id.rl_wrong_lost);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals("网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(online);
		retry.performClick();
		// The retry page hides as soon as it is tapped, before the load finishes.
		assertEquals(View.GONE, retry.getVisibility());
		FavTestSupport.await(() -> adapter(R.id.modules_label_container_random_look) != null);
	}

	@Test
	public void tapsOpenTheirScreens() throws Exception {
		loaded();
		ShadowActivity shadow = shadowOf(activity);
		// the special header: the special list under its name
		page.findViewById(R.id.modules_label_container_special_topic_header).performClick();
		Intent special = shadow.getNextStartedActivity();
		// 720 marks the special list as the source of the list screen.
		assertEquals(720, special.getIntExtra("from", 0));
		DiscoverListActivity list = Robolectric.buildActivity(DiscoverListActivity.class, special).setup().get();
		assertEquals("脑洞大开", ((TextView) list.findViewById(R.id.tv_discover_list_title)).getText().toString());
		assertEquals(8, ((ListView) list.findViewById(R.id.lv_discover_list)).getAdapter().getCount());

		// a slide: the special list too
		((ViewPager) page.findViewById(R.id.dis_lv_image_special)).getChildAt(0).performClick();
		assertEquals(720, shadow.getNextStartedActivity().getIntExtra("from", 0));

		// the day's hot topics: the list the discovery url holds
		page.findViewById(R.id.dis_hot_all_notes).performClick();
		final ListView hot = (ListView) Robolectric.buildActivity(DiscoverListActivity.class, shadow.getNextStartedActivity())
				.setup().get().findViewById(R.id.lv_discover_list);
		FavTestSupport.await(() -> hot.getAdapter() != null);
		// The hot-topics list is loaded by the list screen itself, so the test waits for its
		// adapter before counting 10 rows.
		assertEquals(10, hot.getAdapter().getCount());

		page.findViewById(R.id.dis_lv_more_topics).performClick();
		assertEquals(CategoryListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		// rows: a video plays in a web page, music in a player, an article opens its detail page
		ListView videos = (ListView) page.findViewById(R.id.modules_label_container_video);
		MainListFeedBean video = (MainListFeedBean) videos.getAdapter().getItem(0);
		videos.getAdapter().getView(0, null, videos).performClick();
		Intent played = shadow.getNextStartedActivity();
		assertEquals(OtherDetailActivity.class.getName(), played.getComponent().getClassName());
		// The video URL passed on is the "src" of the item's first meta entry.
		assertEquals(video.meta.list.get(0).get("src"), played.getStringExtra("url"));
		ListView music = (ListView) page.findViewById(R.id.modules_label_container_music);
		music.getAdapter().getView(0, null, music).performClick();
		assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
		MainListFeedBean article = new MainListFeedBean();
		article.id = 105;
		article.media_type = "text";
		// Article 105 is bound through WaterFallListviewAdapter directly with source 723; its tap
		// must open the detail screen with the detail URL.
		new WaterFallListviewAdapter(activity, new ArrayList<MainListFeedBean>(Arrays.asList(article)), null, 723)
				.getView(0, null, music).performClick();
		Intent detail = shadow.getNextStartedActivity();
		assertEquals(XKNewsDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(UrlContants.getDetail(105), detail.getStringExtra("url"));
	}
}
