package com.selbebex.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.bramero.activity.umeng.AuthActivity;
import com.selbebex.FavTestSupport;
import com.selbebex.MainActivity;
import com.selbebex.activity.guagua.GuaGuaLotteryWebViewActivity;
import com.selbebex.activity.guagua.GuaGuaShareWebVeiwActivity;
import com.selbebex.domain.MainListBean.MainListBodyBean.MainListSliderBean;
import com.selbebex.utils.SPUtil;

import im.naodong.gaonengfun.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J10: a web slide opens the lottery or share page when logged in, else the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SliderViewPagerAdapterTest {

	private final String BASE = RuntimeEnvironment.getApplication().getString(R.string.server_url);
	private final String LOTTERY = BASE + "/article/127";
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
		assertEquals(slides.length * 5000, adapter.getCount());
		((View) adapter.instantiateItem(pager, position)).performClick();
	}

	@Test
	public void aWebSlideOpensItsPageWhenLoggedInAndTheSignInWhenNot() {
		tap(3, slide("article", null, "专题"), slide("web", LOTTERY, "刮刮乐抽奖"));
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AuthActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(100, login.requestCode);

		SPUtil.putUserInfo(main, "islogin", "true");
		tap(1, slide("web", LOTTERY, "刮刮乐抽奖"));
		Intent lottery = shadowOf(main).getNextStartedActivity();
		assertEquals(GuaGuaLotteryWebViewActivity.class.getName(), lottery.getComponent().getClassName());
		ActivityController<GuaGuaLotteryWebViewActivity> page = Robolectric
				.buildActivity(GuaGuaLotteryWebViewActivity.class, lottery).setup();
		assertEquals(LOTTERY, shadowOf((WebView) page.get().findViewById(R.id.wv_web)).getLastLoadedUrl());

		// while the page is open the slider keeps its slide; once closed, the next web slide counts
		tap(0, slide("web", SHARE, "分享有礼"));
		assertEquals(GuaGuaLotteryWebViewActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		page.pause().stop().destroy();
		tap(0, slide("web", SHARE, "分享有礼"));
		assertEquals(GuaGuaShareWebVeiwActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
