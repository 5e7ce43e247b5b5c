/*
 * Pager adapter that makes one centre-cropped image per slider entry, loaded from its cover with a
 * placeholder. Every slide reports a tap through the same callback with no arguments, so the
 * listener cannot tell which slide was hit.
 */
package com.bramero.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbebex.domain.MainListBean.MainListBodyBean.MainListSliderBean;
import com.selbebex.utils.ImageManager;

import im.naodong.gaonengfun.R;

import java.util.List;

/**
 * The Discover slider's pages (ImageFlow): one picture a slide; a tap calls back the page.
 */
public class ImageFlowDiscoverAdapter extends PagerAdapter {

	private Activity mActivity;
	private List<MainListSliderBean> mList;
	private OnDiscoverImageFlowClick mListener;

	public ImageFlowDiscoverAdapter(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Must be called before the pager asks getCount, which reads the list's size.
	 */
	public void setList(List<MainListSliderBean> list) {
		mList = list;
	}

	public void setOnDiscoverImageFlowClick(OnDiscoverImageFlowClick listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(mActivity);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageManager.loadImage(mActivity, mList.get(position).cover, image, ImageManager.SLIDER, R.drawable.slider_feed_list_img);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read when the tap happens, not when the page is built, so it
				// must be set by then.
				mListener.onDiscoverImageFlowClick();
			}
		});
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public interface OnDiscoverImageFlowClick {
		void onDiscoverImageFlowClick();
	}
}
