/*
 * ImageView that paints its own copy of an assigned image, cut to an oval by a Porter-Duff mask
 * and scaled to a fixed size. setImageDrawable and setBackgroundResource both turn the incoming
 * bitmap into srcBitmap through createRoundConerImage, and onDraw paints srcBitmap at the top-left
 * before the normal ImageView drawing.
 */
package com.selbebex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selbebex.utils.CommonUtil;

/**
 * 圆角ImageView
 */
public class RoundRectangle extends ImageView {

	private static final String	TAG			= "RoundRectangle";
	private Context	context;
	/**
	 * Output size of the masked bitmap; the three-argument constructor, which the other two call,
	 * replaces the 30 default with CommonUtil.dip2px(context, 70).
	 */
	private int					mWidth		= 30;
	private int					mHeight		= 30;
	private Bitmap				srcBitmap;

	public RoundRectangle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		mWidth = CommonUtil.dip2px(context, 70);
		mHeight = CommonUtil.dip2px(context, 70);
	}

	public RoundRectangle(Context context) {
		this(context, null, 0);
	}

	public RoundRectangle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
			// srcBitmap goes down first, so whatever ImageView draws in super.onDraw lands on top
			// of it.
			if(srcBitmap!=null)
				canvas.drawBitmap(srcBitmap, 0, 0, null);
		super.onDraw(canvas);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		System.out.println(drawable==null?"null":"not null");
		if(drawable!=null){
		Bitmap loadImg;
		// Drawables that are not BitmapDrawable are cast to TransitionDrawable, and the bitmap is
		// taken from layer 1, the second layer.
		if(drawable instanceof BitmapDrawable)
			loadImg = ((BitmapDrawable)(drawable)).getBitmap();
		else
			loadImg = ((BitmapDrawable)(((TransitionDrawable)drawable).getDrawable(1))).getBitmap();
		srcBitmap = createRoundConerImage(loadImg);
		
		}
		else {
			srcBitmap = null;
			super.setImageDrawable(drawable);
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		srcBitmap = createRoundConerImage(BitmapFactory.decodeResource(context.getResources(), resid));
	}

	private Bitmap createRoundConerImage(Bitmap source) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);// 位图过滤
		paint.setDither(true);// 防抖动
		Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
		// Radii of half the width and half the height make the rounded rectangle a full oval: a
		// 200x100 source gives radii 100 and 50.
		canvas.drawRoundRect(rect, source.getWidth() / 2, source.getHeight() / 2, paint);
		// SRC_IN keeps source pixels only where the oval mask is already opaque, so the corners
		// stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);

		// The result is stretched to mWidth x mHeight whatever the source ratio, so a 200x100 oval
		// becomes a circle-shaped square image.
		return Bitmap.createScaledBitmap(target, mWidth, mHeight, true);
	}
}
