/*
 * Static helpers for blocking HTTP calls through the application's shared HttpClient: a GET that
 * returns the body as text, a form POST that sends a platform id and user data, and a multipart
 * POST that uploads one file with a cookie header. Each method first fills the static mApp from
 * the caller's Context if it is still null, and from then on every call reuses that application
 * object. Every non-200 answer is drained before returning. Failures are printed and turned into
 * empty strings or false instead of being thrown, so callers must check the result. The calls
 * block while the request runs, so they must not run on Android's main thread.
 */
package com.selbebex.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bramero.datahelper.DataStorer;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.xk.utils.DeviceUtils;
import com.selbebex.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	/**
	 * Filled on the first call of any method from that caller's Context; later calls skip the
	 * assignment and use the first application object.
	 */
	public static MyApplication mApp;

	/**
	 * Returns the body of a 200 answer, or an empty string for any other status or failure. On a
	 * protocol or I/O error it also sends a Message with what = 3 to the handler when one is
	 * given.
	 */
	public static String connServerForResult(Context context, String strUrl,
			Handler handler, String cook) {
		if (mApp == null) {
			mApp = (MyApplication) (context.getApplicationContext());
		}
		String strResult = "";
		HttpGet httpRequest = new HttpGet(strUrl);
		httpRequest.setHeader("User-Agent", "NaoDong android "
				+ DeviceUtils.getAndroidVersion(context));
		// Prints the request headers; at this point the only one is the User-Agent set just above.
		Header[] headers = httpRequest.getAllHeaders();
		for (Header header : headers) {
			System.out.println(header.getName() + ":" + header.getValue());
		}

		try {
			HttpClient httpClient = mApp.getHttpClient();

			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// Only 200 counts as success; any other code, such as 404, leaves strResult empty.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Header[] responseHeaders = httpResponse.getAllHeaders();
				for (Header header : responseHeaders) {
					System.out.println(header.getName() + ":"
							+ header.getValue());
				}
				// 先收集全部字节再解码，避免多字节字符被缓冲区截断
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				InputStream inStream = httpResponse.getEntity().getContent();

				byte[] cBuffer = new byte[1024];
				int len = 0;
				// Copies the body in 1024-byte chunks until read returns -1; a 2500-byte body
				// takes three reads of 1024, 1024 and 452 bytes.
				while ((len = inStream.read(cBuffer)) != -1) {
					outStream.write(cBuffer, 0, len);
				}
				inStream.close();
				// Decodes with the platform default charset; the charset in the response headers
				// is not consulted.
				strResult = new String(outStream.toByteArray());

			} else {
				// Reads off the failed answer so that its pooled connection is free for the next call.
				EntityUtils.consume(httpResponse.getEntity());
			}
		} catch (ClientProtocolException e) {
			// This catch must stay before the IOException one, because ClientProtocolException is
			// a subclass of IOException and would otherwise be unreachable.
			System.out.println("protocol error");
			if (handler != null) {
				Message msg = Message.obtain();
				// Both error paths send the same code 3, so the handler cannot tell a protocol
				// error from an I/O error.
				msg.what = 3;
				handler.sendMessage(msg);
			}
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("IO error");
			if (handler != null) {
				Message msg = Message.obtain();
				msg.what = 3;
				handler.sendMessage(msg);
			}
			e.printStackTrace();
		}
		// strResult is assigned only after the whole body is read, so an error partway through the
		// stream still returns an empty string.
		return strResult;
	}

	/**
	 * Sends a form-encoded POST with mediaId (from getTypeFromPlatName) and params (the user info
	 * text). It returns the 200 body followed by '!' and cook. For example, body "ok" with cook
	 * "c1" gives "ok!c1". A non-200 answer or a caught exception gives "!c1", and a null cook
	 * appears as the text "null".
	 */
	public static String postCount2Server(Context context, String URL,
			String platName, String userInfo, String cook) {
		String userInfoFromServer = "";
		if (mApp == null) {
			mApp = (MyApplication) (context.getApplicationContext());
		}
		HttpPost post = new HttpPost(URL);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mediaId",
				getTypeFromPlatName(platName) + ""));
		params.add(new BasicNameValuePair("params", userInfo));
		try {// 设置编码方式
			// The UTF-8 form encoding turns non-ASCII user info into percent-encoded UTF-8 bytes.
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			System.out.println("设置参数成功");
			post.setHeader("User-Agent", "NaoDong android "
					+ DeviceUtils.getAndroidVersion(context));
			System.out.println(mApp == null ? "http == null" : "http != null");
			HttpClient httpClient = mApp.getHttpClient();
			HttpResponse httpResponse = httpClient.execute(post);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// EntityUtils.toString uses the charset from the response Content-Type and falls
				// back to ISO-8859-1 when none is given. The GET helper above decodes with the
				// platform default instead.
				userInfoFromServer = EntityUtils
						.toString(httpResponse.getEntity());
			} else {
				// Drains the body as in the GET helper; the method then returns only '!' and cook.
				EntityUtils.consume(httpResponse.getEntity());
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Encode 出错");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			System.out.println("连接网络出错");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userInfoFromServer + "!" + cook;
	}

	/**
	 * Maps a platform name to the numeric mediaId, ignoring case: "sinaweibo" gives 1, "QQ" gives
	 * 2 and "Renren" gives 3. Any other name gives -1, and so does null, because the literal is
	 * the receiver of equalsIgnoreCase.
	 */
	public static int getTypeFromPlatName(String platName) {
		int type = -1;
		if ("SinaWeibo".equalsIgnoreCase(platName)) {
			type = 1;
		} else if ("QQ".equalsIgnoreCase(platName)) {
			type = 2;
		} else if ("Renren".equalsIgnoreCase(platName)) {
			type = 3;
		}
		return type;
	}

	/**
	 * Uploads the file at fileUrl as the avatar part of a multipart POST to host, along with fixed
	 * nickname and description text parts, and sends the stored cookie. Returns true only for a
	 * 200 answer, after reading and printing its body; any other status or a caught exception
	 * returns false.
	 */
	public static boolean postImage2Server(Context context, String host, String fileUrl) {
		try {
			if (mApp == null) {
				mApp = (MyApplication) (context.getApplicationContext());
			}
			HttpClient httpclient = mApp.getHttpClient();
			HttpPost httppost = new HttpPost(host);
			// The cookie is read from the DataStorer singleton on every call, so each upload
			// carries whatever cookie was last stored there.
			String cookie = DataStorer.getInstance().getCookie();
			httppost.addHeader("Cookie", cookie);
			for (int i = 0; i < httppost.getAllHeaders().length; i++) {
				System.out.println(httppost.getAllHeaders()[i]);
			}
			System.out.println("host :----->" + host);
			FileBody fileBody = new FileBody(new File(fileUrl));
			StringBody nikeName = new StringBody("上生点");
			StringBody desc = new StringBody("出现豆腐干");

			MultipartEntity entity = new MultipartEntity();
			entity.addPart("nickname", nikeName);
			entity.addPart("description", desc);
			entity.addPart("avatar", fileBody);
			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost);
			System.out.println(response.getStatusLine().getStatusCode());
			System.out.println(response.getAllHeaders().length);
			for (int i = 0; i < response.getAllHeaders().length; i++) {
				System.out.println("back:-->"
						+ response.getAllHeaders()[i]);
			}

			/*-----对信息主体进行反馈-----*/
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity entitys = response.getEntity();

				if (entity != null) {
					System.out.println(entity.getContentLength());
					// Reading the body into a string also consumes it, which frees the connection
					// just as the consume call does in the other branch.
					System.out.println(EntityUtils.toString(entitys));
				}

				return true;
			} else {
				EntityUtils.consume(response.getEntity());
				return false;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only through one of the catch blocks, since both branches of the status check
		// return.
		return false;
	}
}
