/*
 * Runs HttpHelper and XHttpUtils against a JDK HttpServer on a free local port, which records each
 * request's body, Cookie and User-Agent and answers by path. For the blocking helpers it checks
 * their results on 200 and on failure, the stored session cookie, and the form and multipart
 * bodies. For the XHttpUtils callbacks it checks that the request code is passed through and that
 * they run on the main looper.
 */
package com.selbebex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bramero.datahelper.DataStorer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The blocking helpers and the asynchronous requests against a local HTTP endpoint. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String base;
	/**
	 * These are written on the server's handler thread and read by the test thread, hence
	 * volatile.
	 */
	private volatile String lastBody;
	private volatile String lastCookie;
	private volatile String lastAgent;

	@Before
	public void startServer() throws Exception {
		// Drops any application HttpHelper kept from an earlier test, along with its cookies.
		HttpHelper.mApp = null;
		// Port 0 lets the system choose a free port, and base is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** /ok answers 200 and echoes the body, /login sets a session, anything else is a 404 with a body. */
	private void answer(HttpExchange ex) throws java.io.IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		// The whole request body is read before answering, so lastBody holds all of it.
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		lastBody = buf.toString("UTF-8");
		lastCookie = ex.getRequestHeaders().getFirst("Cookie");
		lastAgent = ex.getRequestHeaders().getFirst("User-Agent");
		String path = ex.getRequestURI().getPath();
		int status = 404;
		if (path.equals("/login")) {
			ex.getResponseHeaders().add("Set-Cookie", "sid=s1; Path=/");
			status = 200;
		} else if (path.equals("/ok")) {
			status = 200;
		}
		// A 200 echoes the request body after "answer:", so tests can see exactly what the client
		// sent.
		byte[] out = (status == 200 ? "answer:" + lastBody : "missing").getBytes("UTF-8");
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	@Test
	public void connServerForResultGivesTheBodyOnlyOn200() throws Exception {
		// A 404 gives "" even though the server sends the body "missing".
		assertEquals("", HttpHelper.connServerForResult(context, base + "/missing", null, null));
		assertEquals("", HttpHelper.connServerForResult(context, base + "/missing", null, null));
		// The two failed answers must have given their pooled connections back.
		assertEquals("answer:", CompletableFuture
				.supplyAsync(() -> HttpHelper.connServerForResult(context, base + "/ok", null, null)).get(10, TimeUnit.SECONDS));
		// The helper sets this User-Agent on its requests.
		assertEquals("NaoDong android 1.0", lastAgent);

		final List<Integer> whats = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				whats.add(msg.what);
			}
		};
		// With the server stopped the connection fails. The handler then gets a message on the
		// main looper, delivered by the idle below, and the test expects 3 as the first what.
		server.stop(0);
		assertEquals("", HttpHelper.connServerForResult(context, base + "/ok", handler, null));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, (int) whats.get(0));
	}

	@Test
	public void loginPostKeepsTheSessionForTheAvatarUpload() throws Exception {
		// For the "qq" platform the answer is the body followed by "!" and the last argument, and
		// /login also sets the session cookie.
		String answer = HttpHelper.postCount2Server(context, base + "/login", "qq", "{\"nickname\":\"测试\"}", "cook");
		assertTrue(answer, answer.startsWith("answer:") && answer.endsWith("!cook"));
		// The URL-encoded form body carries mediaId 2 for this platform and the JSON as params.
		assertEquals("mediaId=2&params={\"nickname\":\"测试\"}", URLDecoder.decode(lastBody, "UTF-8"));
		// Only the cookie's name and value are stored, not its Path attribute.
		assertEquals("sid=s1", DataStorer.getInstance().getCookie());
		// On a 404 the body part is empty, so only "!cook" is left, and this platform sends
		// mediaId -1.
		assertEquals("!cook", HttpHelper.postCount2Server(context, base + "/missing", "Douban", "{}", "cook"));
		assertTrue(lastBody.startsWith("mediaId=-1"));

		File avatar = new File(context.getCacheDir(), "avatar.png");
		FileOutputStream fos = new FileOutputStream(avatar);
		fos.write("PNGDATA".getBytes("UTF-8"));
		fos.close();
		// The upload sends the session from the login above as its Cookie.
		assertTrue(HttpHelper.postImage2Server(context, base + "/ok", avatar.getPath()));
		assertEquals("sid=s1", lastCookie);
		// the stored session goes as a request cookie also where the client's store has none for the host
		assertTrue(HttpHelper.postImage2Server(context, base.replace("127.0.0.1", "localhost") + "/ok", avatar.getPath()));
		assertEquals("sid=s1", lastCookie);
		// The multipart body has a nickname text field and a file part with the file's name and
		// bytes.
		assertTrue(lastBody.contains("name=\"nickname\"") && lastBody.contains("上生点"));
		assertTrue(lastBody.contains("filename=\"avatar.png\"") && lastBody.contains("PNGDATA"));
		// A 404 and a file that does not exist both give false.
		assertFalse(HttpHelper.postImage2Server(context, base + "/missing", avatar.getPath()));
		assertFalse(HttpHelper.postImage2Server(context, base + "/ok", avatar.getPath() + ".gone"));
	}

	/** Records one answer and the thread it came on. */
	private static class Answer implements XHttpUtils.HttpConnURLListener {
		String result;
		/**
		 * -1 means no callback has run yet; both callbacks overwrite it, which ends await.
		 */
		int code = -1;
		HttpException error;
		boolean onMain;

		@Override
		public void onSucess(ResponseInfo<String> responseInfo, int resultCode) {
			result = responseInfo.result;
			code = resultCode;
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onFailure(HttpException e, String msg, int resultCode) {
			error = e;
			code = resultCode;
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}

		/**
		 * Polls for about five seconds (500 × 10 ms), idling the main looper each round so
		 * callbacks posted there can run.
		 */
		void await() throws InterruptedException {
			for (int i = 0; i < 500 && code == -1; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	@Test
	public void xHttpUtilsAnswersOnTheMainThreadWithTheCode() throws Exception {
		Answer ok = new Answer();
		// The 5 must come back unchanged as the callback's result code.
		XHttpUtils.connUrl2GetData(HttpMethod.GET, base + "/ok", ok, 5);
		ok.await();
		assertEquals(5, ok.code);
		assertEquals("answer:", ok.result);
		assertTrue(ok.onMain);

		Answer post = new Answer();
		RequestParams params = new RequestParams();
		params.addBodyParameter("qq", "123");
		// The POST form field is echoed as the url-encoded "qq=123".
		XHttpUtils.send(HttpMethod.POST, base + "/ok", params, post, 6);
		post.await();
		assertEquals("answer:qq=123", post.result);

		Answer missing = new Answer();
		// A 404 goes to onFailure with the request code and an HttpException carrying the status.
		XHttpUtils.connUrl2GetData(HttpMethod.GET, base + "/missing", missing, 7);
		missing.await();
		assertEquals(7, missing.code);
		assertEquals(404, missing.error.getExceptionCode());
		assertTrue(missing.onMain);
	}
}
