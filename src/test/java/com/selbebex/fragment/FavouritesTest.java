/*
 * Follows MainActivity's Favourites page, the pager's second fragment. Without a login it is
 * FavLoginFragment; after a QQ sign-in through AuthActivity it becomes FavFeedListFragment, and it
 * stays that way after a simulated restart that drops cookies, the HTTP client and process state.
 * The list grows from 27 to 34 to 40 rows on pull-up, while a pull-down only shows a toast. An
 * account without favourites gets the no-data view, and a stopped server gets ErrorFragment. Tests
 * that stop BackendServer rely on the @After method to start it again.
 */
package com.selbebex.fragment;

import static com.selbebex.FavTestSupport.await;
import static com.selbebex.FavTestSupport.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.bramero.activity.umeng.AuthActivity;
import com.bramero.datahelper.DataStorer;
import com.selbebex.FavTestSupport;
import com.selbebex.MainActivity;
import com.selbebex.MyApplication;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.pullrefreshview.PullToRefreshListView;
import com.selbebex.server.BackendServer;
import com.selbebex.utils.DataStore;
import com.selbebex.utils.SPUtil;

import im.naodong.gaonengfun.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Signing in turns the Favourites page into the list, kept on a new start, which pages 27, 34, 40. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Before
	public void setUp() {
		FavTestSupport.reset();
	}

	@After
	public void restartServer() {
		// Some tests stop the server, so it is started again after every test.
		BackendServer.start();
	}

	private ActivityController<MainActivity> started;
	private MainActivity main;

	private Fragment favPage() {
		// the pager's tag of its second page
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":1");
	}

	private int rows() {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_feedlist)).getRefreshableView();
		// Footer views are left out so only feed rows count; with no adapter yet the count is 0.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
	}

	private void startMain() {
		// rows keep no selection that a later layout would jump back to
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		started = Robolectric.buildActivity(MainActivity.class).setup();
		main = started.get();
	}

	@Test
	public void signingInTurnsTheFavouritesPageIntoTheList() throws Exception {
		startMain();
		assertTrue(favPage() instanceof FavLoginFragment);
		main.findViewById(R.id.rl_nologin_loginbtn).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AuthActivity.class.getName(), login.intent.getComponent().getClassName());

		final AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, login.intent).setup().get();
		auth.findViewById(R.id.btn_auth_qq).performClick();
		await(() -> auth.isFinishing());
		// AuthActivity finishes with result code 1, which is passed back to main below.
		assertEquals(1, shadowOf(auth).getResultCode());
		assertEquals("true", SPUtil.getUserInfo(RuntimeEnvironment.getApplication(), "islogin", "false"));
		assertEquals("脑洞QQ君", DataStorer.getInstance().getUserInfo().nickname);

		// Delivering the sign-in result is what swaps the Favourites page to the list.
		shadowOf(main).receiveResult(login.intent, 1, null);
		assertTrue(favPage() instanceof FavFeedListFragment);
		await(() -> rows() == 27);
		String firstTitle = firstTitle();

		// a new start: a new client with no cookies in memory, the stored preferences and the server kept
		MyApplication.getInstance().getCookieStore().clear();
		// Clearing the client through reflection makes the next start build a new one, as a fresh
		// process would.
		ReflectionHelpers.setField(MyApplication.getInstance(), "mHttpClient", null);
		FavTestSupport.forgetProcessState();
		startMain();
		assertTrue(favPage() instanceof FavFeedListFragment);
		await(() -> rows() == 27);
		assertEquals(firstTitle, firstTitle());
	}

	private String firstTitle() {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_feedlist)).getRefreshableView();
		return ((MainListFeedBean) list.getItemAtPosition(0)).title;
	}

	@Test
	public void favouritesPageOnPullUpWhilePullDownOnlyTellsThereIsNothingNew() throws Exception {
		FavTestSupport.signIn("qq-10001");
		startMain();
		await(() -> rows() == 27);
		View list = main.findViewById(R.id.lv_feedlist);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.fl_fav_nodata).getVisibility());

		assertEquals(0, ShadowToast.shownToastCount());
		// Dragging down from y 50 to y 400 is a pull-down; it must leave the 27 rows unchanged.
		drag(list, 50, 400);
		assertEquals("暂时没有新内容", ShadowToast.getTextOfLatestToast());
		assertEquals(27, rows());

		ListView rowsView = ((PullToRefreshListView) list).getRefreshableView();
		for (int expected : new int[] { 34, 40 }) {
			// near the end at once, then a drag that comes to rest on the last row
			rowsView.setSelection(rowsView.getCount() - 1);
			// Lets the selection's layout settle before the drag.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			drag(list, 300, 0);
			assertEquals(expected, rows());
			// the new slice comes in below the rows already read
			assertTrue(rowsView.getFirstVisiblePosition() > 0);
		}

		// a pull-down, then leaving before its toast is due
		((FavFeedListFragment) favPage()).onPullDownToRefresh(null);
		// The activity is destroyed while the pull-down's toast is still pending; idling 1 s more
		// runs that task after destruction.
		started.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void anAccountWithoutFavouritesShowsTheNoDataPage() throws Exception {
		FavTestSupport.signIn("qq-empty");
		startMain();
		// Waits until the fav payload has a body, so the empty list means no favourites rather
		// than a load still pending.
		await(() -> DataStore.getInstance().getmFavFeedBean() != null && DataStore.getInstance().getmFavFeedBean().body != null);
		assertEquals(0, rows());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fl_fav_nodata).getVisibility());
	}

	@Test
	public void aFailedLoadShowsTheErrorPage() throws Exception {
		FavTestSupport.signIn("qq-10001");
		BackendServer.stop();
		startMain();
		// With the server stopped, the signed-in load fails and the page turns into ErrorFragment.
		await(() -> favPage() instanceof ErrorFragment);
	}
}
