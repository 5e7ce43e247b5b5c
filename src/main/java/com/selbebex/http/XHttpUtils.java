/*
 * Sends GET or POST requests on a new thread per call, using the HttpClient held by MyApplication,
 * and posts the outcome to an HttpConnURLListener on the main thread. The caller's integer code
 * comes back untouched with either callback, so one listener can tell several requests apart.
 * connUrl2GetData is send without form parameters.
 */
package com.selbebex.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.selbebex.MyApplication;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * Asynchronous requests through the app's shared HttpClient: each runs on its own thread and its
 * answer comes back on the main thread with the caller's code.
 */
public class XHttpUtils {

	public interface HttpConnURLListener {
		void onSucess(ResponseInfo<String> responseInfo, int resultCode);

		void onFailure(HttpException error, String msg, int resultCode);
	}

	public static void connUrl2GetData(HttpMethod method, String url, HttpConnURLListener listener, int code) {
		send(method, url, null, listener, code);
	}

	/**
	 * A POST carries params as its form body. Status 200 answers onSucess; any other status or an
	 * IO error answers onFailure.
	 */
	public static void send(final HttpMethod method, final String url, final RequestParams params,
			final HttpConnURLListener listener, final int code) {
		final HttpClient client = MyApplication.getInstance().getHttpClient();
		// Bound to the main looper, so the callbacks run on the main thread whichever thread
		// called send.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread("XHttpUtils") {
			@Override
			public void run() {
				ResponseInfo<String> info = null;
				HttpException error;
				try {
					HttpUriRequest request;
					// Any method other than POST is sent as a GET, and its params are ignored.
					if (method == HttpMethod.POST) {
						HttpPost post = new HttpPost(url);
						if (params != null) {
							post.setEntity(params.getEntity());
						}
						request = post;
					} else {
						request = new HttpGet(url);
					}
					HttpResponse response = client.execute(request);
					int status = response.getStatusLine().getStatusCode();
					// UTF-8 is used when the entity declares no charset. A response without an
					// entity gives an empty body.
					String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
					info = new ResponseInfo<String>(body, status);
					// A non-200 status, for example 404, becomes an HttpException carrying the
					// status and body, and the listener then gets only onFailure.
					error = status == HttpStatus.SC_OK ? null : new HttpException(status, body);
				} catch (IOException e) {
					// Only IOException is caught; info then stays null.
					error = new HttpException(e);
				}
				// Copied into finals so that the posted Runnable can capture them.
				final ResponseInfo<String> answer = info;
				final HttpException failure = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							listener.onSucess(answer, code);
						} else {
							listener.onFailure(failure, failure.getMessage(), code);
						}
					}
				});
			}
		}.start();
	}
}
