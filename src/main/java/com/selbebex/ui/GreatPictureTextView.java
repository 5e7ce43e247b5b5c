/*
 * Like button for a picture-wall feed item: a TextView whose text is the like count and whose left
 * icon and colour show whether the user has liked the item. setFeedItem and setIsAlreadyGreat
 * supply the item and its starting state, and setFocusArea makes a separate view the tap target. A
 * tap sends logged-out users to AuthActivity. Otherwise it flips the state, adjusts the item's
 * counter, saves the item through the feed DAO and redraws from the stored count. It then sends a
 * like or cancel-like GET, whose callbacks do nothing.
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
import com.bramero.analytics.MobileAnalytics;
import com.bramero.datahelper.DataStorer;
import com.bramero.datahelper.UrlContants;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.selbebex.dao.FeedDao;
import com.selbebex.dao.impl.FeedDaoImpl;
import com.selbebex.dao.impl.HomeInfoDaoImpl;
import com.selbebex.domain.PictureWallBean;
import com.selbebex.http.XHttpUtils;
import com.selbebex.utils.Contexts;

import im.naodong.gaonengfun.R;

public class GreatPictureTextView extends TextView implements
		XHttpUtils.HttpConnURLListener {

	protected static final String TAG = "GreatTextView";
	private Context context;
	/**
	 * Current liked state. click2Like flips it before choosing the request, so after a tap it
	 * already holds the new state.
	 */
	private boolean isAlreadyGreat = false;
	private FeedDao mDao;
	private PictureWallBean.PictureWallBodyBean.PictureWallFeedBean mFeedItem;
	/**
	 * Time of the last accepted tap. It starts at 0, so the first tap always passes the 500 ms
	 * check.
	 */
	private long lastClickTime = 0;
	private boolean isFromMianactivity;

	public GreatPictureTextView(Context context) {
		super(context);
		init(context);
	}

	public GreatPictureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public GreatPictureTextView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * All three constructors end here, so context and mDao are set however the view is built or
	 * inflated.
	 */
	private void init(Context context) {
		this.context = context;
		mDao = new FeedDaoImpl(this.context);
	}

	public void setFeedItem(PictureWallBean.PictureWallBodyBean.PictureWallFeedBean feedItem) {
		this.mFeedItem = feedItem;
	}

	public boolean getIsAlreadyGreat() {
		return isAlreadyGreat;
	}

	/**
	 * Only stores the flag and does not redraw the icon or colour, so the caller must set those to
	 * match.
	 */
	public void setIsAlreadyGreat(boolean isAlreadyGreat) {
		this.isAlreadyGreat = isAlreadyGreat;
	}

	public void setFormMainActivity() {
		isFromMianactivity = true;
	}

	/**
	 * The listener goes on fl_great_flag, not on this view, so taps are taken from the given view.
	 */
	public void setFocusArea(View fl_great_flag) {

		fl_great_flag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!DataStorer.getInstance().isLogin()) {
					// overridePendingTransition needs an Activity, so this view must be built with
					// an Activity context.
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
	 * Ignores taps that come within 500 ms of the last accepted one. For example, taps at 1000 and
	 * 1300 ms give only one toggle. Ignored taps do not move lastClickTime, so a third tap at 1600
	 * ms is accepted.
	 */
	public void click2Like() {
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - lastClickTime > 500) {
			if (isAlreadyGreat) {
				isAlreadyGreat = false;

				new HomeInfoDaoImpl(context).deleteLike();
				// Raises a shared static flag in Contexts on every like or unlike.
				Contexts.canFrushPrivateHome = true;
				if (mFeedItem != null && mFeedItem.counter != null) {
					// The counter changes in memory first and is then written by
					// updatePictureFeed, so the count read back from queryPicGreatNum below
					// includes this change.
					mFeedItem.counter.likes--;
					mFeedItem.counter.has_like = 0;
				}
				if (mFeedItem != null)
					mDao.updatePictureFeed(mFeedItem);
				this.setTextColor(this.getResources().getColor(
						R.color.theme_unselect_color));
				setText(mDao.queryPicGreatNum(mFeedItem.id) + "");
				Drawable nav_up = context.getResources().getDrawable(
						R.drawable.pic_like);
				// setCompoundDrawables draws a Drawable only within its bounds, so the bounds are
				// set to its intrinsic size first.
				nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(),
						nav_up.getIntrinsicHeight());
				setCompoundDrawables(nav_up, null, null, null);
			} else {
				// Records an analytics event only when a like is added, never when one is removed.
				MobileAnalytics.onEvent(context, "ClickLike_fromIpHomePic");
				isAlreadyGreat = true;
				new HomeInfoDaoImpl(context).addLike();
				Contexts.canFrushPrivateHome = true;
				if (mFeedItem != null && mFeedItem.counter != null) {
					mFeedItem.counter.likes++;
					mFeedItem.counter.has_like = 1;
				}

				if (mFeedItem != null)
					mDao.updatePictureFeed(mFeedItem);
				setText(mDao.queryPicGreatNum(mFeedItem.id) + "");

				this.setTextColor(this.getResources().getColor(
						R.color.red_color));
				Drawable nav_up = context.getResources().getDrawable(
						R.drawable.pic_like_on);
				nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(),
						nav_up.getIntrinsicHeight());
				setCompoundDrawables(nav_up, null, null, null);
			}
			
			// Chosen after the toggle: a tap that just unliked requests the cancel URL, and
			// otherwise the like URL is requested, both with result code 1.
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

	/**
	 * Empty, so the server answer is not read and the local state stays toggled whatever the
	 * server returns.
	 */
	@Override
	public void onSucess(ResponseInfo<String> responseInfo,
			int ResultCode) {
		
	}

	@Override
	public void onFailure(HttpException error, String msg,
			int resultCode) {
		
	}

}
