/*
 * Binds favourites, fetched after a test user signs in, into FeedListItemAdapter2 rows, then
 * checks each row's text, the image URIs it loads and the intent a tap starts, as recorded by the
 * activity's Robolectric shadow. row() inflates and checks one item, and tap() clicks a view and
 * takes the next started intent. toggle() clicks a like area twice, comparing the shown count and
 * the count the server returns after each click. setUp resets the shared test state, signs in and
 * refetches the list before every test, so changes a test makes to a bean do not carry into the
 * next test.
 */
package com.selbebex.adapter;

import static com.selbebex.FavTestSupport.await;
import static com.selbebex.FavTestSupport.feeds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.activity.details.XKNewsDetailsActivity;
import com.bramero.activity.umeng.AuthActivity;
import com.bramero.datahelper.UrlContants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selbebex.FavTestSupport;
import com.selbebex.activity.articledetail.OtherDetailActivity;
import com.selbebex.activity.showbigimg.ShowBigImage;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.domain.PictureWallBean.PictureWallBodyBean.PictureWallFeedBean;
import com.selbebex.ui.GreatPictureTextView;
import com.selbebex.utils.SPUtil;

import im.naodong.gaonengfun.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feed rows bind and open their screens; likes toggle on rows and picture-wall items. */
@RunWith(RobolectricTestRunner.class)
public class FeedRowsTest {

	/**
	 * Server root read from resources; every expected picture, article and detail URL below is
	 * built on it.
	 */
	private final String BASE = RuntimeEnvironment.getApplication().getString(R.string.server_url);
	/** title, first tag, editor, likes of the two row layouts */
	private static final int[] ONE_IMAGE = { R.id.tv_feed_title_zero, R.id.tv_feed_create_time_zero,
			R.id.tv_feed_theme_name_zero, R.id.tv_feed_praise_zero };
	/**
	 * Both arrays keep the same order, because row() reads index 0 as title, 1 as first tag, 2 as
	 * editor and 3 as likes; the "_zero" ids belong to the one-image layout.
	 */
	private static final int[] MORE_IMAGES = { R.id.tv_feed_title, R.id.tv_feed_create_time, R.id.tv_feed_theme_name,
			R.id.tv_feed_praise };

	private Activity activity;
	/**
	 * Fav list fetched fresh in setUp; fav(id) looks items up here.
	 */
	private List<MainListFeedBean> favs;

	@Before
	public void setUp() {
		FavTestSupport.reset();
		FavTestSupport.signIn("qq-10001");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		favs = feeds(UrlContants.getFavList()).body.list;
	}

	/**
	 * Linear search by id; an id missing from the list fails the test with an AssertionError
	 * carrying that id instead of returning null.
	 */
	private MainListFeedBean fav(int id) {
		for (MainListFeedBean item : favs) {
			if (item.id == id) {
				return item;
			}
		}
		throw new AssertionError(id);
	}

	/** Binds the row of item and checks its title, first tag, editor (or unknown) and likes. */
	private View row(MainListFeedBean item, int[] ids) {
		// A new single-item adapter with no convertView, so every call inflates a fresh row for
		// position 0.
		View row = new FeedListItemAdapter2(activity, Collections.singletonList(item), null, null, 3).getView(0, null, null);
		assertEquals(item.title, text(row, ids[0]));
		assertEquals(item.tags.get(0).name, text(row, ids[1]));
		// A null editor must show the uploader_unknown string rather than a nickname; item 101 is
		// used below to reach this branch.
		assertEquals(item.editor == null ? activity.getString(R.string.uploader_unknown) : item.editor.nickname,
				text(row, ids[2]));
		assertEquals(String.valueOf(item.counter.likes), text(row, ids[3]));
		return row;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps view, returns the screen it started. */
	private Intent tap(View row, int id, Class<?> screen) {
		row.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each tap is checked against its
		// own intent only; a null screen skips the class check for implicit intents.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (screen != null) {
			assertEquals(screen.getName(), intent.getComponent().getClassName());
		}
		return intent;
	}

	/**
	 * For example, pic(101, 1) gives BASE + "/attach/img/a101-1.png", the full-size address;
	 * thumbnails are loaded from "/attach/180x180/" instead.
	 */
	private String pic(int id, int i) {
		return BASE + "/attach/img/a" + id + "-" + i + ".png";
	}

	private static void assertLoading(String url, View row, int id) {
		// startsWith, because the loading URI recorded for the view may carry more after the
		// requested address.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(id)).startsWith(url));
	}

	@Test
	public void eachRowKindBindsAndItsTapOpensItsScreen() throws Exception {
		// Item 105 is a text row: tapping its card opens the detail screen with the detail URL and
		// the id as extras.
		View text = row(fav(105), ONE_IMAGE);
		Intent detail = tap(text, R.id.rl_feed_item_card_area_zero, XKNewsDetailsActivity.class);
		assertEquals(UrlContants.getDetail(105), detail.getStringExtra("url"));
		assertEquals(105, detail.getIntExtra("id", 0));

		MainListFeedBean anonymous = fav(101);
		// Clearing the editor on the shared bean is harmless, because setUp refetches favs before
		// the next test.
		anonymous.editor = null;
		View oneImage = row(anonymous, ONE_IMAGE);
		assertLoading(BASE + "/attach/180x180/a101-1.png", oneImage, R.id.iv_feed_image_zero);
		// ShowBigImage gets a bundle "imgurls" whose "keys" list holds the full-size URLs, not the
		// thumbnails.
		Bundle pictures = tap(oneImage, R.id.ll_feed_image_zero, ShowBigImage.class).getBundleExtra("imgurls");
		assertEquals(Arrays.asList(pic(101, 1)), pictures.getStringArrayList("keys"));

		View threeImages = row(fav(103), MORE_IMAGES);
		assertLoading(BASE + "/attach/180x180/a103-3.png", threeImages, R.id.iv_feed_image3);
		pictures = tap(threeImages, R.id.iv_feed_image3, ShowBigImage.class).getBundleExtra("imgurls");
		assertEquals(Arrays.asList(pic(103, 1), pic(103, 2), pic(103, 3)), pictures.getStringArrayList("keys"));
		// The third image was tapped, so the zero-based index is 2.
		assertEquals(2, pictures.getInt("index"));

		View oneVideo = row(fav(106), ONE_IMAGE);
		assertEquals(BASE + "/img/a106-1.png",
				tap(oneVideo, R.id.iv_feed_image_zero, OtherDetailActivity.class).getStringExtra("url"));
		final View videos = row(fav(108), MORE_IMAGES);
		assertEquals(BASE + "/img/a108-3.png", tap(videos, R.id.iv_feed_image3, OtherDetailActivity.class).getStringExtra("url"));
		final View music = row(fav(112), MORE_IMAGES);
		// The music row starts an implicit ACTION_VIEW intent, so null skips the component check.
		Intent play = tap(music, R.id.iv_feed_image2, null);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(BASE + "/article/112", play.getDataString());
		// each thumbnail lands in its own view
		await(() -> videos.findViewById(R.id.iv_feed_image3).getBackground() != null
				&& music.findViewById(R.id.iv_feed_image2).getBackground() != null);
	}

	@Test
	public void aRecycledRowShowsItsNewItem() {
		FeedListItemAdapter2 adapter = new FeedListItemAdapter2(activity, Arrays.asList(fav(105), fav(118), fav(106)),
				null, null, 3);
		View row = adapter.getView(0, null, null);
		// Passing the previous row as convertView makes the adapter rebind the same view for the
		// next item.
		row = adapter.getView(1, row, null);
		assertEquals(fav(118).title, text(row, R.id.tv_feed_title_zero));
		// a text row hid its picture; the video shown in it next needs it back
		row = adapter.getView(2, row, null);
		assertEquals(fav(106).title, text(row, R.id.tv_feed_title_zero));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_feed_image_zero).getVisibility());
	}

	/** Like, then cancel: the shown count and the server's follow both ways. */
	private void toggle(View area, TextView count, final int likes) throws Exception {
		// The count changes at once on the click; the server's count catches up asynchronously,
		// hence the await.
		area.performClick();
		assertEquals(String.valueOf(likes + 1), count.getText().toString());
		await(() -> serverLikes() == likes + 1);
		Thread.sleep(600); // taps within 500 ms of the last are dropped
		area.performClick();
		assertEquals(String.valueOf(likes), count.getText().toString());
		await(() -> serverLikes() == likes);
	}

	/** The chair article: liked by no one yet. */
	private static MainListFeedBean chair() {
		// The search result's first entry is taken to be the chair article.
		return feeds(UrlContants.getSearchUrl("会走路的椅子")).body.list.get(0);
	}

	/**
	 * Refetches on every call, so await keeps polling the server until the count changes.
	 */
	private static int serverLikes() {
		return chair().counter.likes;
	}

	@Test
	public void aLikeFromARowAndItsCancelReachTheServerAndNeedALogin() throws Exception {
		MainListFeedBean chair = chair();
		// has_like 0 makes the first click a like and the second its cancel.
		assertEquals(0, chair.counter.has_like);
		View row = row(chair, ONE_IMAGE);
		View area = row.findViewById(R.id.fl_feed_praise_zero);
		toggle(area, (TextView) row.findViewById(R.id.tv_feed_praise_zero), chair.counter.likes);
		await(() -> "点赞文章完成，获得2积分".equals(ShadowToast.getTextOfLatestToast()));

		// Clearing stored preferences signs the user out, so the same tap now opens AuthActivity
		// and shows the login toast.
		SPUtil.clearData(RuntimeEnvironment.getApplication());
		tap(row, R.id.fl_feed_praise_zero, AuthActivity.class);
		assertEquals("请先登录再点赞喵 (=￣ω￣=)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPictureWallItemTogglesItsLikeTheSameWay() throws Exception {
		MainListFeedBean chair = chair();
		PictureWallFeedBean picture = new PictureWallFeedBean();
		picture.id = chair.id;
		// The picture shares the chair's Counter object, not a copy of it.
		picture.counter = chair.counter;
		GreatPictureTextView count = new GreatPictureTextView(activity);
		FrameLayout area = new FrameLayout(activity);
		count.setFeedItem(picture);
		// The frame becomes the tap target for the count view's like toggle, so toggle() clicks
		// the frame and reads the text view.
		count.setFocusArea(area);
		toggle(area, count, chair.counter.likes);
	}
}
