/*
 * Drives the account binding screen under Robolectric against the seeded backend, signed in as a
 * seeded QQ account. open builds the screen from bind, event and title extras and checks that the
 * bind type picks the title, hint and explanation strings. save types an account, taps save, waits
 * for the screen to finish, then checks the toast and the result intent. Binding QQ and then Weibo
 * checks that each bind updates only its own field of the stored user.
 */
package com.bramero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bramero.datahelper.DataStorer;
import com.selbebex.FavTestSupport;

import im.naodong.gaonengfun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Binding a QQ or Weibo account for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class BindSocialActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		FavTestSupport.reset();
		// Signing in stores the user info that the QQ box and the assertions read.
		FavTestSupport.signIn("qq-10001");
	}

	@Test
	public void savingBindsTheAccountThenDoesTheTask() throws Exception {
		BindSocialActivity qq = open("qq", R.string.edit_bound_qq, R.string.edit_qq_num, R.string.edit_qq_explain);
		// The QQ box starts filled with the account already stored for the user.
		assertEquals(DataStorer.getInstance().getUserInfo().qq, input(qq).getText().toString());
		save(qq, "20002", "绑定QQ完成，获得20积分");
		assertEquals("20002", DataStorer.getInstance().getUserInfo().qq);

		BindSocialActivity weibo = open("weibo", R.string.edit_bound_sina, R.string.edit_sina_num, R.string.edit_sina_explain);
		save(weibo, "naodong_wb", "绑定微博完成，获得20积分");
		assertEquals("naodong_wb", DataStorer.getInstance().getUserInfo().weibo);
		assertEquals("20002", DataStorer.getInstance().getUserInfo().qq);
	}

	@Test
	public void emptyInputWithNoStoredAccountOnlyCloses() {
		BindSocialActivity weibo = open("weibo", R.string.edit_bound_sina, R.string.edit_sina_num, R.string.edit_sina_explain);
		// No Weibo account is stored and the box is left empty, so save just closes the screen.
		weibo.findViewById(R.id.tv_navigation_save).performClick();
		assertTrue(weibo.isFinishing());
		// No result intent is set, so the caller receives no account.
		assertNull(shadowOf(weibo).getResultIntent());
	}

	private BindSocialActivity open(String type, int title, int hint, int explain) {
		// The bind extra is the type (qq or weibo), and the event extra is bind_ followed by it,
		// e.g. bind_qq.
		Intent intent = new Intent(app, BindSocialActivity.class).putExtra("bind", type).putExtra("event", "bind_" + type)
				.putExtra("title", "绑定");
		BindSocialActivity activity = Robolectric.buildActivity(BindSocialActivity.class, intent).setup().get();
		assertEquals(app.getString(title), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(app.getString(hint), input(activity).getHint().toString());
		assertEquals(app.getString(explain), ((TextView) activity.findViewById(R.id.tv_bound_direction)).getText().toString());
		return activity;
	}

	/** Saves the account; the task answer's msg shows and the screen returns the account. */
	private void save(BindSocialActivity activity, String account, String taskMsg) throws Exception {
		input(activity).setText(account);
		activity.findViewById(R.id.tv_navigation_save).performClick();
		// The save answer comes back through the main looper, so the looper is pumped until the
		// screen finishes; only then are the toast and result read.
		FavTestSupport.await(() -> activity.isFinishing());
		assertEquals(taskMsg, ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The result extra's key is the bind type itself, e.g. qq maps to 20002.
		assertEquals(account, shadowOf(activity).getResultIntent().getStringExtra(activity.getIntent().getStringExtra("bind")));
	}

	private EditText input(BindSocialActivity activity) {
		return (EditText) activity.findViewById(R.id.et_input_content);
	}
}
