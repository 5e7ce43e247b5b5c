/*
 * Pager adapter for a looping image carousel: it reports 5000 pages per slide and maps each
 * position onto the slide list by modulo. instantiateItem reuses ImageViews that destroyItem puts
 * in pagerList, tags each one with its slide, loads the cover, and sets a click action from the
 * slide's method. The first "web" slide built while MyApplication.set_url_flag is set copies its
 * url, title and method into MyApplication and clears the flag. From then on, a "shareBtn=1" in
 * that global URL sends web slides to the share page, and any other URL sends them to the lottery
 * page. Login state is read from SPUtil at build time; logged-out users get the login screen.
 */
package com.selbebex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bramero.activity.umeng.AuthActivity;
import com.selbebex.MainActivity;
import com.selbebex.MyApplication;
import com.selbebex.activity.guagua.GuaGuaLotteryWebViewActivity;
import com.selbebex.activity.guagua.GuaGuaShareWebVeiwActivity;
import com.selbebex.domain.MainListBean;
import com.selbebex.utils.CommonUtil;
import com.selbebex.utils.ImageManager;
import com.selbebex.utils.LogUtil;
import com.selbebex.utils.SPUtil;

import im.naodong.gaonengfun.R;

import java.util.ArrayList;
import java.util.List;

public class SliderViewPagerAdapter extends PagerAdapter {
	protected static final String TAG = "SliderViewPagerAdapter";
	/**
	 * Pool of views that destroyItem detached; instantiateItem takes them from the front before it
	 * creates new ones.
	 */
	private ArrayList<View> pagerList;
	/**
	 * Held by reference: getSlider and getSliderList return this same list object.
	 */
	private         List<MainListBean.MainListBodyBean.MainListSliderBean> slider;
	Context context;
	/**
	 * Set only when the context is a MainActivity, otherwise it stays null; showLoginActivity
	 * checks it.
	 */
	public MainActivity mianActivity;
	/**
	 * Slide count cached when the list is set; changing the list in place afterwards does not
	 * update it.
	 */
	private int totalPageNum = 0;
	public static int count = 0;

	public List<MainListBean.MainListBodyBean.MainListSliderBean> getSlider() {
		return slider;
	}

	/**
	 * The argument must not be null, because its size is read. The pager is not notified here.
	 */
	public void setSlider(List<MainListBean.MainListBodyBean.MainListSliderBean> slider) {
		if (this.slider == null)
			this.slider = new ArrayList<MainListBean.MainListBodyBean.MainListSliderBean>();

		// The list given back, as getSlider returned it, is kept as it is.
		if (!this.slider.isEmpty() && this.slider != slider) {
			// Clearing empties the previous list object itself, which the code that supplied it
			// may still hold.
			this.slider.clear();
		}
		this.slider = slider;
		totalPageNum = slider.size();
	}

	public SliderViewPagerAdapter(Context context,
								  List<MainListBean.MainListBodyBean.MainListSliderBean> slides) {
		LogUtil.d(TAG, "----SliderViewPagerAdapter  被初始化了！");
		this.context = context;
		if(context instanceof MainActivity){
			mianActivity=(MainActivity) context;
		}
		
		// A null argument gives an empty list and a page count of zero.
		if (null == slides) {
			this.slider = new ArrayList<MainListBean.MainListBodyBean.MainListSliderBean>();
		} else  {
			this.slider = slides;
			this.totalPageNum = slider.size();
		}

		pagerList = new ArrayList<View>();
	}

	/**
	 * With 4 slides this gives 20000 positions, and position 13 shows slide 13 % 4 = 1. With no
	 * slides it gives 0, so no page is built and the modulo in instantiateItem is never reached.
	 */
	public int getCount() {
		return totalPageNum * 5000;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the ImageView that instantiateItem returns.
		return view == object;
	}

	// 布局的改变操作
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// 可以实现滑动切换的时候改变数据
	}

	public Object instantiateItem(ViewGroup container, int position) {
		ImageView slider_item_img = null;
		if (pagerList.isEmpty()) {
			slider_item_img = new ImageView(context);

			DisplayMetrics displayMetrics = CommonUtil
					.getDisplayMetrics(mianActivity);

			int viewWidth = displayMetrics.widthPixels;
			// 可用的图片高度
			int  heigth = (int)Math.round( displayMetrics.widthPixels * 0.5625);
			LogUtil.d(TAG, "heigth="+heigth);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					viewWidth, heigth);
			slider_item_img.setLayoutParams(lp);
			slider_item_img.setScaleType(ImageView.ScaleType.FIT_XY);

		} else {
			// Reuses the oldest pooled view.
			slider_item_img = (ImageView) pagerList.remove(0);
		}
		slider_item_img.setClickable(true);
		// A pooled view drops the listener of the slide it showed before.
		slider_item_img.setOnClickListener(null);
		slider_item_img.setTag(this.slider.get(position % totalPageNum));
		slider_item_img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT));
		container.addView(slider_item_img);
		// Loads the cover from the tagged slide, with slider_feed_list_img as the placeholder.
		ImageManager.loadImage(
				context, ((MainListBean.MainListBodyBean.MainListSliderBean) slider_item_img.getTag()).cover,
				slider_item_img, ImageManager.SLIDER,R.drawable.slider_feed_list_img);

		// The slide's method must be non-null. A method other than "web" or "article" leaves the
		// view with no listener, because the listener was cleared above.
		if( ((MainListBean.MainListBodyBean.MainListSliderBean) slider_item_img.getTag()).method.equals("web")){
			
			if(MyApplication.set_url_flag){
				MyApplication.guagua_url = ((MainListBean.MainListBodyBean.MainListSliderBean) slider_item_img.getTag()).url;
				MyApplication.guagua_title = ((MainListBean.MainListBodyBean.MainListSliderBean) slider_item_img.getTag()).title;
				MyApplication.method = ((MainListBean.MainListBodyBean.MainListSliderBean) slider_item_img.getTag()).method;

				MyApplication.set_url_flag=false;
			}
			
			LogUtil.d(TAG, "MyApplication.guagua_url="+MyApplication.guagua_url);
			LogUtil.d(TAG, "MyApplication.guagua_title="+MyApplication.guagua_title);
			LogUtil.d(TAG, "MyApplication.method ="+MyApplication.method);
			
			// This tests the global URL, not this slide's, so once the flag is cleared every web
			// slide follows the slide recorded first.
			if(MyApplication.guagua_url.contains("shareBtn=1")){
				// 这里要判断　拿到主页传过来的们
				StepGuaGuaCanShare(slider_item_img);
			}else{
				stepGuaGuaRewards(position, slider_item_img);
			}

			
		}else if(  ((MainListBean.MainListBodyBean.MainListSliderBean) slider_item_img.getTag()).method.equals("article")){
			stepDetailWebView( position, slider_item_img);
		}
		return slider_item_img;
	}

	private void stepDetailWebView( int position , ImageView slider_item_img) {
		slider_item_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void StepGuaGuaCanShare(ImageView slider_item_img) {
		// Login is checked when the page is built, so a page built before login keeps the login
		// action until it is instantiated again.
		if ("true".equals(SPUtil.getUserInfo(MyApplication.getInstance(),
				"islogin", "false"))) {
			LogUtil.d(TAG, "用户已登录 "
					 + " 可以抽奖");
			slider_item_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.i(TAG, "slider 打开详情页");
					
					stepGuaGuaWebView();
					
				}
				private void stepGuaGuaWebView() {
							Intent intent = new Intent(context,GuaGuaShareWebVeiwActivity.class);
							context.startActivity(intent);
							mianActivity.overridePendingTransition(R.anim.activity_come_in,
									0);
				}
			});

		} else {
			LogUtil.d(TAG, "游客身份需要  登录之后再抽奖");
			slider_item_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.i(TAG, "打开详情页");
					showLoginActivity();
				}
			});
		}
	}

	private void stepGuaGuaRewards(int position, ImageView slider_item_img) {
		// A logged-in user opens GuaGuaLotteryWebViewActivity; anyone else gets the login screen.
		LogUtil.d(TAG, "----进入  oppo 抽奖的传送门");
		if ("true".equals(SPUtil.getUserInfo(MyApplication.getInstance(),
				"islogin", "false"))) {
			LogUtil.d(TAG, "----用户可以  抽奖。 ");
			
			slider_item_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.i(TAG, "打开 抽奖的 详情页");
					
					Intent intent = new Intent(context,GuaGuaLotteryWebViewActivity.class);
					context.startActivity(intent);
					mianActivity.overridePendingTransition(R.anim.activity_come_in,
							0);
				}
			});
		} else {
			LogUtil.d(TAG, "---- 游客请登录之后  在 抽奖！ ");
			slider_item_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.i(TAG, "打开详情页");
					showLoginActivity();
				}
			});
		}
	}

	private void setBnanerImage(ImageView slider_item_img) {
		if (MyApplication.banner_img != null) {
			if (ImageManager.getBitmap(MyApplication.banner_img) == null) {
				LogUtil.d(TAG, "-- 第一次下载焦点图");
				ImageManager.loadImage(context, MyApplication.banner_img,
						slider_item_img, ImageManager.SLIDER,R.drawable.focus_mask);
			} else {
				LogUtil.d(TAG, "-- 重用 已经 下载焦点图");
				slider_item_img
						.setBackgroundDrawable(new BitmapDrawable(ImageManager
								.getBitmap(MyApplication.banner_img)));

			}
		}
	}

	/**
	 * Starts AuthActivity with request code 100, so the result returns to MainActivity; it does
	 * nothing when the context is not a MainActivity.
	 */
	final void showLoginActivity() {
		Intent intent;
		intent = new Intent(context, AuthActivity.class);
		if(mianActivity!=null){
			mianActivity.startActivityForResult(intent, 100);
			mianActivity.overridePendingTransition(R.anim.activity_pop_up, 0);
		}
	}

	// 滑动切换的时候销毁当前的组件
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		((ViewPager) container).removeView(view);
		// Detached views go back into the pool for the next instantiateItem.
		pagerList.add(view);
	}

	/**
	 * Returns the same reference as getSlider.
	 */
	public List<MainListBean.MainListBodyBean.MainListSliderBean> getSliderList() {
		return slider;
	}

}
