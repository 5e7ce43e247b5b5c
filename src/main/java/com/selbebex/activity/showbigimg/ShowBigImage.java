/*
 * Full-screen image pager over the URL list in the "imgurls" bundle, opening at its "index". Each
 * page is a new ImageView loaded from its URL and removed again when the pager drops it.
 */
package com.selbebex.activity.showbigimg;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbebex.utils.ImageManager;

import im.naodong.gaonengfun.R;

import java.util.List;

/**
 * 看大图：extra "imgurls" 的 "keys" 图片逐页显示，从 "index" 那张开始。
 */
public class ShowBigImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		Bundle bundle = getIntent().getBundleExtra("imgurls");
		// The bundle and its "keys" list must be present, because getCount reads the list's size.
		final List<String> urls = bundle.getStringArrayList("keys");
		ViewPager pager = (ViewPager) findViewById(R.id.vp_big_image);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ShowBigImage.this);
				ImageManager.loadImage(ShowBigImage.this, urls.get(position), image, ImageManager.FEED_IMG, 0);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter so the position falls within range; an absent "index" gives 0, the
		// first picture.
		pager.setCurrentItem(bundle.getInt("index"));
	}
}
