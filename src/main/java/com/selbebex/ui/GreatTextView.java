/*
 * Like button for a main-list feed item, built the same way as the picture-wall version. The text
 * shows the like count, the icon and colour show the liked state, and setFocusArea makes another
 * view the tap target. A tap either sends logged-out users to AuthActivity or toggles the like.
 * Liking also notifies an optional BuryingPointListener and starts a TaskManager task with this
 * view as its listener. onSucess acts only on result code 4 and passes that answer to TaskManager;
 * the like and cancel-like GETs use code 1 and are ignored.
 */
package com.selbebex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bramero.activity.umeng.AuthActivity;
import com.bramero.datahelper.DataStorer;
import com.bramero.datahelper.TaskManager;
import com.bramero.datahelper.UrlContants;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.selbebex.dao.FeedDao;
import com.selbebex.dao.impl.FeedDaoImpl;
import com.selbebex.dao.impl.HomeInfoDaoImpl;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.http.XHttpUtils;
import com.selbebex.utils.Contexts;

import im.naodong.gaonengfun.R;

public class GreatTextView extends TextView implements
		XHttpUtils.HttpConnURLListener {

	protected static final String TAG = "GreatTextView";
	private Context context;
	private boolean isAlreadyGreat = false;
	private FeedDao mDao;
	private MainListFeedBean mFeedItem;
	private long lastClickTime = 0;
	/**
	 * Optional; called only when a tap turns a like on, never when it turns one off.
	 */
	private BuryingPointListener mBuryingPointListener;

	public GreatTextView(Context context) {
		super(context);
		init(context);
	}

	public GreatTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GreatTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		mDao = new FeedDaoImpl(this.context);
	}

	public void setBuryingPointLisener(BuryingPointListener buryingPointListener) {
		this.mBuryingPointListener = buryingPointListener;
	}

	public void setFeedItem(MainListFeedBean feedItem) {
		this.mFeedItem = feedItem;
	}

	public boolean getIsAlreadyGreat() {
		return isAlreadyGreat;
	}

	public void setIsAlreadyGreat(boolean isAlreadyGreat) {
		this.isAlreadyGreat = isAlreadyGreat;
	}

	public void setFocusArea(View fl_great_flag) {

		fl_great_flag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!DataStorer.getInstance().isLogin()) {
					context.startActivity(new Intent(context,
							AuthActivity.class));
					((Activity) context).overridePendingTransition(
							R.anim.activity_pop_up,
							R.anim.activity_keep_now_anim);
					Toast.makeText(context, "请先登录再点赞喵 (=￣ω￣=)", Toast.LENGTH_SHORT)
							.show();
				} else {
					click2Like();
				}
			}
		});
	}

	/**
	 * Same 500 ms debounce and toggle as the picture version. Unliked shows praise in theme_color,
	 * and liked shows list_praised in theme_unselect_color. Only liking calls the listener and
	 * starts the like_article task.
	 */
	public void click2Like() {
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - lastClickTime > 500) {
			if (isAlreadyGreat) {
				isAlreadyGreat = false;

				new HomeInfoDaoImpl(context).deleteLike();
				Contexts.canFrushPrivateHome = true;
				if (mFeedItem != null && mFeedItem.counter != null) {
					mFeedItem.counter.likes--;
					mFeedItem.counter.has_like = 0;
				}
				if (mFeedItem != null)
					mDao.updateFeed(mFeedItem);
				this.setTextColor(this.getResources().getColor(
						R.color.theme_color));
				setText(mDao.queryGreatNum(mFeedItem.id) + "");
				Drawable nav_up = context.getResources().getDrawable(
						R.drawable.praise);
				nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(),
						nav_up.getIntrinsicHeight());
				setCompoundDrawables(nav_up, null, null, null);
			} else {
				// Runs before the state flips, so getIsAlreadyGreat still returns false inside the
				// listener.
				if (null != mBuryingPointListener) {
					mBuryingPointListener.setPraiseMobclick();
				}
				isAlreadyGreat = true;
				new HomeInfoDaoImpl(context).addLike();
				Contexts.canFrushPrivateHome = true;
				// Also casts the context to Activity, so a liking tap needs this view to be built
				// with an Activity context.
				TaskManager.getInstance().doTask(((Activity) context),
						"like_article", 4, 4, this);
				if (mFeedItem != null && mFeedItem.counter != null) {
					mFeedItem.counter.likes++;
					mFeedItem.counter.has_like = 1;
				}

				if (mFeedItem != null)
					mDao.updateFeed(mFeedItem);
				// Read back from the DAO after updateFeed has saved the changed counter. When the
				// item has no counter, the text shows whatever count is already stored.
				setText(mDao.queryGreatNum(mFeedItem.id) + "");

				this.setTextColor(this.getResources().getColor(
						R.color.theme_unselect_color));
				Drawable nav_up = context.getResources().getDrawable(
						R.drawable.list_praised);
				nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(),
						nav_up.getIntrinsicHeight());
				setCompoundDrawables(nav_up, null, null, null);
			}

			// Chosen after the toggle, so an unliking tap requests the cancel URL; both requests
			// use result code 1.
			if (!isAlreadyGreat) {
				XHttpUtils.connUrl2GetData(
						HttpRequest.HttpMethod.GET,
						UrlContants.getCancelLikeGreat(mFeedItem.id),
						this, 1);
			} else {
				XHttpUtils.connUrl2GetData(HttpRequest.HttpMethod.GET,
						UrlContants.getLikeGreat(mFeedItem.id),
						this, 1);
			}

			lastClickTime = System.currentTimeMillis();
		}

	}

	@Override
	public void onSucess(ResponseInfo<String> responseInfo,
			int resultCode) {
		// 4 matches the code passed to doTask above; the like and cancel-like answers arrive with
		// code 1 and fall through.
		if (resultCode == 4) {
			TaskManager.getInstance().onTaskResponse((Activity) context,
					getResources().getString(R.string.do_task_like_actical),
					responseInfo.result, 4, false);
		}
	}

	/**
	 * Empty for every code, so a failed request leaves the local state and count as toggled.
	 */
	@Override
	public void onFailure(HttpException error, String msg,
			int resultCode) {
	}
	
	/**
	 * 友盟计数
	 */
	public interface BuryingPointListener{
		/**
		 * Called from click2Like only on a tap that turns the like on.
		 */
		public void setPraiseMobclick();
	}

}
