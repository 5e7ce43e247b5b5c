package com.selbebex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.bramero.datahelper.ConfigManager;
import com.selbebex.pullrefreshview.PullToRefreshListView;
import com.selbebex.server.BackendServer;

import im.naodong.gaonengfun.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start (not a test; surefire's default includes leave it out): starts the backend
 * replacement and MainActivity (signed in), waits for both pages and the config from the server,
 * prints what each page shows and writes its screenshot to target/app-page-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	@Test
	public void start() throws Exception {
		BackendServer.start();
		// signed in as the seeded QQ account, so the Favourites page loads from the server too
		FavTestSupport.signIn("qq-10001");
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
		FavTestSupport.await(() -> page(activity, 1) != null && page(activity, 1).getView() != null
				&& ((PullToRefreshListView) page(activity, 1).getView().findViewById(R.id.lv_feedlist)).getRefreshableView().getAdapter() != null
				&& ((ListView) page(activity, 0).getView().findViewById(R.id.modules_label_container_random_look)).getAdapter() != null
				&& ConfigManager.getInstance().checkConfigResult());
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, true);
			// time for the swipe and the pictures
			for (int t = 0; t < 100; t++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
			System.out.println("== " + pager.getAdapter().getPageTitle(i) + " ==");
			System.out.print(Screen.texts(page(activity, i).getView()));
			View decor = activity.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(shot));
			File file = new File("target/app-page-" + i + ".png");
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screenshot: " + file.getAbsolutePath());
		}
	}

	private static Fragment page(MainActivity activity, int position) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + position);
	}
}
