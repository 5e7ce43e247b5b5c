/*
 * Starts MainActivity against the seeded backend with a fresh ConfigManager, then checks its two
 * pager pages: Discover and, while signed out, the Favourites sign-in page. One test waits for the
 * Discover list and the server config. It then checks that the category list screen shows one cell
 * per configured category. The other test swaps the Favourites page for an error page, and then,
 * through a returned sign-in, for the favourites list.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.bramero.activity.umeng.AuthActivity;
import com.bramero.datahelper.ConfigManager;
import com.selbebex.base.basefragment.BaseFragment;
import com.selbebex.activity.category.CategoryListActivity;
import com.selbebex.fragment.DiscoverFragment2;
import com.selbebex.fragment.ErrorFragment;
import com.selbebex.fragment.FavFeedListFragment;
import com.selbebex.fragment.FavLoginFragment;
import com.selbebex.server.BackendServer;

import im.naodong.gaonengfun.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher shows the Discover and Favourites pages and takes the server config. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() throws Exception {
		BackendServer.start();
		// reset returns the backend to its seeded data, so each test sees the same answers.
		BackendServer.reset();
		// a fresh config holder, so only this start can fill it
		Field f = ConfigManager.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
		// The activity is built after the singleton is cleared, so any config found later came
		// from this start.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so this
	 * finds the live fragment at a position.
	 */
	private Fragment page(int position) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + position);
	}

	@Test
	public void startsBothPagesAndTakesTheConfig() throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
		assertEquals("发现", pager.getAdapter().getPageTitle(0));
		assertEquals("收藏", pager.getAdapter().getPageTitle(1));
		assertTrue(page(0) instanceof DiscoverFragment2);
		assertTrue(page(1) instanceof FavLoginFragment);
		final ListView random = (ListView) page(0).getView().findViewById(R.id.modules_label_container_random_look);
		// The list adapter and the config both arrive from background requests, so the looper is
		// pumped until both are in.
		FavTestSupport.await(() -> random.getAdapter() != null && ConfigManager.getInstance().checkConfigResult());
		// The seeded data gives the random-look list six rows.
		assertEquals(6, random.getAdapter().getCount());
		assertTrue(page(1).getView().findViewById(R.id.rl_nologin_loginbtn) != null);

		// the config's categories are what the category list shows
		assertEquals("搞笑", ConfigManager.getInstance().getCategory().get(0).name);
		// A separate CategoryListActivity is built, and its grid count is compared with the same
		// singleton's category count.
		GridView grid = (GridView) Robolectric.buildActivity(CategoryListActivity.class).setup().get()
				.findViewById(R.id.gv_category_list);
		assertEquals(ConfigManager.getInstance().getCategory().size(), grid.getAdapter().getCount());
	}

	@Test
	public void errorPageAndSignInSwapTheFavouritesPage() {
		// The Favourites page is replaced in place; page 0 must stay the Discover fragment.
		activity.show404Fragment((BaseFragment) page(1));
		assertTrue(page(1) instanceof ErrorFragment);
		// The error page's only visible text is the load failed string.
		assertEquals(activity.getString(R.string.main_load_failed) + "\n", Screen.texts(page(1).getView()));
		assertTrue(page(0) instanceof DiscoverFragment2);

		// the slider's sign-in (request 100) comes back logged in
		Intent signIn = new Intent(activity, AuthActivity.class);
		activity.startActivityForResult(signIn, 100);
		// receiveResult hands code 1 for request 100 straight to the activity's result handling,
		// without running AuthActivity.
		shadowOf(activity).receiveResult(signIn, 1, null);
		assertTrue(page(1) instanceof FavFeedListFragment);
		// The swap keeps the page title unchanged.
		assertEquals("收藏", ((ViewPager) activity.findViewById(R.id.vp_main)).getAdapter().getPageTitle(1));
	}
}
