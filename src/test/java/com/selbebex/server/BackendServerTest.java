package com.selbebex.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bramero.data.category.Category;
import com.bramero.datahelper.JSONParser;
import com.google.gson.Gson;
import com.selbebex.domain.FavFeedBean;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.domain.discovery.DiscoveryBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The backend replacement through plain HTTP: sessions, likes, search, and answers that parse
 * into the app's beans.
 */
public class BackendServerTest {

	private static final String BASE = "http://127.0.0.1:" + BackendServer.PORT;
	private String cookie;

	@Before
	public void setUp() {
		BackendServer.start();
		BackendServer.reset();
	}

	@Test
	public void favListNeedsTheOpenCallbackSession() throws IOException {
		assertEquals(401, call("GET", "/fav/list", null).code);
		login("2", "qq-10001");
		FavFeedBean fav = new Gson().fromJson(call("GET", "/fav/list", null).body, FavFeedBean.class);
		assertEquals(40, fav.body.list.size());
		assertEquals(1, fav.body.list.get(0).counter.has_like);
		login("2", "qq-empty");
		assertEquals(0, new Gson().fromJson(call("GET", "/fav/list", null).body, FavFeedBean.class).body.list.size());
		assertEquals(400, call("POST", "/open/callback", "mediaId=-1&params={}").code);
	}

	@Test
	public void likeAndUnlikeChangeFavouritesAndCount() throws IOException {
		login("1", "weibo-20001");
		int before = search("程序员").get(0).counter.likes;
		call("GET", "/article/105/like", null);
		call("GET", "/article/105/like", null);
		MainListFeedBean liked = new Gson().fromJson(call("GET", "/fav/list", null).body, FavFeedBean.class).body.list.get(0);
		assertEquals(105, liked.id);
		assertEquals(before + 1, liked.counter.likes);
		call("GET", "/article/105/unlike", null);
		assertEquals(before, search("程序员").get(0).counter.likes);
		assertEquals(5, new Gson().fromJson(call("GET", "/fav/list", null).body, FavFeedBean.class).body.list.size());
	}

	@Test
	public void searchMatchesTitles() throws IOException {
		List<MainListFeedBean> found = search("电影");
		assertTrue(found.size() > 3);
		for (MainListFeedBean f : found) {
			assertTrue(f.title.contains("电影"));
		}
		assertEquals(0, search(" ").size());
	}

	@Test
	public void answersParseIntoTheAppsBeans() throws IOException {
		DiscoveryBean.DiscoveryBodyBean d = JSONParser.parseDisvocer(call("GET", "/discovery", null).body).body;
		assertTrue(d.slider.size() > 0 && d.special.size() > 0 && d.day_hot.size() > 0 && d.user_rank.size() > 0);
		assertEquals("脑洞大开", d.special_name);
		assertEquals(3, d.topic.size());
		assertEquals("video", d.hot_video.get(0).media_type);
		assertEquals("music", d.hot_music.get(0).media_type);
		assertTrue(d.extended_a.col_a.size() > 0 && d.extended_b.col_b.size() > 0);
		List<MainListFeedBean> random = new ArrayList<MainListFeedBean>();
		JSONParser.paraseDiscoverRandom(random, call("GET", "/discovery/random", null).body);
		assertEquals(6, random.size());
		// a row reads a media entry's picture from the text after the last "=" of its second field
		String field = d.hot_music.get(0).meta.list.get(0).toString().split(",")[1];
		String picture = field.substring(field.lastIndexOf("=") + 1, field.length() - 1);
		assertEquals(200, call("GET", picture.substring(BASE.length()), null).code);

		Category.CategoryBody c = new Gson().fromJson(call("GET", "/config", null).body, Category.class).body;
		assertEquals(5, c.category.size());
		assertNotNull(c.config);
		assertNotNull(c.login);
		assertTrue(c.ver.search_recommend_keyword.contains("猫"));
		assertTrue(c.ver.app_category.contains("\"default\""));
	}

	private List<MainListFeedBean> search(String keyword) throws IOException {
		String json = call("GET", "/search?keyword=" + URLEncoder.encode(keyword, "UTF-8"), null).body;
		return new Gson().fromJson(json, FavFeedBean.class).body.list;
	}

	private void login(String mediaId, String openid) throws IOException {
		String profile = URLEncoder.encode("{\"openid\":\"" + openid + "\"}", "UTF-8");
		Answer a = call("POST", "/open/callback", "mediaId=" + mediaId + "&params=" + profile);
		assertEquals(200, a.code);
		cookie = a.cookie.split(";")[0];
	}

	private Answer call(String method, String path, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
		c.setRequestMethod(method);
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		Answer a = new Answer();
		a.code = c.getResponseCode();
		a.cookie = c.getHeaderField("Set-Cookie");
		InputStream in = a.code < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		a.body = out.toString("UTF-8");
		return a;
	}

	private static class Answer {
		int code;
		String body, cookie;
	}
}
