/*
 * Checks SliderViewPagerAdapter: a "web" slide starts the sign-in for a result when not logged in,
 * and otherwise opens the lottery or share web page depending on its URL. Each tap() builds a
 * fresh adapter and instantiates one page into a shared ViewPager. A second test plugs the slider
 * into FeedListItemAdapter2 as its first row and follows the carousel's timer thread: it appears
 * when the list is shown, ends once the list leaves the screen, and the slider advances again
 * after it returns. MainActivity is built anew before each test, so every intent is read from its
 * shadow.
 */
package com.selbebex.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramero.activity.umeng.AuthActivity;
import com.bramero.data.feeds.Counter;
import com.selbebex.FavTestSupport;
import com.selbebex.MainActivity;
import com.selbebex.activity.guagua.GuaGuaLotteryWebViewActivity;
import com.selbebex.activity.guagua.GuaGuaShareWebVeiwActivity;
import com.selbebex.domain.MainListBean.MainListBodyBean.MainListSliderBean;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.utils.SPUtil;

import im.naodong.gaonengfun.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A web slide opens the lottery or share page when logged in, else the sign-in; the slider row of a feed list. */
@RunWith(RobolectricTestRunner.class)
public class SliderViewPagerAdapterTest {

	private final String BASE = RuntimeEnvironment.getApplication().getString(R.string.server_url);
	private final String LOTTERY = BASE + "/article/127";
	/**
	 * The share address differs from the lottery one only by its path and the shareBtn query, and
	 * the two open different screens.
	 */
	private final String SHARE = BASE + "/article/131?shareBtn=1";

	private MainActivity main;
	private ViewPager pager;

	@Before
	public void setUp() {
		FavTestSupport.reset();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		pager = new ViewPager(main);
	}

	private MainListSliderBean slide(String method, String url, String title) {
		MainListSliderBean slide = new MainListSliderBean();
		slide.cover = BASE + "/img/slide-0.png";
		slide.method = method;
		slide.url = url;
		slide.title = title;
		return slide;
	}

	/** Binds page position of the slides and taps it. */
	private void tap(int position, MainListSliderBean... slides) {
		SliderViewPagerAdapter adapter = new SliderViewPagerAdapter(main, Arrays.asList(slides));
		// The count is the slide count times 5000, so two slides give 10000 pages; here position 3
		// of two slides reaches the web slide, consistent with positions wrapping over the slide
		// count.
		assertEquals(slides.length * 5000, adapter.getCount());
		((View) adapter.instantiateItem(pager, position)).performClick();
	}

	@Test
	public void aWebSlideOpensItsPageWhenLoggedInAndTheSignInWhenNot() {
		tap(3, slide("article", null, "专题"), slide("web", LOTTERY, "刮刮乐抽奖"));
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AuthActivity.class.getName(), login.intent.getComponent().getClassName());
		// The sign-in is started for a result with request code 100.
		assertEquals(100, login.requestCode);

		// Marking the stored user info as logged in is enough to change the web slide's tap from
		// sign-in to its page.
		SPUtil.putUserInfo(main, "islogin", "true");
		tap(1, slide("web", LOTTERY, "刮刮乐抽奖"));
		Intent lottery = shadowOf(main).getNextStartedActivity();
		assertEquals(GuaGuaLotteryWebViewActivity.class.getName(), lottery.getComponent().getClassName());
		// The lottery page is built from the captured intent to check that its WebView loads
		// LOTTERY.
		ActivityController<GuaGuaLotteryWebViewActivity> page = Robolectric
				.buildActivity(GuaGuaLotteryWebViewActivity.class, lottery).setup();
		assertEquals(LOTTERY, shadowOf((WebView) page.get().findViewById(R.id.wv_web)).getLastLoadedUrl());

		// while the page is open the slider keeps its slide; once closed, the next web slide counts
		tap(0, slide("web", SHARE, "分享有礼"));
		assertEquals(GuaGuaLotteryWebViewActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Destroying the lottery page ends the slider's hold on the lottery slide, so the next web
		// tap opens the share page.
		page.pause().stop().destroy();
		tap(0, slide("web", SHARE, "分享有礼"));
		assertEquals(GuaGuaShareWebVeiwActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * java.util.Timer names its threads "Timer-" followed by a number; comparing sets taken before
	 * and after isolates the carousel's own timer.
	 */
	private static Set<Thread> timers() {
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) {
				timers.add(thread);
			}
		}
		return timers;
	}

	/**
	 * A minimal text-type item; the empty Counter lets the row bind a like count.
	 */
	private static MainListFeedBean text(String title) {
		MainListFeedBean item = new MainListFeedBean();
		item.media_type = "text";
		item.title = title;
		item.counter = new Counter();
		return item;
	}

	@Test
	public void aFeedListsSliderRowComesFirstAndRunsOnlyOnScreen() throws Exception {
		Set<Thread> before = timers();
		SliderViewPagerAdapter slides = new SliderViewPagerAdapter(main,
				Arrays.asList(slide("article", null, "专题"), slide("web", LOTTERY, "刮刮乐抽奖")));
		// The slider adapter passed in becomes row 0, so two items give a count of 3 and the last
		// item sits at position 2.
		FeedListItemAdapter2 feeds = new FeedListItemAdapter2(main, Arrays.asList(text("第一条"), text("最后一条")), slides,
				null, 3);
		ListView list = new ListView(main);
		list.setAdapter(feeds);
		main.setContentView(list);
		// Runs the pending layout, which starts the carousel timer.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getCount());
		assertEquals("最后一条", ((TextView) feeds.getView(2, null, list).findViewById(R.id.tv_feed_title_zero)).getText());

		Set<Thread> carousel = timers();
		carousel.removeAll(before);
		assertEquals(1, carousel.size());
		// Replacing the content view takes the list off screen, which must end the timer thread.
		main.setContentView(new View(main));
		FavTestSupport.await(() -> !carousel.iterator().next().isAlive());
		// back on screen, it advances again 3 s later
		main.setContentView(list);
		ViewPager slider = (ViewPager) feeds.getView(0, null, list).findViewById(R.id.vp_slider);
		int shown = slider.getCurrentItem();
		// Advances the main looper's clock by 3 s, enough for exactly one step of the carousel.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown + 1, slider.getCurrentItem());
	}
}
