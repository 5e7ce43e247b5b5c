/*
 * Lets the user set or clear the QQ or Weibo account on their profile, then report the bind to a
 * task service. The "bind" intent extra ("qq" or "weibo") picks the title, hint, explanation text,
 * prefilled value from the stored UserInfo and analytics event in initView. On save, bindSocailId
 * posts the input to the user-info update URL. onHttpSuccess then stores the returned user info
 * and issues a GET for the task named by the "event" extra, and hands that reply to TaskManager.
 * The two requests carry different result codes so one success callback can tell their replies
 * apart.
 */
package com.bramero.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.activity.base.BaseHttpActivity;
import com.bramero.analytics.MobileAnalytics;
import com.bramero.data.UserInfo;
import com.bramero.datahelper.DataStorer;
import com.bramero.datahelper.TaskManager;
import com.bramero.datahelper.UrlContants;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import im.naodong.gaonengfun.R;

/**
 * 绑定qq,微博
 * 
 */
public class BindSocialActivity extends BaseHttpActivity implements View.OnClickListener {

    /**
     * Tags the profile update POST so onHttpSuccess knows its reply should be stored as user info.
     */
    private final int RESULTCODE_BIND_ACCOUNT = 112;
    /**
     * Tags the task GET sent after a successful bind; its reply goes to onTaskResponse.
     */
    private final int RESULTCODE_DOTASK_BIND = 113;

    /**
     * Besides choosing the UI branch, this value is the POST body parameter name and the result
     * intent extra key; any value other than "qq" or "weibo" leaves the title and hint unset and
     * nothing prefilled.
     */
    private String mBindType = null;
    private EditText mEdInput = null;
    /**
     * Event name passed to UrlContants.getTaskDo once the bind has been saved.
     */
    private String mEvent = null;
    private String mTitle = null;

    @Override
    protected void initView() {
        mBindType = getIntent().getStringExtra("bind");
        mEvent = getIntent().getStringExtra("event");
        mTitle = getIntent().getStringExtra("title");

        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_navigation_save = (TextView) findViewById(R.id.tv_navigation_save);
        mEdInput = (EditText) findViewById(R.id.et_input_content);
        TextView tv_bound_direction = (TextView) findViewById(R.id.tv_bound_direction);

        // May be null, in which case the field stays empty and only the hint shows.
        UserInfo user = DataStorer.getInstance().getUserInfo();
        // 是qq号时
        if ("qq".equals(mBindType)) {
            tv_title.setText(R.string.edit_bound_qq);
            mEdInput.setHint(R.string.edit_qq_num);
            tv_bound_direction.setText(R.string.edit_qq_explain);
            if (null != user && !TextUtils.isEmpty(user.qq)) {
                mEdInput.setText(user.qq);
            }
            MobileAnalytics.onEvent(BindSocialActivity.this, "EditMyQZone");
        } else if ("weibo".equals(mBindType)) {
            // 是微博号时
            tv_title.setText(R.string.edit_bound_sina);
            mEdInput.setHint(R.string.edit_sina_num);
            tv_bound_direction.setText(R.string.edit_sina_explain);
            if (null != user && !TextUtils.isEmpty(user.weibo)) {
                mEdInput.setText(user.weibo);
            }
            MobileAnalytics.onEvent(BindSocialActivity.this, "EditMyWeibo");
        }

        btn_back.setOnClickListener(this);
        tv_navigation_save.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean onHttpSuccess(String result, int resultcode) {
        if (RESULTCODE_BIND_ACCOUNT == resultcode) {
            DataStorer.getInstance().setUserInfo(result);
            UserInfo user = DataStorer.getInstance().getUserInfo();
            if (null != user) {
                String avatar = user.avatar;
                // Appends the current millisecond time as a query string, e.g. "a.png" becomes
                // "a.png?12345", so the stored avatar URL differs after each bind.
                user.avatar = avatar + "?" + System.currentTimeMillis();
                String apiUrl = UrlContants.getTaskDo(mEvent);
                // The task request is sent only when the stored user is non-null; otherwise the
                // flow stops here and the activity stays open.
                onHttpGet(apiUrl, RESULTCODE_DOTASK_BIND);
            }
        } else if (RESULTCODE_DOTASK_BIND == resultcode) {
            onTaskResponse(result, resultcode);
        }
        return false;
    }

    private void onTaskResponse(String result, int resultcode) {
        // Status 7 is used for "qq" and any other type, 6 only for "weibo".
        int status = 7;
        if ("weibo".equals(mBindType)) {
            status = 6;
        }
        Intent intent = new Intent();
        // Carries the typed account under the bind type key, e.g. extra "qq" with value "12345".
        intent.putExtra(mBindType, mEdInput.getText().toString());
        TaskManager.getInstance().onQQWeiboTaskResponse(this, mTitle, result, status, intent);
    }

    @Override
    protected boolean onHttpFailure(HttpException error, String msg, int resultcode) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bound_socail;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.btn_back:
            finishCurrentActivity();
            break;
        case R.id.tv_navigation_save:
            bindSocailId();
            break;

        default:
            break;
        }
    }

    private void bindSocailId() {
        String input = mEdInput.getEditableText().toString();
        String account = getAccount(mBindType);
        // Closes without a request only when both the input and the stored account are empty;
        // clearing an existing account (empty input, stored "12345") still posts an empty value.
        if (TextUtils.isEmpty(input) && TextUtils.isEmpty(account)) {
            finishCurrentActivity();
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter(mBindType, input);
            onHttpPost(UrlContants.getUpdateUserInfo(), params, RESULTCODE_BIND_ACCOUNT);
        }
    }

    /**
     * Returns null when no user is stored or the bind type is neither "qq" nor "weibo".
     */
    private String getAccount(String bindType) {
        UserInfo user = DataStorer.getInstance().getUserInfo();
        if (null != user) {
            if ("qq".equals(bindType)) {
                return user.qq;
            } else if ("weibo".equals(bindType)) {
                return user.weibo;
            }
        }
        return null;
    }

    private void finishCurrentActivity() {
        finish();
        // No enter animation; the closing screen plays activity_come_out.
        overridePendingTransition(0, R.anim.activity_come_out);
    }

}
