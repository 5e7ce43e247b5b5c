/*
 * Backs a scrolling list of feed entries whose optional first row is a shared self-advancing
 * carousel, while every other row uses either a one-thumbnail card or a three-thumbnail card
 * chosen from the entry's meta counter. getView turns each list position into an entry index by
 * subtracting positionOffset, reuses or inflates a row view according to the layout-kind tags it
 * stores on views, and passes the view to one of two binders that fill title, tag, uploader, like
 * button and media thumbnails. Picture, video and music thumbnails lead to ShowBigImage,
 * OtherDetailActivity or an ACTION_VIEW intent respectively, while tapping the card opens
 * XKNewsDetailsActivity. Click paths report analytics events named after the fromPage code given
 * to the constructor, except music taps. The carousel is driven by a main-looper Handler and a
 * Timer that are started at construction, restarted after each settle, and torn down when the
 * carousel view leaves the window.
 */
package com.selbebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramero.activity.details.XKNewsDetailsActivity;
import com.bramero.analytics.MobileAnalytics;
import com.bramero.data.feeds.Term;
import com.bramero.datahelper.UrlContants;
import com.selbebex.activity.articledetail.OtherDetailActivity;
import com.selbebex.activity.showbigimg.ShowBigImage;
import com.selbebex.base.basefragment.BaseFragment;
import com.selbebex.commondata.BaseAdapter2Common;
import com.selbebex.dao.FeedDao;
import com.selbebex.dao.impl.FeedDaoImpl;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.ui.GreatTextView;
import com.selbebex.ui.SliderViewPager;
import com.selbebex.utils.ImageManager;
import com.selbebex.utils.LogUtil;

import im.naodong.gaonengfun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements GreatTextView.BuryingPointListener so each like button can report its tap through
 * setPraiseMobclick, and SliderViewPager.OnSingleTouchListener, whose callback does nothing here.
 */
public class FeedListItemAdapter2 extends BaseAdapter implements GreatTextView.BuryingPointListener,SliderViewPager.OnSingleTouchListener {

	private static final String TAG = "FeedListItemAdapter2";
	Context context;
	private FeedDao mDao;
	List<MainListFeedBean> mFeedList;
	private                 View  sliderView;
	ViewPager  vp_slider;
	TextView   tv_slider_num;
	TextView   tv_slider_desc;
	/**
	 * It is set to 1 only while row 0 is bound as the carousel and reset to 0 only when there is
	 * no slider adapter at all; every entry lookup in the binders and click listeners subtracts it
	 * from the list position.
	 */
	int        positionOffset = 0;  //当有轮播窗口时就设为1
	/**
	 * Page code compared against BaseAdapter2Common constants to pick analytics event names; the
	 * default -1, or any code that matches none of them, sends no events.
	 */
	private int fromPage      = -1;
	
	SliderViewPagerAdapter sliderAdapter;
	/**
	 * Slide count captured when the carousel is built; the settle handler only reschedules the
	 * repeating task when it is greater than 1.
	 */
	int					   sliderSize		= 0;
	/**
	 * Bound to the main looper in the constructor, so work posted from the Timer thread touches
	 * the ViewPager on the UI thread; detaching the carousel clears everything queued on it.
	 */
	Handler               	handler;
	/**
	 * Null while the carousel is detached. A fresh Timer is created on re-attach because a
	 * cancelled java.util.Timer rejects new tasks with IllegalStateException.
	 */
	Timer                   sliderCarouseler;
	/**
	 * The current repeating step; it is cancelled before a replacement is scheduled, so only one
	 * step task is live on the Timer at a time.
	 */
	TimerTask      			sliderCarouselerCallback;
	/**
	 * Adapter-wide rather than per row: it turns false the first time any liked entry is bound and
	 * stays false for every later bind.
	 */
	private boolean isFirstLoad         = true;
	public static int count             = 0;
	public static int love_index        = 0;
	public static int love_num          = 0;
	private ArrayList<View>	viewBank = new ArrayList<View>();
	private int isHome = 0;
	private Handler mHandler;
	Term currentTerm;
	Activity currentActivity;
	/**
	 * Holds no state of its own; the cached child views live in each row view's tag, so this one
	 * instance serves every row.
	 */
	private ViewHolder viewHolder;
	
	/**
	 * Keeps the caller's list by reference, so addItems and the like-count writes in
	 * setGreatBtnInfo change that same list. The carousel view is built once here, and only if the
	 * slider adapter already has slides.
	 */
	public  FeedListItemAdapter2(Context context, List<MainListFeedBean> mFeedList, SliderViewPagerAdapter sliderAdapter,
			BaseFragment.FragmentControllerCallback fragmentCallServices,int formPage) {
		this.context = context;
		this.mFeedList = mFeedList;
		this.sliderAdapter = sliderAdapter;
		handler = new Handler(this.context.getMainLooper());
		mDao = new FeedDaoImpl(context);
		this.fromPage = formPage;
		viewHolder = new ViewHolder();
		setSilder(context);
	}

	/**
	 * Called back by a GreatTextView after setGreatBtnInfo registers this adapter as its listener;
	 * only the five page codes tested here send an event.
	 */
	@Override
	public void setPraiseMobclick() {
		if(fromPage == BaseAdapter2Common.FROM_HOME_PAGE){
			MobileAnalytics.onEvent(context, "ClickLike_fromIndexArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_FEEDLIST){
			MobileAnalytics.onEvent(context, "ClickLike_fromIpHomeArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_RANDOM_SEE){
			MobileAnalytics.onEvent(context, "ClickLike_fromRandomArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_DISCOVERY){
			MobileAnalytics.onEvent(context, "ClickLike_fromHotRankArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_SEARCH_RESULT){
			MobileAnalytics.onEvent(context, "ClickLike_fromSearchResults");
		}
	}

	/**
	 * Sent just before ShowBigImage is opened from a picture thumbnail; the same five page codes
	 * as the praise event are reported and any other sends nothing.
	 */
	final void setPicMobclick(){
		if(fromPage == BaseAdapter2Common.FROM_HOME_PAGE){
			MobileAnalytics.onEvent(context, "ClickThumbnail_fromIndexArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_FEEDLIST){
			MobileAnalytics.onEvent(context, "ClickThumbnail_fromIpHomeArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_RANDOM_SEE){
			MobileAnalytics.onEvent(context, "ClickThumbnail_fromRandomArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_DISCOVERY){
			MobileAnalytics.onEvent(context, "ClickThumbnail_fromHotRankArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_SEARCH_RESULT){
			MobileAnalytics.onEvent(context, "ClickThumbnail_fromSearchResults");
		}
	}
	
	/**
	 * Sent before OtherDetailActivity opens for a video thumbnail; the random page is matched but
	 * sends nothing, and unlisted page codes also send nothing.
	 */
	final void setVideoMobclick(){
		if(fromPage == BaseAdapter2Common.FROM_HOME_PAGE){
			MobileAnalytics.onEvent(context, "ClickVideo_fromIndexArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_FEEDLIST){
			MobileAnalytics.onEvent(context, "ClickVideo_fromIpHomeArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_RANDOM_SEE){
			// 随机页不统计视频点击
		}else if(fromPage == BaseAdapter2Common.FROM_DISCOVERY){
			MobileAnalytics.onEvent(context, "ClickVideo_fromHotRankArticle");
		}else if(fromPage == BaseAdapter2Common.FROM_SEARCH_RESULT){
			MobileAnalytics.onEvent(context, "ClickVideo_fromSearchResults");
		}
	}
	
	/**
	 * Sent when a card opens the detail screen; this helper covers more page codes than the other
	 * three, including the favourite, comment and like lists.
	 */
	final void setDetailMobclick(){
		if(fromPage == BaseAdapter2Common.FROM_HOME_PAGE){
			MobileAnalytics.onEvent(context, "EnterDetail_fromIndexFollow");
		}else if(fromPage == BaseAdapter2Common.FROM_FEEDLIST){
			MobileAnalytics.onEvent(context, "EnterDetail_fromIpHome");
		}else if(fromPage == BaseAdapter2Common.FROM_RANDOM_SEE){
			MobileAnalytics.onEvent(context, "EnterDetail_fromRandom");
		}else if(fromPage == BaseAdapter2Common.FROM_DISCOVERY){
			MobileAnalytics.onEvent(context, "EnterDetail_fromDiscoveryTopic");
		}else if(fromPage == BaseAdapter2Common.FROM_DISCOVERY_HOT){
			MobileAnalytics.onEvent(context, "EnterDetail_fromHotRank ");
		}else if(fromPage == BaseAdapter2Common.FROM_MY_FAV){
			MobileAnalytics.onEvent(context, "EnterDetail_fromMyFavouriteArticleList");
		}else if(fromPage == BaseAdapter2Common.FROM_OTHER_COMMENT){
			MobileAnalytics.onEvent(context, "EnterDetail_fromHisCommentArticleList");
		}else if(fromPage == BaseAdapter2Common.FROM_MY_COMMENT){
			MobileAnalytics.onEvent(context, "EnterDetail_fromMyCommentArticleList");
		}else if(fromPage == BaseAdapter2Common.FROM_HIS_LIKE){
			MobileAnalytics.onEvent(context, "EnterDetail_fromHisLikeArticleList");
		}else if(fromPage == BaseAdapter2Common.FROM_MY_LIKE){
			MobileAnalytics.onEvent(context, "EnterDetail_fromMyLikeArticleList");
		}else if(fromPage == BaseAdapter2Common.FROM_SEARCH_RESULT){
			MobileAnalytics.onEvent(context, "EnterDetail_fromSearchResults");
		}
	}
	public Activity getCurrentActivity() {
		return currentActivity;
	}
	/**
	 * Optional; when it is null, card taps still open the detail screen but skip the custom slide
	 * transition.
	 */
	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}
	public Term getCurrentTerm() {
		return currentTerm;
	}
	/**
	 * When set with a term_id other than -1, picture and text cards open a term-specific article
	 * URL instead of the plain detail URL.
	 */
	public void setCurrentTerm(Term currentTerm) {
		this.currentTerm = currentTerm;
	}

	/**
	 * 设置轮播广告条
	 */
	public void setSilder(Context context) {
		// With a null adapter or no slides, sliderView stays null; getView and getCount do not
		// touch it as long as isThereSliders keeps returning false.
		if (isThereSliders()) {
			
			sliderView = View.inflate(context, R.layout.main_list_slider, null);
			vp_slider = (ViewPager) sliderView.findViewById(R.id.vp_slider); 
			tv_slider_num = (TextView) sliderView.findViewById(R.id.tv_slider_num);
			tv_slider_desc = (TextView) sliderView.findViewById(R.id.tv_slider_desc);
			// The returned view is ignored here; the call wires the pager, labels and listeners
			// into the fields set above and starts the carousel.
			getSliderViewWithFillData();
		}
	}

	/**
	 * 设置 主页视图 
	 * @param isHome
	 */
	public void setIsHome(int isHome){
		this.isHome = isHome;
	}
	
	/**
	 * 动态设置数据源
	 * @param mFeedList
	 */
	public void setMFeedListData(List<MainListFeedBean> mFeedList) {
		//如果已经有数据
		if( this.mFeedList != null){
			// If the list passed in is the very list already held, clear empties it before it is
			// stored back. No notifyDataSetChanged is issued here, so the caller has to trigger
			// the rebind.
			this.mFeedList.clear();
			this.mFeedList = mFeedList;
		}else{
			this.mFeedList = mFeedList;
		}
	}

	/**
	 * 返回数据集合的数量
	 */
	@Override
	public int getCount() {
		// A null list shows as an empty adapter. The slider, when there is one, is a row of its own.
		return mFeedList == null ? 0 : mFeedList.size() + (isThereSliders() ? 1 : 0);
	}

	@Override
	public MainListFeedBean getItem(int position) {
		return mFeedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * BaseAdapter's default of a single view type lets the list hand any recycled row to any
	 * position, so tags decide reuse: isSlider marks the one shared carousel view, which is never
	 * rebound as a feed row, and oneImage records 1 for the one-thumbnail layout or 2 for the
	 * three-thumbnail layout. Example with slides and five entries: getCount is 6 and position 3
	 * binds entry 2.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only clears the offset when there is no slider adapter; with an adapter, the value
		// stored while binding row 0 carries over to every later row.
		setPositionOffsetNoSlider();
		//有轮播
		if (isThereSliders() && position == 0) {
			// Once this has run, rows after 0 read the entry at position minus 1.
			setPositionOffsetWithSlider();
			convertView = sliderView;
			convertView.setTag(R.string.isSlider,"Slider");
		} else {
			//如果是没有图片和顶部滑动条的
			if(mFeedList.get(position-positionOffset).meta==null){
				if(convertView == null || convertView.getTag(R.string.isSlider) != null
						|| !Integer.valueOf(1).equals(convertView.getTag(R.string.oneImage))){
					convertView = View.inflate(context, R.layout.feed_itemview_oneimage, null);
					convertView.setTag(R.string.oneImage,1);
				}
				setConvertViewToOneImage(position, convertView);
			//如果是多图
			}else if(mFeedList.get(position-positionOffset).meta.counter > 2){
					if(convertView != null && convertView.getTag(R.string.isSlider) == null){
					
						Object layoutKind = convertView.getTag(R.string.oneImage);
							// A recycled view already tagged 2 is bound as it is and returned at
							// once; String.valueOf followed by parseInt turns the boxed tag back
							// into an int.
							if(layoutKind!=null && Integer.parseInt(String.valueOf(layoutKind))==2){
									setConvertViewToNormalItem(position, convertView);
									return convertView;
							}else{
								if(viewBank.size()>0){
									viewBank.add(convertView);
									convertView = viewBank.remove(0);
								}else{
									convertView = View.inflate(context, R.layout.feed_itemview, null);
									convertView.setTag(R.string.oneImage,2);
								}
							}
					}else{
						// A null convertView, or the carousel view offered for recycling, always
						// gets a freshly inflated three-thumbnail layout tagged 2 for later reuse.
						convertView = View.inflate(context, R.layout.feed_itemview, null);
						convertView.setTag(R.string.oneImage,2);
					}
					setConvertViewToNormalItem(position, convertView);
			// 如果是一张图
			}else if(mFeedList.get(position-positionOffset).meta.counter < 3){
					if(convertView == null || convertView.getTag(R.string.isSlider) != null){
						convertView = View.inflate(context, R.layout.feed_itemview_oneimage, null);
						convertView.setTag(R.string.oneImage,1);
					}else{
						Object layoutKind = convertView.getTag(R.string.oneImage);
						if(layoutKind!=null && Integer.parseInt(String.valueOf(layoutKind))==1){
							setConvertViewToOneImage(position, convertView);
							return convertView;
						}else{
							if(viewBank.size()>0){
								viewBank.add(convertView);
								convertView = viewBank.remove(0);
							}else{
								convertView = View.inflate(context, R.layout.feed_itemview_oneimage, null);
								convertView.setTag(R.string.oneImage,1);
							};
						}
					}
					setConvertViewToOneImage(position, convertView);
			}
		}
		return convertView;	
	}
	
	
	
	/**
	 * Collects the picture address of every meta.list entry, not just the up to three thumbnails
	 * drawn, and stores that list with the starting index in a nested Bundle under the "imgurls"
	 * extra.
	 */
	final void  setIntentImageData(int position, Intent intent, int index){
		ArrayList<String> imgurls = new ArrayList<String>();
		Bundle mBundle = new Bundle();
		for (int i = 0; i < mFeedList.get(position - positionOffset).meta.list.size(); i++) {
			imgurls.add(getPicUrl(position, i));
		}
		mBundle.putStringArrayList("keys", imgurls);
		mBundle.putInt("index", index);
		intent.putExtra("imgurls", mBundle);		
	}
	
	/**
	 * Binds a one-thumbnail card for entries with no meta or a counter below 3. Picture, video and
	 * music thumbnails are loaded only when counter is at most 3 and meta.list holds fewer than 3
	 * entries.
	 */
	private void setConvertViewToOneImage(final int position, View convertView) {
		RelativeLayout rl_feed_item_card_area = (RelativeLayout) viewHolder.get(convertView,R.id.rl_feed_item_card_area_zero);
		final GreatTextView tv_feed_praise = (GreatTextView) viewHolder.get(convertView,R.id.tv_feed_praise_zero);
		// Listeners are installed on every bind because row views are recycled; each captures this
		// call's position and resolves the entry only when tapped, using positionOffset as it
		// stands at that moment.
		rl_feed_item_card_area.setOnClickListener(new View.OnClickListener() {

			
			
			@Override
			public void onClick(View v) {
				// Any exception while building or starting the intent is printed and swallowed, so
				// a failed tap leaves the list as it was.
				try {
					Intent intent = new Intent(context, XKNewsDetailsActivity.class);
					Bundle bundle = new Bundle();
					setDetailMobclick();
					String url = null;
					// Only picture and text entries, and only while a current term with a term_id
					// other than -1 is set, get the term-specific article URL.
					if (("image".equals(mFeedList.get(position - positionOffset).media_type)
							|| "text".equals(mFeedList.get(position - positionOffset).media_type))
							&& currentTerm != null && currentTerm.term_id != -1) {
						url = UrlContants.getDetailActical(mFeedList.get(position - positionOffset).id, currentTerm.term_id);
						
						
					}
					MainListFeedBean mainListFeedBean = mFeedList.get(position - positionOffset);
					bundle.putSerializable("feeditem", mainListFeedBean);
					bundle.putInt("id", mainListFeedBean.id);
					
					// Without a term URL the plain detail URL for the entry id is used, so the
					// "url" extra is filled from one source or the other.
					if(TextUtils.isEmpty(url)){
						bundle.putString("url", UrlContants.getDetail(mainListFeedBean.id));
					}else{
						bundle.putString("url", url);
					}
					
					intent.putExtras(bundle);
					context.startActivity(intent);
					if(currentActivity != null){
						currentActivity.overridePendingTransition(R.anim.activity_come_in,R.anim.sendactivity_out);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		TextView 		tv_feed_title = (TextView) viewHolder.get(convertView,R.id.tv_feed_title_zero);
		RelativeLayout 	ll_feed_image = (RelativeLayout) viewHolder.get(convertView,R.id.ll_feed_image_zero);
		ImageView 		iv_feed_image1 = (ImageView) viewHolder.get(convertView,R.id.iv_feed_image_zero);	
		TextView 		create_time = (TextView) viewHolder.get(convertView,R.id.tv_feed_create_time_zero);
		TextView 		theme_name = (TextView) viewHolder.get(convertView,R.id.tv_feed_theme_name_zero);
		RelativeLayout  fl_feed_praise = (RelativeLayout) viewHolder.get(convertView,R.id.fl_feed_praise_zero);
		// Done before the media branches so the like button is filled for every media type, text
		// included.
		setGreatBtnInfo(position, fl_feed_praise, tv_feed_praise);
		// A recycled text row had the picture hidden.
		iv_feed_image1.setVisibility(View.VISIBLE);
		
		if("image".equals(mFeedList.get(position - positionOffset).media_type)){
			ll_feed_image.setVisibility(View.VISIBLE);
			// Example: counter 2 with two entries in meta.list loads the first entry's picture and
			// leaves the second unused here; a counter of 3 never arrives from getView, since it
			// takes the three-thumbnail layout.
			if(mFeedList.get(position - positionOffset).meta.counter<=3){
				if(mFeedList.get(position - positionOffset).meta.list.size()<3){
				ll_feed_image.setVisibility(View.VISIBLE);
				// The first entry's address is rewritten to its 180x180 variant for the thumbnail,
				// while the viewer opened below receives the original addresses from
				// setIntentImageData.
				ImageManager.loadImage(context, load180x180Image(getPicUrl(position, 0)), iv_feed_image1, ImageManager.FEED_IMG, 0);
				ll_feed_image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setPicMobclick();
						Intent intent = new Intent(context, ShowBigImage.class);
						setIntentImageData(position, intent, 0);
						context.startActivity(intent);
					}
				});
				}
			}
		}else if("video".equals(mFeedList.get(position - positionOffset).media_type)){
				if(mFeedList.get(position - positionOffset).meta.counter<=3){
					if(mFeedList.get(position - positionOffset).meta.list.size()<3){
						ll_feed_image.setVisibility(View.VISIBLE);
						// Video entries take the thumbnail address from the first entry's second
						// comma field, parsed like getPicUrl, and that same address is what
						// OtherDetailActivity receives as "url".
						String[] fields = mFeedList.get(position - positionOffset).meta.list.get(0).toString()
						.split(",");
						final String url = fields[1].substring(fields[1].lastIndexOf("=") + 1,
								fields[1].length() - 1);
						ImageManager.loadImage(context, url, iv_feed_image1, ImageManager.MASK,R.drawable.vedio);
		
						iv_feed_image1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								setVideoMobclick();
								Intent intent = new Intent(context, OtherDetailActivity.class);
								LogUtil.d(TAG, "url ="+url);
								intent.putExtra("url", url);
								// The cast on the following line needs the adapter's context to be
								// an Activity.
								context.startActivity(intent);
								((Activity)(context)).overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
							}
						});
					}
				}
					
		}else if("text".equals(mFeedList.get(position - positionOffset).media_type)){
			// Text entries hide only the thumbnail; the surrounding picture area keeps whatever
			// visibility it already had.
			iv_feed_image1.setVisibility(View.GONE);
		}else if("music".equals(mFeedList.get(position - positionOffset).media_type)){
			if(mFeedList.get(position - positionOffset).meta.counter<=3){
				if(mFeedList.get(position - positionOffset).meta.list.size()<3){
					ll_feed_image.setVisibility(View.VISIBLE);
					final String[] fields = mFeedList.get(position - positionOffset).meta.list.get(0).toString()
							.split(",");
					String url = fields[1].substring(fields[1].lastIndexOf("=") + 1,
							fields[1].length() - 1);
					ImageManager.loadImage(context, url, iv_feed_image1, ImageManager.MASK,R.drawable.headphone);
					iv_feed_image1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();        
							intent.setAction(Intent.ACTION_VIEW);    
							Uri content_url = Uri.parse(fields[0].substring(      
							fields[0].lastIndexOf("=") + 1));  
							intent.setData(content_url);  
							context.startActivity(intent);
						}
					});			
				}
			}
			
		}
		
		// The view found as tv_feed_create_time_zero shows the first tag's name; with null or
		// empty tags its text is not set during this bind.
		if(mFeedList.get(position - positionOffset).tags != null
				&& mFeedList.get(position - positionOffset).tags.size()>0){
			create_time.setText(mFeedList.get(position - positionOffset).tags.get(0).name);
		}
		if (mFeedList.get(position - positionOffset).editor != null
				&& mFeedList.get(position - positionOffset).editor.nickname != null) {
			theme_name.setText(mFeedList.get(position - positionOffset).editor.nickname);
		} else {
			theme_name.setText(R.string.uploader_unknown);
		}
		
		tv_feed_title.setText(mFeedList.get(position - positionOffset).title);
	}

	
	// 多图的行
	private void setConvertViewToNormalItem(final int position, View convertView) {
		// Binds a three-thumbnail card for entries whose counter is above 2, using the
		// feed_itemview ids without the _zero suffix. The card tap works as in the one-thumbnail
		// binder; the thumbnails depend on media_type and on whether counter exceeds 3, which also
		// shows a total label.
		RelativeLayout rl_feed_item_card_area = (RelativeLayout) viewHolder.get(convertView,R.id.rl_feed_item_card_area);
		final GreatTextView tv_feed_praise = (GreatTextView) viewHolder.get(convertView,R.id.tv_feed_praise);
		
		rl_feed_item_card_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(context, XKNewsDetailsActivity.class);
					Bundle bundle = new Bundle();
					String url = null;
					if(("image".equals(mFeedList.get(position - positionOffset).media_type) 
							|| "text".equals(mFeedList.get(position - positionOffset).media_type))&& currentTerm != null && currentTerm.term_id != -1){
						url = UrlContants.getDetailActical(mFeedList.get(position - positionOffset).id, currentTerm.term_id);
					}                                                             

					setDetailMobclick();
					MainListFeedBean mainListFeedBean = mFeedList.get(position - positionOffset);
					bundle.putSerializable("feeditem", mainListFeedBean);
					bundle.putInt("id", mainListFeedBean.id);
					
					if(TextUtils.isEmpty(url)){
						bundle.putString("url", UrlContants.getDetail(mainListFeedBean.id));
					}else{
						bundle.putString("url", url);
					}
					intent.putExtras(bundle);
					context.startActivity(intent);	
					if(currentActivity != null){
						currentActivity.overridePendingTransition(R.anim.activity_come_in,R.anim.sendactivity_out);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		TextView tv_feed_title = (TextView) viewHolder.get(convertView,R.id.tv_feed_title);
		RelativeLayout ll_feed_image = (RelativeLayout) viewHolder.get(convertView,R.id.ll_feed_image);
		ImageView iv_feed_image1 = (ImageView) viewHolder.get(convertView,R.id.iv_feed_image1);
		ImageView iv_feed_image2 = (ImageView) viewHolder.get(convertView,R.id.iv_feed_image2);
		ImageView iv_feed_image3 = (ImageView) viewHolder.get(convertView,R.id.iv_feed_image3);
		TextView  iv_feed_image_num = (TextView) viewHolder.get(convertView,R.id.tv_image_num);
		TextView create_time = (TextView) viewHolder.get(convertView,R.id.tv_feed_create_time);
		TextView theme_name = (TextView) viewHolder.get(convertView,R.id.tv_feed_theme_name);
		FrameLayout fl_feed_praise = (FrameLayout) viewHolder.get(convertView,R.id.fl_feed_praise);
		
		setGreatBtnInfo(position, fl_feed_praise, tv_feed_praise);
		if("image".equals(mFeedList.get(position - positionOffset).media_type)){
			ll_feed_image.setVisibility(View.VISIBLE);
			// Loads the smaller of 3 and the list size before visibility is decided, e.g. five
			// entries fill all three slots and one entry fills only the first.
			ImageView[] thumbs = {iv_feed_image1, iv_feed_image2, iv_feed_image3};
			for (int i = 0; i < thumbs.length && i < mFeedList.get(position - positionOffset).meta.list.size(); i++) {
				ImageManager.loadImage(context, load180x180Image(getPicUrl(position, i)), thumbs[i], ImageManager.FEED_IMG, 0);
			}
			 // With counter up to 3, the list size picks how many slots show and which get viewer
			 // listeners; a size outside 1 to 3 matches no case and changes no visibility.
			 if(mFeedList.get(position - positionOffset).meta.counter<=3){
			     switch (mFeedList.get(position - positionOffset).meta.list.size()) {
				      case 1:
						iv_feed_image1.setVisibility(View.VISIBLE);
						iv_feed_image2.setVisibility(View.GONE);
						iv_feed_image3.setVisibility(View.GONE);
						iv_feed_image1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								setPicMobclick();
								Intent intent = new Intent(context, ShowBigImage.class);
								setIntentImageData(position, intent, 0);
								context.startActivity(intent);
							}
						});
						break;
				     case 2:
				    	iv_feed_image1.setVisibility(View.VISIBLE);
						iv_feed_image2.setVisibility(View.VISIBLE);
						iv_feed_image3.setVisibility(View.GONE);
						iv_feed_image1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								setPicMobclick();
								Intent intent = new Intent(context, ShowBigImage.class);
								setIntentImageData(position, intent, 0);
								context.startActivity(intent);
							}
						});
						iv_feed_image2.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								setPicMobclick();
								Intent intent = new Intent(context, ShowBigImage.class);
								setIntentImageData(position, intent, 1);
								context.startActivity(intent);
								
							}
						});
						break;
					case 3:
						iv_feed_image1.setVisibility(View.VISIBLE);
						iv_feed_image2.setVisibility(View.VISIBLE);
						iv_feed_image3.setVisibility(View.VISIBLE);
						iv_feed_image1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								setPicMobclick();
								Intent intent = new Intent(context, ShowBigImage.class);
								setIntentImageData(position, intent, 0);
								context.startActivity(intent);
							}
						});
						iv_feed_image2.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								setPicMobclick();
								Intent intent = new Intent(context, ShowBigImage.class);
								setIntentImageData(position, intent, 1);
								context.startActivity(intent);
								
							}
						});
						iv_feed_image3.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								setPicMobclick();
								Intent intent = new Intent(context, ShowBigImage.class);
								setIntentImageData(position, intent, 2);
								context.startActivity(intent);
								
							}
						});
						break;
				
				}
			  // The total label is reserved for counters above 3, so it is hidden here.
			  iv_feed_image_num.setVisibility(View.GONE);
		   }else{
		 	// Counter above 3: all three slots show, each opening the viewer at its own index, and
		 	// the label gives the total, e.g. counter 7 reads 共7张 while only three thumbnails are
		 	// drawn.
		 	iv_feed_image1.setVisibility(View.VISIBLE);
			iv_feed_image2.setVisibility(View.VISIBLE);
			iv_feed_image3.setVisibility(View.VISIBLE);
		    iv_feed_image_num.setVisibility(View.VISIBLE);
		    iv_feed_image_num.setText("共"+mFeedList.get(position - positionOffset).meta.counter+"张");
			
			iv_feed_image1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setPicMobclick();
					Intent intent = new Intent(context, ShowBigImage.class);
					setIntentImageData(position, intent, 0);
					context.startActivity(intent);
				}
			});
			iv_feed_image2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setPicMobclick();
					Intent intent = new Intent(context, ShowBigImage.class);
					setIntentImageData(position, intent, 1);
					context.startActivity(intent);
					
				}
			});
			iv_feed_image3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setPicMobclick();
					Intent intent = new Intent(context, ShowBigImage.class);
					setIntentImageData(position, intent, 2);
					context.startActivity(intent);
					
				}
			});
		}
		}else if("video".equals(mFeedList.get(position - positionOffset).media_type)){
				// Video slots use no 180x180 rewrite; each thumbnail comes straight from its
				// entry's second field, and that slot's own address is passed to
				// OtherDetailActivity.
				if(mFeedList.get(position - positionOffset).meta.counter<=3){
				    switch (mFeedList.get(position - positionOffset).meta.list.size()) {
					      case 1:
							iv_feed_image1.setVisibility(View.VISIBLE);
							iv_feed_image2.setVisibility(View.GONE);
							iv_feed_image3.setVisibility(View.GONE);
							// fields is declared in this case and only assigned in the later ones,
							// which is legal because switch cases without braces share one scope.
							String[] fields = mFeedList.get(position - positionOffset).meta.list.get(0).toString()
								.split(",");
							final String url = fields[1].substring(fields[1].lastIndexOf("=") + 1,
									fields[1].length() - 1);
							ImageManager.loadImage(context, url, iv_feed_image1, ImageManager.MASK,R.drawable.vedio);
							iv_feed_image1.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									setVideoMobclick();
									Intent intent = new Intent(context, OtherDetailActivity.class);
									LogUtil.d(TAG, "url ="+url);
									intent.putExtra("url", url);
									context.startActivity(intent);
									((Activity)(context)).overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
								}
							});
							break;
					      case 2:
					    	iv_feed_image1.setVisibility(View.VISIBLE);
							iv_feed_image2.setVisibility(View.VISIBLE);
							iv_feed_image3.setVisibility(View.GONE);
					    	fields = mFeedList.get(position - positionOffset).meta.list.get(0).toString()
									.split(",");
								final String url1 = fields[1]
										.substring(fields[1].lastIndexOf("=") + 1,
												fields[1].length() - 1);
								ImageManager.loadImage(context, url1, iv_feed_image1, ImageManager.MASK,R.drawable.vedio);
					    	
							// newfields is likewise declared here and reassigned in case 3; each
							// listener captures its own final url copy rather than the array.
							String[] newfields = mFeedList.get(position - positionOffset).meta.list.get(1).toString()
									.split(",");
							final String url2 = newfields[1]
									.substring(newfields[1].lastIndexOf("=") + 1,
											newfields[1].length() - 1);
							ImageManager.loadImage(context, url2, iv_feed_image2, ImageManager.MASK,R.drawable.vedio);
					    	iv_feed_image1.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										setVideoMobclick();
										Intent intent = new Intent(context, OtherDetailActivity.class);
										LogUtil.d(TAG, "url ="+url1);
										intent.putExtra("url", url1);
										context.startActivity(intent);
										((Activity)(context)).overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
									}
								});
					    	iv_feed_image2.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									setVideoMobclick();
									LogUtil.d(TAG, "url ="+url2);
									Intent intent = new Intent(context, OtherDetailActivity.class);
									intent.putExtra("url", url2);
									context.startActivity(intent);
									((Activity)(context)).overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
								}
							});
							break;
						case 3:
							iv_feed_image1.setVisibility(View.VISIBLE);
							iv_feed_image2.setVisibility(View.VISIBLE);
							iv_feed_image3.setVisibility(View.VISIBLE);
							fields = mFeedList.get(position - positionOffset).meta.list.get(0).toString()
									.split(",");
								final String newurl = fields[1]
										.substring(fields[1].lastIndexOf("=") + 1,
												fields[1].length() - 1);
								ImageManager.loadImage(context, newurl, iv_feed_image1, ImageManager.MASK,R.drawable.vedio);
					    	
							newfields = mFeedList.get(position - positionOffset).meta.list.get(1).toString()
									.split(",");
							final String newurl1 = newfields[1]
									.substring(newfields[1].lastIndexOf("=") + 1,
											newfields[1].length() - 1);
							ImageManager.loadImage(context, newurl1, iv_feed_image2, ImageManager.MASK,R.drawable.vedio);
							String[] endfields = mFeedList.get(position - positionOffset).meta.list.get(2).toString()
									.split(",");
							final String newurl2 = endfields[1]
									.substring(endfields[1].lastIndexOf("=") + 1,
											endfields[1].length() - 1);
							ImageManager.loadImage(context, newurl2, iv_feed_image3, ImageManager.MASK,R.drawable.vedio);
							iv_feed_image1.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									setVideoMobclick();
									LogUtil.d(TAG, "url ="+newurl);
									Intent intent = new Intent(context, OtherDetailActivity.class);
									intent.putExtra("url",newurl);
									context.startActivity(intent);
									((Activity)(context)).overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
								}
							});
							
							iv_feed_image2.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									setVideoMobclick();
									LogUtil.d(TAG, "url ="+newurl1);
									Intent intent = new Intent(context, OtherDetailActivity.class);
									intent.putExtra("url", newurl1);
									context.startActivity(intent);
									((Activity)(context)).overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
								}
							});
							
							iv_feed_image3.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									setVideoMobclick();
									LogUtil.d(TAG, "url ="+newurl2);
									Intent intent = new Intent(context, OtherDetailActivity.class);
									intent.putExtra("url", newurl2);
									context.startActivity(intent);
									((Activity)(context)).overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
								}
							});
							
							break;
					
				}
				iv_feed_image_num.setVisibility(View.GONE);
				}else{
					// Counter above 3 reads meta.list entries 0 to 2, so such an entry needs at
					// least three list items or get throws IndexOutOfBoundsException.
					iv_feed_image1.setVisibility(View.VISIBLE);
					iv_feed_image2.setVisibility(View.VISIBLE);
					iv_feed_image3.setVisibility(View.VISIBLE);
					String[] fields = mFeedList.get(position - positionOffset).meta.list.get(0).toString()
							.split(",");
						final String newurl = fields[1]
								.substring(fields[1].lastIndexOf("=") + 1,
										fields[1].length() - 1);
					ImageManager.loadImage(context, newurl, iv_feed_image1, ImageManager.MASK,R.drawable.vedio);
		    	
					String[] newfields = mFeedList.get(position - positionOffset).meta.list.get(1).toString()
							.split(",");
					final String newurl1 = newfields[1]
							.substring(newfields[1].lastIndexOf("=") + 1,
									newfields[1].length() - 1);
					ImageManager.loadImage(context, newurl1, iv_feed_image2, ImageManager.MASK,R.drawable.vedio);
					String[] endfields = mFeedList.get(position - positionOffset).meta.list.get(2).toString()
							.split(",");
					final String newurl2 = endfields[1]
							.substring(endfields[1].lastIndexOf("=") + 1,
									endfields[1].length() - 1);
					ImageManager.loadImage(context, newurl2, iv_feed_image3, ImageManager.MASK,R.drawable.vedio);
					iv_feed_image1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							setVideoMobclick();
							LogUtil.d(TAG, "url ="+newurl);
							Intent intent = new Intent(context, OtherDetailActivity.class);
							intent.putExtra("url",newurl);
							context.startActivity(intent);
							((Activity)(context)).overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
						}
					});
					
					iv_feed_image2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							setVideoMobclick();
							LogUtil.d(TAG, "url ="+newurl1);
							Intent intent = new Intent(context, OtherDetailActivity.class);
							intent.putExtra("url", newurl1);
							context.startActivity(intent);
							((Activity)(context)).overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
						}
					});
					
					iv_feed_image3.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							setVideoMobclick();
							LogUtil.d(TAG, "url ="+newurl2);
							Intent intent = new Intent(context, OtherDetailActivity.class);
							intent.putExtra("url", newurl2);
							context.startActivity(intent);
							((Activity)(context)).overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_keep_now_anim);
						}
					});
					iv_feed_image_num.setVisibility(View.VISIBLE);	
					iv_feed_image_num.setText("共"+mFeedList.get(position - positionOffset).meta.counter);
				}
		}else if("text".equals(mFeedList.get(position - positionOffset).media_type)){
			// Text entries hide the area, all three slots and the label, so a recycled picture or
			// media row shows none of them.
			ll_feed_image.setVisibility(View.GONE);
			iv_feed_image1.setVisibility(View.GONE);
			iv_feed_image2.setVisibility(View.GONE);
			iv_feed_image3.setVisibility(View.GONE);
			iv_feed_image_num.setVisibility(View.GONE);
		}else if("music".equals(mFeedList.get(position - positionOffset).media_type)){
			// Music follows the video layout, but each tap opens its entry's first field with
			// ACTION_VIEW instead of OtherDetailActivity, and no analytics event is sent.
			if(mFeedList.get(position - positionOffset).meta.counter<=3){
				 switch (mFeedList.get(position - positionOffset).meta.list.size()) {
				      // Braces give each music case its own scope, so fields and newfields can be
				      // redeclared final for the anonymous listeners to capture.
				      case 1: {
						iv_feed_image1.setVisibility(View.VISIBLE);
						iv_feed_image2.setVisibility(View.GONE);
						iv_feed_image3.setVisibility(View.GONE);
						final String[] fields = mFeedList.get(position - positionOffset).meta.list.get(0).toString()
							.split(",");
						String url = fields[1].substring(fields[1].lastIndexOf("=") + 1,
								fields[1].length() - 1);
						ImageManager.loadImage(context, url, iv_feed_image1, ImageManager.MASK,R.drawable.headphone);
						iv_feed_image1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();        
								intent.setAction(Intent.ACTION_VIEW);    
								Uri content_url = Uri.parse(fields[0].substring(      
								fields[0].lastIndexOf("=") + 1));  
								intent.setData(content_url);  
								context.startActivity(intent);
							}
						});
						break;
				      }
				      case 2: {
				    	iv_feed_image1.setVisibility(View.VISIBLE);
						iv_feed_image2.setVisibility(View.VISIBLE);
						iv_feed_image3.setVisibility(View.GONE);
						final String[] fields = mFeedList.get(position - positionOffset).meta.list.get(0).toString()
								.split(",");
							String url1 = fields[1]
									.substring(fields[1].lastIndexOf("=") + 1,
											fields[1].length() - 1);
						ImageManager.loadImage(context, url1, iv_feed_image1, ImageManager.MASK,R.drawable.headphone);
				    	
						final String[] newfields = mFeedList.get(position - positionOffset).meta.list.get(1).toString()
								.split(",");
						String url2 = newfields[1]
								.substring(newfields[1].lastIndexOf("=") + 1,
										newfields[1].length() - 1);
						ImageManager.loadImage(context, url2, iv_feed_image2, ImageManager.MASK,R.drawable.headphone);
				    	iv_feed_image1.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();        
									intent.setAction(Intent.ACTION_VIEW);    
									Uri content_url = Uri.parse(fields[0].substring(      
									fields[0].lastIndexOf("=") + 1));  
									intent.setData(content_url);  
									context.startActivity(intent);
								}
							});
				    	iv_feed_image2.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();        
								intent.setAction(Intent.ACTION_VIEW);    
								Uri content_url = Uri.parse(newfields[0].substring(      
								newfields[0].lastIndexOf("=") + 1));  
								intent.setData(content_url);  
								context.startActivity(intent);
							}
						});
						break;
				      }
					case 3: {
						iv_feed_image1.setVisibility(View.VISIBLE);
						iv_feed_image2.setVisibility(View.VISIBLE);
						iv_feed_image3.setVisibility(View.VISIBLE);
						final String[] fields = mFeedList.get(position - positionOffset).meta.list.get(0).toString()
								.split(",");
							String url1 = fields[1]
									.substring(fields[1].lastIndexOf("=") + 1,
											fields[1].length() - 1);
						ImageManager.loadImage(context, url1, iv_feed_image1, ImageManager.MASK,R.drawable.headphone);
				    	
						final String[] newfields = mFeedList.get(position - positionOffset).meta.list.get(1).toString()
								.split(",");
						String url2 = newfields[1]
								.substring(newfields[1].lastIndexOf("=") + 1,
										newfields[1].length() - 1);
						ImageManager.loadImage(context, url2, iv_feed_image2, ImageManager.MASK,R.drawable.headphone);
						final String[] endfields = mFeedList.get(position - positionOffset).meta.list.get(2).toString()
								.split(",");
						String url3 = endfields[1]
								.substring(endfields[1].lastIndexOf("=") + 1,
										endfields[1].length() - 1);
						ImageManager.loadImage(context, url3, iv_feed_image3, ImageManager.MASK,R.drawable.headphone);
						iv_feed_image1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();        
								intent.setAction(Intent.ACTION_VIEW);    
								Uri content_url = Uri.parse(fields[0].substring(      
								fields[0].lastIndexOf("=") + 1));  
								intent.setData(content_url);  
								context.startActivity(intent);
							}
						});
						
						iv_feed_image2.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();        
								intent.setAction(Intent.ACTION_VIEW);    
								Uri content_url = Uri.parse(newfields[0].substring(      
								newfields[0].lastIndexOf("=") + 1));  
								intent.setData(content_url);  
								context.startActivity(intent);
							}
						});
						
						iv_feed_image3.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();        
								intent.setAction(Intent.ACTION_VIEW);    
								Uri content_url = Uri.parse(endfields[0].substring(      
								endfields[0].lastIndexOf("=") + 1));  
								intent.setData(content_url);  
								context.startActivity(intent);
							}
						});
						break;
					}
				}
				iv_feed_image_num.setVisibility(View.GONE);
			}else{
				iv_feed_image1.setVisibility(View.VISIBLE);
				iv_feed_image2.setVisibility(View.VISIBLE);
				iv_feed_image3.setVisibility(View.VISIBLE);
				
				// As with video, a music counter above 3 needs at least three entries in
				// meta.list.
				final String[] fields = mFeedList.get(position - positionOffset).meta.list.get(0).toString()
						.split(",");
					String url1 = fields[1]
							.substring(fields[1].lastIndexOf("=") + 1,
									fields[1].length() - 1);
				ImageManager.loadImage(context, url1, iv_feed_image1, ImageManager.MASK,R.drawable.headphone);
	    	
				final String[] newfields = mFeedList.get(position - positionOffset).meta.list.get(1).toString()
						.split(",");
				String url2 = newfields[1]
						.substring(newfields[1].lastIndexOf("=") + 1,
								newfields[1].length() - 1);
				ImageManager.loadImage(context, url2, iv_feed_image2, ImageManager.MASK,R.drawable.headphone);
				final String[] endfields = mFeedList.get(position - positionOffset).meta.list.get(2).toString()
						.split(",");
				String url3 = endfields[1]
						.substring(endfields[1].lastIndexOf("=") + 1,
								endfields[1].length() - 1);
				ImageManager.loadImage(context, url3, iv_feed_image3, ImageManager.MASK,R.drawable.headphone);
				
				
				iv_feed_image1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();        
						intent.setAction(Intent.ACTION_VIEW);    
						Uri content_url = Uri.parse(fields[0].substring(      
						fields[0].lastIndexOf("=") + 1));  
						intent.setData(content_url);  
						context.startActivity(intent);
					}
				});
				
				iv_feed_image2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();        
						intent.setAction(Intent.ACTION_VIEW);    
						Uri content_url = Uri.parse(newfields[0].substring(      
						newfields[0].lastIndexOf("=") + 1));  
						intent.setData(content_url);  
						context.startActivity(intent);
					}
				});
				
				iv_feed_image3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();        
						intent.setAction(Intent.ACTION_VIEW);    
						Uri content_url = Uri.parse(endfields[0].substring(      
						endfields[0].lastIndexOf("=") + 1));  
						intent.setData(content_url);  
						context.startActivity(intent);
					}
				});
				iv_feed_image_num.setVisibility(View.VISIBLE);	
				iv_feed_image_num.setText("共"+mFeedList.get(position - positionOffset).meta.counter);
			}
		}
		// Unlike the one-thumbnail binder, the first tag's name is shown only when source is also
		// non-null.
		if (mFeedList.get(position - positionOffset).source != null
				&&
				mFeedList.get(position - positionOffset).tags != null
				&& mFeedList.get(position - positionOffset).tags.size()>0) {
			create_time.setText(mFeedList.get(position - positionOffset).tags.get(0).name);
		}
		if (mFeedList.get(position - positionOffset).editor != null
				&& mFeedList.get(position - positionOffset).editor.nickname != null) {
			theme_name.setText(mFeedList.get(position - positionOffset).editor.nickname);
		} else {
			theme_name.setText(R.string.uploader_unknown);
		}
		
		tv_feed_title.setText(mFeedList.get(position - positionOffset).title);
	}

	private String load180x180Image(String imgurl) {
		// 把原图地址换成 180x180 缩略图地址
		return imgurl.replace("/attach/img/", "/attach/180x180/");
	}

	/**
	 * 第 i 个媒体的图片地址：条目 "{链接, 图片}" 的第二个值。
	 */
	private String getPicUrl(int position, int i) {
		String[] fields = mFeedList.get(position - positionOffset).meta.list.get(i).toString().split(",");
		return fields[1].substring(fields[1].lastIndexOf("=") + 1, fields[1].length() - 1);
	}
	
	/**
	 * 获取轮播条数据
	 */
	
	
	private View getSliderViewWithFillData() {
		// Only reached through setSilder after isThereSliders, so the slide list is non-empty here
		// and sliderSize gets set.
		if (sliderAdapter.getSliderList().size() > 0) {
			sliderSize = sliderAdapter.getSliderList().size();
			tv_slider_desc.setText(sliderAdapter.getSliderList().get(0).title);
		}
		vp_slider.setAdapter(sliderAdapter);
		tv_slider_num.setText("1" + "/" + sliderAdapter.getSliderList().size());
		// Starting at size times 100, a multiple of the slide count, makes position % size equal
		// 0, matching the 1/size label; e.g. 4 slides start at item 400. The label is written by
		// hand above because the page listener is attached only after this jump.
		vp_slider.setCurrentItem(sliderAdapter.getSliderList().size() * 100);
		vp_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Slide index within the list, recomputed on each page selection for the caption and
			// counter label.
			private int myIndex;

			@Override
			public void onPageScrollStateChanged(int state) {
				// ViewPager enters SETTLING when a drag is released and when a smooth scroll
				// starts, including the timer's own steps, so each settle cancels the running task
				// and schedules a fresh one with a full 3000 ms delay.
				if (state == ViewPager.SCROLL_STATE_SETTLING) {
					// 滑动结束后重新开始自动轮播
					// No Timer while the slider is off screen.
					if(sliderSize>1 && sliderCarouseler != null){
						if (sliderCarouselerCallback != null) {
							// Cancelling a TimerTask leaves it in the Timer's queue until its time
							// comes; purge removes such cancelled tasks right away.
							sliderCarouselerCallback.cancel();
							sliderCarouseler.purge();
						}
						setSliderMdthod(vp_slider);
					}
				}
			}

			// TimerTask.run executes on the Timer's own thread, so each step is posted to the
			// main-looper handler before touching the ViewPager; the task first runs after 3000 ms
			// and then every 1000 ms until cancelled.
			private void setSliderMdthod(final ViewPager vp) {
				// A new TimerTask is built each time because java.util.Timer rejects scheduling a
				// task that was already scheduled or cancelled.
				sliderCarouselerCallback = new TimerTask() {

					@Override
					public void run() {
						handler.post(new Runnable() {

							@Override
							public void run() {

								int currentItem = vp.getCurrentItem();
								currentItem++;
								vp.setCurrentItem(currentItem, true);

							}
						});

					}
				};
				sliderCarouseler.schedule(sliderCarouselerCallback, 3000, 1000);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The modulo folds the growing pager position into the slide list, e.g. position
				// 403 with 4 slides selects slide 3 and the label 4/4; myIndex + 1 is summed as
				// integers before string concatenation because + groups left to right.
				myIndex = position % sliderAdapter.getSliderList().size();
				
				tv_slider_desc.setText(sliderAdapter.getSliderList().get(myIndex).title);
				tv_slider_num.setText(myIndex + 1 + "/"
						+ sliderAdapter.getSliderList().size());

			}

		});
		// A Timer is created lazily and reused for every restart of the carousel task while the
		// slider stays on screen.
		if (sliderCarouseler == null) {
			sliderCarouseler = new Timer();
		}
		// Kept in a variable so the attach listener can post this same step again on re-attach.
		// The scroll it starts passes through SETTLING, which is what schedules the repeating
		// task, and only when there is more than one slide.
		final Runnable firstAdvance = new Runnable() {

			@Override
			public void run() {
				int currentItem = vp_slider.getCurrentItem();
				currentItem++;
				vp_slider.setCurrentItem(currentItem);
			}
		};
		handler.postDelayed(firstAdvance, 3000);
		// Leaving the screen ends the Timer and the pending steps; coming back starts a new Timer
		// with the first advance again.
		sliderView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
				// On first attach the Timer created during construction is still set, so the first
				// advance is not posted twice; only a re-attach after a detach creates a new Timer
				// and reposts it.
				if (sliderCarouseler == null) {
					sliderCarouseler = new Timer();
					handler.postDelayed(firstAdvance, 3000);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Cancelling the Timer discards every task scheduled on it, and
				// removeCallbacksAndMessages(null) empties this adapter's handler, dropping a
				// pending first advance and any step already posted from the Timer thread.
				sliderCarouseler.cancel();
				sliderCarouseler = null;
				handler.removeCallbacksAndMessages(null);
			}
		});
		return sliderView;
	}

	/**
	 * 如果有轮播条图片集,则有条模加个1
	 */
	private void setPositionOffsetWithSlider() {
		positionOffset = 1;
	}

	/**
	 * 如果轮播集合为空,则返回false
	 */
	private boolean isThereSliders() {
		// True only for a non-null slider adapter with at least one slide; getCount, getView,
		// setSilder and setGreatBtnInfo call it each time instead of caching, so it follows the
		// slide list's current size.
		return ((sliderAdapter != null)
				&& sliderAdapter.getSliderList().size() != 0);
	}

	/**
	 * 如果轮播适配器为空,则偏移量为0
	 */
	private void setPositionOffsetNoSlider() {
		if (sliderAdapter == null) {
			positionOffset = 0;
		}
	}
	
	/**
	 * Fills a like button: registers this adapter for the praise analytics callback, gives the
	 * button its entry, then sets icon, colour, count and liked state from counter.has_like and
	 * counter.likes. The button itself is made non-clickable, and the focusLayout passed in is
	 * handed to it through setFocusArea.
	 */
	private void setGreatBtnInfo(final int position, View focusLayout, GreatTextView tv_feed_praise) {
		tv_feed_praise.setBuryingPointLisener(this);
		if(isThereSliders()){
			if(position == 0){
			}else{
				tv_feed_praise.setFeedItem(mFeedList.get(position - positionOffset));
			}
		}else{
			tv_feed_praise.setFeedItem(mFeedList.get(position - positionOffset));
		}
		tv_feed_praise.setClickable(false);
		final int love_num = mFeedList.get(position - positionOffset).counter.likes;
		if (mFeedList.get(position - positionOffset).counter.has_like == 1) {
			// setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing for a
			// drawable whose bounds are unset, so every drawable here is given its intrinsic size
			// first.
			Drawable drawable = context.getResources()
					.getDrawable(R.drawable.list_praised);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			tv_feed_praise.setCompoundDrawables(drawable, null, null, null);
			isFirstLoad = false;
		}
			
				// In either branch the icon and colour follow has_like alone: 1 gives
				// list_praised, theme_color and setIsAlreadyGreat(true), any other value gives
				// praise, theme_unselect_color and false.
				if (!isFirstLoad) {
					if (mFeedList.get(position - positionOffset).counter.has_like == 1) {
						Drawable drawable1 = context.getResources().getDrawable(
								R.drawable.list_praised);
						drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1
								.getIntrinsicHeight());
						mFeedList.get(position - positionOffset).counter.has_like = 1;
						mFeedList.get(position - positionOffset).counter.likes = love_num;
						tv_feed_praise.setCompoundDrawables(drawable1, null, null, null);
						tv_feed_praise.setTextColor(context.getResources().getColor(R.color.theme_color));
						tv_feed_praise.setText(love_num + "");
						tv_feed_praise.setIsAlreadyGreat(true);
						tv_feed_praise.setFocusArea(focusLayout);
					} else {
						Drawable drawable1 = context.getResources().getDrawable(
								R.drawable.praise);
						drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(),
								drawable1.getIntrinsicHeight());
						mFeedList.get(position - positionOffset).counter.has_like = 0;
						mFeedList.get(position - positionOffset).counter.likes = love_num;
						tv_feed_praise.setCompoundDrawables(drawable1, null, null, null);
						tv_feed_praise.setText(love_num + "");
						tv_feed_praise.setTextColor(context.getResources().getColor(R.color.theme_unselect_color));
						tv_feed_praise.setIsAlreadyGreat(false);
						tv_feed_praise.setFocusArea(focusLayout);
					}
				}else{
					if (mFeedList.get(position - positionOffset).counter.has_like == 1) {
						Drawable drawable1 = context.getResources().getDrawable(
								R.drawable.list_praised);
						drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1
								.getIntrinsicHeight());
						mFeedList.get(position - positionOffset).counter.has_like = 1;
						mFeedList.get(position - positionOffset).counter.likes = love_num;
						tv_feed_praise.setCompoundDrawables(drawable1, null, null, null);
						tv_feed_praise.setTextColor(context.getResources().getColor(R.color.theme_color));
						tv_feed_praise.setText(love_num + "    ");
						tv_feed_praise.setIsAlreadyGreat(true);
						tv_feed_praise.setFocusArea(focusLayout);
					}else{
						Drawable drawable1 = context.getResources().getDrawable(
								R.drawable.praise);
						drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(),
								drawable1.getIntrinsicHeight());
						mFeedList.get(position - positionOffset).counter.has_like = 0;
						mFeedList.get(position - positionOffset).counter.likes = love_num;
						tv_feed_praise.setCompoundDrawables(drawable1, null, null, null);
						tv_feed_praise.setText(love_num + "");
						tv_feed_praise.setTextColor(context.getResources().getColor(R.color.theme_unselect_color));
						tv_feed_praise.setIsAlreadyGreat(false);
						tv_feed_praise.setFocusArea(focusLayout);
					}
				}
	}
	
	/**
	 * Per-row cache of child views: the SparseArray lives in the row view's tag under
	 * R.string.moreImage, so each id goes through findViewById once per row view and later binds
	 * reuse the found view.
	 */
	class ViewHolder {
		private ViewHolder() {
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view
					.getTag(R.string.moreImage);
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(R.string.moreImage, viewHolder);	
			}
			View childView = viewHolder.get(id);
			// A null result is stored too, but null is also what marks a miss, so an id absent
			// from the layout is searched again on every call.
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}

	/**
	 * Touches reported by SliderViewPager are ignored; nothing in the adapter reacts to them.
	 */
	@Override
	public void onSingleTouch() {
		
	}
	
	/**
	 * Appends to the held list, which is the caller's own list when it came from the constructor
	 * or setMFeedListData, then asks the list to rebind. A null mFeedList makes this throw,
	 * whereas getCount treats null as empty.
	 */
	public void addItems(ArrayList<MainListFeedBean> items){
		mFeedList.addAll(items);
		notifyDataSetChanged();
	}
}
