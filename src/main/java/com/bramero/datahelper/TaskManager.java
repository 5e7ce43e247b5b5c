package com.bramero.datahelper;

import android.app.Activity;
import android.content.Intent;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.selbebex.http.XHttpUtils;
import com.xk.utils.StringUtils;
import com.xk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务: tells the server a task event happened and shows what it earned.
 */
public class TaskManager {

	private static TaskManager mInstance;

	public static synchronized TaskManager getInstance() {
		if (mInstance == null) {
			mInstance = new TaskManager();
		}
		return mInstance;
	}

	/** Requests the task; the answer reaches listener with code. */
	public void doTask(Activity activity, String event, int type, int code, XHttpUtils.HttpConnURLListener listener) {
		XHttpUtils.connUrl2GetData(HttpMethod.GET, UrlContants.getTaskDo(event), listener, code);
	}

	/** Shows the answer's msg. */
	public void onTaskResponse(Activity activity, String title, String result, int code, boolean flag) {
		showMsg(activity, result);
	}

	/** Shows the answer's msg, then closes the bind screen handing intent back. */
	public void onQQWeiboTaskResponse(Activity activity, String title, String result, int status, Intent intent) {
		showMsg(activity, result);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	private void showMsg(Activity activity, String result) {
		try {
			String msg = new JSONObject(result == null ? "" : result).optString("msg");
			if (!StringUtils.isBlank(msg)) {
				ToastUtils.toastShort(activity, msg);
			}
		} catch (JSONException e) {
			// not a task answer: nothing to show
		}
	}
}
