/*
 * Device tests, run as an AndroidTestCase, that exercise the feed DAO, a URL-cleaning regex, a
 * form POST to a user callback endpoint and a time formatter. Most of them print results instead
 * of asserting them. The DAO tests build FeedDaoImpl from the test's Context. testHttp sends the
 * same mediaId/params form that HttpHelper.postCount2Server builds, but through its own client.
 */
package com.selbebex.test;

import android.test.AndroidTestCase;

import com.xk.utils.DeviceUtils;
import com.selbebex.dao.impl.FeedDaoImpl;
import com.selbebex.domain.ListBean;
import com.selbebex.utils.TimeFormater;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class TestDB extends AndroidTestCase {
	public void test() {
		FeedDaoImpl impl = new FeedDaoImpl(getContext());
		ListBean a = new ListBean();
		// FeedBean is an inner class of BodyBean, which is an inner class of ListBean, so each
		// level needs an enclosing instance: first a.new BodyBean(), then .new FeedBean(...).
		ListBean.BodyBean.FeedBean b = a.new BodyBean().new FeedBean(3, "asd", "asd", "asd", 123,13434,234234,"share",2134);
	}

	public void testQuery() {
	}

	public void testDelete() {
		FeedDaoImpl impl = new FeedDaoImpl(getContext());
		// Passes 1 to deleteFedd on the test Context's database; nothing checks the outcome.
		impl.deleteFedd(1);
	}

	public void testUpdate() {

	}

	public void testURL() {
		String str = "http://203.0.113.10:82/article/list?appkey=1&term_id=1";
		// Worked example: "a:8/x?k=1" becomes "a8xk1", because ':', '/', '?' and '=' are each
		// removed.
		str = str.replaceAll("[^\\w]", ""); // 正则表达式:只保留字母、数字和下划线
		System.out.println(str);
	}

	public void testHttp() {
		HttpPost httpPost =null;

		String strUrl="http://203.0.113.10:82/user/open_callback?appkey=1"; 
		
		
		String body = "{\"ret\":\"0\",\"is_yellow_year_vip\":\"0\",\"figureurl_qq_1\":\"http://q.qlogo.cn/qqapp/YOUR_APP_ID/YOUR_OPEN_ID/40\",\"nickname\":\"测试\",\"figureurl_qq_2\":\"http://q.qlogo.cn/qqapp/YOUR_APP_ID/YOUR_OPEN_ID/100\",\"yellow_vip_level\":\"0\",\"is_lost\":\"0\",\"msg\":\"\",\"city\":\"开封\",\"id\":\"YOUR_OPEN_ID\",\"figureurl_1\":\"http://qzapp.qlogo.cn/qzapp/YOUR_APP_ID/YOUR_OPEN_ID/50\",\"vip\":\"0\",\"figureurl_2\":\"http://qzapp.qlogo.cn/qzapp/YOUR_APP_ID/YOUR_OPEN_ID/100\",\"level\":\"0\",\"province\":\"河南\",\"gender\":\"男\",\"is_yellow_vip\":\"0\",\"figureurl\":\"http://qzapp.qlogo.cn/qzapp/YOUR_APP_ID/YOUR_OPEN_ID/30\"}";
		
		httpPost = new HttpPost(strUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 2 is the value HttpHelper.getTypeFromPlatName returns for "QQ".
		params.add(new BasicNameValuePair("mediaId", "" + 2 ));
		params.add(new BasicNameValuePair("params", body));
		try {//设置编码方式
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			System.out.println("设置参数成功");
			// mContext is the Context field inherited from AndroidTestCase.
			httpPost.setHeader("User-Agent", "NaoDong android "+DeviceUtils.getAndroidVersion(mContext));
			
			// Uses a new DefaultHttpClient instead of the application's shared client, so this
			// test does not need the app object to be set up.
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpPost);
			System.out.println(httpResponse == null?"null": "not Null");
			
			// Only the status line is printed; the response body is neither read nor checked.
			System.out.println("response Code:-->" + String.valueOf(httpResponse.getStatusLine()));
			
		}catch (UnsupportedEncodingException e) {
			System.out.println("Encode 出错");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			System.out.println("连接网络出错");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void testInsertAccessConfirm() {
	}
	
	public void testFormatDate(){
		
		// The returned value is not checked, so this test passes unless the call throws.
		TimeFormater.getDayCount(1416885600);
	}
}
