package com.selbebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bramero.datahelper.DataStorer;
import com.bramero.datahelper.UrlContants;
import com.selbebex.domain.FavFeedBean;
import com.selbebex.http.HttpHelper;
import com.selbebex.server.BackendServer;
import com.selbebex.utils.Contexts;
import com.selbebex.utils.DataStore;
import com.selbebex.utils.JsonPaser;
import com.selbebex.utils.SPUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the sign-in, favourites, row and slider tests. */
public class FavTestSupport {

	/** A seeded server and the app state that outlives one test in the sandbox. */
	public static void reset() {
		BackendServer.start();
		BackendServer.reset();
		forgetProcessState();
	}

	/** The app's static state, which a new process of the app starts without. */
	public static void forgetProcessState() {
		HttpHelper.mApp = null; // else it keeps an earlier test's application and cookies
		DataStore.getInstance().setFeedList(null);
		DataStore.getInstance().setmFavFeedBean(null);
		Contexts.firstComeInCollection = true;
		Contexts.canShowInfoToast = true;
		MyApplication.set_url_flag = true;
		ImageLoader.getInstance().clearMemoryCache();
	}

	/** Signs in as the seeded account of openid, as AuthActivity does. */
	public static void signIn(String openid) {
		String answer = HttpHelper.postCount2Server(RuntimeEnvironment.getApplication(), UrlContants.getOpenCallback(),
				"QQ", "{\"platform\":\"QQ\",\"openid\":\"" + openid + "\"}", "");
		DataStorer.getInstance().setUserInfo(answer.substring(0, answer.lastIndexOf("!")));
		SPUtil.putUserInfo(RuntimeEnvironment.getApplication(), "islogin", "true");
	}

	/** A feed list answer of the session user (fav list, search). */
	public static FavFeedBean feeds(String url) {
		return JsonPaser.paser(HttpHelper.connServerForResult(RuntimeEnvironment.getApplication(), url, null, null),
				FavFeedBean.class);
	}

	/** Runs the main looper until done holds (background answers come back through it). */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue(done.call());
	}

	/** A finger moved on view from fromY to toY, held still, then lifted; the looper runs on a while. */
	public static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			t += 50;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		t += 500;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}
}
