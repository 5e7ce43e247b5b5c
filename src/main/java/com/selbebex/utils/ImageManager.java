/*
 * Configures and drives the Universal Image Loader singleton for the app's image views. init
 * installs one global configuration: a WeakMemoryCache, a disk cache whose files expire after two
 * days, and two low-priority loader threads. It must run before the loader is used. loadImage
 * turns an integer view-type code into a DisplayImageOptions set, choosing the placeholder
 * drawable, colour format, fade-in or corner rounding, and most types hand URL and view to
 * displayImage for asynchronous binding. The MASK type instead loads the bitmap unbound and, on
 * completion, sets it as the view's background under a foreground resource. getBitmap loads
 * synchronously and cleanCache empties both caches.
 */
package com.selbebex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import im.naodong.gaonengfun.R;

import java.io.File;

/**
 * Silences lint's NewApi check for the class; the API 16 View.setBackground call in the load
 * listener is guarded by an SDK_INT check instead.
 */
@SuppressLint("NewApi")
public class ImageManager {

	protected static final String TAG = "ImageManager";
	
	/** 持久话掩饰界面blur图片 */
	public static final int MASK = 1;
	
	/** 闪屏页 */
	public static final int SUBJECT_COVER = 2;
	
	/** M默认Image */
	public static final int DEFAULT = 3;
	
	/** 闪屏页图片 */
	public static final int SLIDER = 4;
	
	/** 搜素界面大图 */
	public static final int BIGIMG = 5;
	
	/** 头像 */
    public static final int PROFILE = 6;
    
    /** 文章界面 */
    public static final int FEED_IMG = 7;
    
    /** 话题详情页 */
    public static final int CATEGROY = 8;
    
    /** 话题列表头像  */
    public static final int PROFILE_MY=9;
    
    /** 异形图片 */
    public static final int LONGBIGIMG = -11;
    /** 正常图片*/
    public static final int NORMALIMG = -12;
    /** 加载原图*/
    public static final int LOADSOURIMG = -13;
    
    
    
    /** 排行榜头像   */
    public static final int DIS_TOP_USER_AVATOR_IMAGE = 53;
    
    /** 排行榜第一名  */
    public static final int DIS_TOP_USER_FIRST = 50;
    
    /** 排行榜非第一名  */
    public static final int DIS_TOP_USER_NOT_FIRST = 52;
    
    /** 话题排行榜页的标签 */
    public static final int PIC_SUBJECT_COVER = 22;
    
    /** 私信访客头像旋转 */
    public static final int PRIVATE_GUEST_VISITER_AVACTOR = 57;
    
    /** 精彩专题  图片墙item */
    public static final int PICTURE_WALL = 23;
    
    /** 微游的图有2张以上的显示模式 */
    public static final int DIS_COOL_GAME_IMAGE = 55;
    
    /** 微游的图有1张的显示模式 */
    public static final int DIS_COOL_GAME_ONE_IMAGE = 56;
    
    /**   渐变动画持续时间*/
    public static final int DRUTION = 200;
    
    
    
    
    
    
    
    
    /**
     * Call once before loadImage, getBitmap or cleanCache, because the loader throws
     * IllegalStateException when used without a configuration; only loadImage's MASK path catches
     * it.
     */
    public static void init(Context context){
    	File cacheDir = StorageUtils.getCacheDirectory(context);
    	// maxMemory is the heap ceiling in bytes, narrowed to int here.
    	int maxMemory =  (int) Runtime.getRuntime().maxMemory(); // 获取可用内存
		// Shifting right by 3 divides by eight: a 268435456-byte (256 MB) heap gives 33554432
		// bytes, which is passed to memoryCacheSize below.
		int cacheSize = maxMemory >>3;
		
    	// Decoded bitmaps kept in memory are bounded at 480x800, and
    	// denyCacheImageMultipleSizesInMemory keeps one decoded size per URI. Downloads are
    	// resized to the same bound before being written to disk, with no extra processor.
    	// LimitedAgeDiskCache takes its limit in seconds, so 172800 means files older than 48
    	// hours are discarded and fetched again. Disk files are named by the MD5 of the URI, and
    	// two threads at NORM_PRIORITY - 2 (that is 3) take tasks in FIFO order.
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
							        	.memoryCache(new WeakMemoryCache()).memoryCacheSize(cacheSize)  
							        	.memoryCacheExtraOptions(480, 800)
							        	.denyCacheImageMultipleSizesInMemory()  
							            .diskCache(new LimitedAgeDiskCache(cacheDir, 172800L))
							            .threadPoolSize(2)
							            .diskCacheFileNameGenerator(new Md5FileNameGenerator())  
								        .diskCacheExtraOptions(480, 800, null)  
								        .threadPriority(Thread.NORM_PRIORITY - 2)  
								        .tasksProcessingOrder(QueueProcessingType.FIFO)  
							            .build();  
		
    	// Installs the configuration on the process-wide singleton that every method here reaches
    	// through ImageLoader.getInstance().
    	ImageLoader.getInstance().init(config);
    }
    
    
    /**
     * context is used only to compute corner radii, and res only on the MASK path. imageView,
     * imageViewType and res are final because the anonymous listener reads them after the
     * asynchronous load finishes.
     */
    public static void loadImage(Context context,String url,final ImageView imageView,final int imageViewType,final int res){
    	// Stays null for every code except MASK until the default branch, which relies on that to
    	// tell MASK's fall-through from an unmatched code.
    	DisplayImageOptions options = null;
    	switch (imageViewType) {
    		// This case has no break, so after building its options control falls into default,
    		// which loads the bitmap without binding it to the view.
    		case MASK:
    			options = new DisplayImageOptions.Builder()   
    			.showImageForEmptyUri(R.drawable.feed_list_img)	
    	        .showImageOnLoading(R.drawable.feed_list_img)	          // 设置图片下载期间显示的图片  
    	        .showImageOnFail(R.drawable.feed_list_img) 		  // 设置图片加载或解码过程中发生错误显示的图片      
    	        .cacheInMemory(true)  							  // 设置下载的图片是否缓存在内存中  
    	        .cacheOnDisk(true)  							  // 设置下载的图片是否缓存在SD卡中  
    	        .bitmapConfig(Bitmap.Config.RGB_565)   	          // 设置图片颜色格式
    	        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)     //设置缩放方式
    	        .displayer(new FadeInBitmapDisplayer(DRUTION)) // 淡入
    	        .build();                                         // 构建完成
				// default sits mid-switch but still only catches codes without their own case,
				// such as BIGIMG, LONGBIGIMG, NORMALIMG and LOADSOURIMG. With options still null
				// these return without loading anything, while MASK arrives here with options set.
				default:
    				if (options !=null) {
						try {
							// ImageLoader.loadImage does not attach to imageView, so the
							// placeholders in options are never shown on it. The view changes only
							// when onLoadingComplete runs, and a failed load leaves it untouched.
							ImageLoader.getInstance()
									.loadImage(url, options,new SimpleImageLoadingListener(){
												public void onLoadingComplete(
														String imageUri,View view,
														Bitmap loadedImage) {
													switch (imageViewType) {
														case SLIDER:
															if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN) {  
																imageView.setBackground(new BitmapDrawable(loadedImage));
															} else {  
																imageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
															}
															break;
														case MASK:
															// res becomes the foreground image and the
															// downloaded bitmap the background, so the resource
															// is drawn over the picture.
															imageView.setImageResource(res);
															 // setBackground exists only from API 16
															 // (JELLY_BEAN); earlier versions fall back to the
															 // older setBackgroundDrawable, which sets the same
															 // background.
															 if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN) {  
																imageView.setBackground(new BitmapDrawable(loadedImage));
															 } else {  
																imageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
															 } 
															break;
														default:
															break;
														}
												}});
						}catch(Exception ex){
							// Exceptions while queueing, such as the loader's
							// IllegalStateException before init, are printed and swallowed,
							// leaving the view as it was.
							ex.printStackTrace();
						}
					}
				break;
				// displayImage binds the URL to imageView, showing more_profile while loading, for
				// an empty URL and on failure. The builder holds a single displayer, so the
				// RoundedBitmapDisplayer set second replaces the fade-in: avatars appear with
				// corners rounded by CommonUtil.dip2px(context, 70) and no fade.
				case PROFILE:
					 options = new DisplayImageOptions.Builder()   
					.showImageForEmptyUri(R.drawable.more_profile)
			        .showImageOnLoading(R.drawable.more_profile)	          // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.more_profile) 		  // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							  // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  							  // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	          // 设置图片颜色格式
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)     //设置缩放方式
			        .displayer(new FadeInBitmapDisplayer(DRUTION)) // 淡入
			        .displayer(new RoundedBitmapDisplayer(CommonUtil.dip2px(context,70)))  // 圆角图片
			        .build(); 
					 ImageLoader.getInstance().displayImage(url,imageView,options);
					break;
				// Same as PROFILE except for a rounding radius of dip2px(context, 68); here too
				// the rounding displayer replaces the fade-in.
				case PROFILE_MY:
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.more_profile)
			        .showImageOnLoading(R.drawable.more_profile)	          // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.more_profile) 		  // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							  // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  							  // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	          // 设置图片颜色格式
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)     //设置缩放方式
			        .displayer(new FadeInBitmapDisplayer(DRUTION)) // 淡入
			        .displayer(new RoundedBitmapDisplayer(CommonUtil.dip2px(context, 68)))  // 圆角图片
			        .build(); 
					 ImageLoader.getInstance().displayImage(url,imageView,options);
					break;
				// With a single displayer this image fades in over DRUTION (200 ms) and keeps
				// square corners; lanmu covers loading, empty URL and failure.
				case CATEGROY:
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.lanmu)
			        .showImageOnLoading(R.drawable.lanmu)	 // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.lanmu) 	 // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							 // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  						 // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	         // 设置图片颜色格式
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)    // 设置缩放方式
			        .displayer(new FadeInBitmapDisplayer(DRUTION))		 //淡入 
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView,options);
					break;
				// Same placeholder as CATEGROY but rounded with dip2px(context, 70), which
				// replaces the fade-in.
				case SUBJECT_COVER:
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.lanmu)
			        .showImageOnLoading(R.drawable.lanmu)	 // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.lanmu) 	 // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							 // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  						 // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	         // 设置图片颜色格式
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)    // 设置缩放方式
			        .displayer(new FadeInBitmapDisplayer(DRUTION))		 //淡入 
			        .displayer(new RoundedBitmapDisplayer(CommonUtil.dip2px(context, 70)))  // 圆角图片
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView,options);
					break;
				// Only a loading placeholder is set, so unlike every other case these options give
				// no drawable for an empty URL or a failed load.
				case DEFAULT:
					options = new DisplayImageOptions.Builder()  
			        .showImageOnLoading(R.drawable.feed_list_img)	  // 设置图片下载期间显示的图片  
			        .cacheInMemory(true)  							  // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  							  // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	          // 设置图片颜色格式  
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)     // 设置缩放方式
			        .displayer(new FadeInBitmapDisplayer(DRUTION)) // 淡入
			        .build(); 
		    		ImageLoader.getInstance().displayImage(url,imageView, options);
					break;
				// Displays through displayImage like the other cases, so the bitmap becomes the
				// view's image content. The displayer and imageScaleType calls come in a different
				// order than elsewhere, which does not change the result since they set
				// independent options.
				case SLIDER:
					options = new DisplayImageOptions.Builder()   
					.showImageForEmptyUri(R.drawable.slider_feed_list_img)	
			        .showImageOnLoading(R.drawable.slider_feed_list_img)	          // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.slider_feed_list_img) 		  // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							  // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  							  // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	          // 设置图片颜色格式
			        .displayer(new FadeInBitmapDisplayer(DRUTION)) // 淡入
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)     //设置缩放方式
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView, options);
					break;
				// Identical options to MASK, but displayImage puts the result in the view as its
				// image instead of its background.
				case FEED_IMG:
					options = new DisplayImageOptions.Builder()   
					.showImageForEmptyUri(R.drawable.feed_list_img)	
			        .showImageOnLoading(R.drawable.feed_list_img)	          // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.feed_list_img) 		  // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							  // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  							  // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	          // 设置图片颜色格式
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)     //设置缩放方式
			        .displayer(new FadeInBitmapDisplayer(DRUTION)) // 淡入
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView, options);
					break;
					
				// Lanmu placeholders with corners rounded by dip2px(context, 26); the rounding
				// replaces the fade-in.
				case PIC_SUBJECT_COVER:  // 话题排行榜页的标签
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.lanmu)
			        .showImageOnLoading(R.drawable.lanmu)	 // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.lanmu) 	 // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							 // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  						 // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	         // 设置图片颜色格式
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)    // 设置缩放方式
			        .displayer(new FadeInBitmapDisplayer(DRUTION))		 //淡入 
			        .displayer(new RoundedBitmapDisplayer(CommonUtil.dip2px(context, 26)))  
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView,options);
					break;
					
				// No bitmapConfig is set, so the library default ARGB_8888 applies at 4 bytes per
				// pixel rather than RGB_565's 2. considerExifParams applies the file's EXIF
				// orientation, and with no displayer the image appears without a fade.
				case PICTURE_WALL: // 图片墙item
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.picture_wall_item)
			        .showImageOnLoading(R.drawable.picture_wall_item)	 
			        .showImageOnFail(R.drawable.picture_wall_item) 	  
			        .cacheInMemory(true)  							  
			        .cacheOnDisk(true)  						      
			        .considerExifParams(true)
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)               
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView,options);
					break;
					
					
				// The ranking and visitor avatar cases share lanmu placeholders and RGB_565 and
				// differ only in radius: 45 here, 61 for DIS_TOP_USER_FIRST, 27 for
				// DIS_TOP_USER_NOT_FIRST and 34 for PRIVATE_GUEST_VISITER_AVACTOR. Each radius is
				// passed through dip2px and replaces the fade-in.
				case DIS_TOP_USER_AVATOR_IMAGE: // 排行榜头像
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.lanmu)
			        .showImageOnLoading(R.drawable.lanmu)	
			        .showImageOnFail(R.drawable.lanmu) 	   
			        .cacheInMemory(true)  						 
			        .cacheOnDisk(true)  						   
			        .bitmapConfig(Bitmap.Config.RGB_565)   	     
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)  
			        .displayer(new FadeInBitmapDisplayer(DRUTION))		
			        .displayer(new RoundedBitmapDisplayer(CommonUtil.dip2px(context, 45)))  
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView,options);
					break;
					
				case DIS_TOP_USER_FIRST: //  排行榜第一名
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.lanmu)
			        .showImageOnLoading(R.drawable.lanmu)	 // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.lanmu) 	 // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							 // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  						 // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	         // 设置图片颜色格式
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)    // 设置缩放方式
			        .displayer(new FadeInBitmapDisplayer(DRUTION))		 //淡入 
			        .displayer(new RoundedBitmapDisplayer(CommonUtil.dip2px(context, 61)))  
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView,options);
					break;
					
				case DIS_TOP_USER_NOT_FIRST: // 排行榜非第一名
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.lanmu)
			        .showImageOnLoading(R.drawable.lanmu)	 // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.lanmu) 	 // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							 // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  						 // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	         // 设置图片颜色格式
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)    // 设置缩放方式
			        .displayer(new FadeInBitmapDisplayer(DRUTION))		 //淡入 
			        .displayer(new RoundedBitmapDisplayer(CommonUtil.dip2px(context, 27))) 	// 圆角
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView,options);
			        break;
			        
				case PRIVATE_GUEST_VISITER_AVACTOR: // 私信访客头像旋转
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.lanmu)
			        .showImageOnLoading(R.drawable.lanmu)	 // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.lanmu) 	 // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							 // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  						 // 设置下载的图片是否缓存在SD卡中  
			        .bitmapConfig(Bitmap.Config.RGB_565)   	         // 设置图片颜色格式
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)    // 设置缩放方式
			        .displayer(new FadeInBitmapDisplayer(DRUTION))		 //淡入 
			        .displayer(new RoundedBitmapDisplayer(CommonUtil.dip2px(context, 34))) 	// 圆角
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView,options);
			        break;  
			        
				// Keeps the library's ARGB_8888 default and honours EXIF orientation like
				// PICTURE_WALL, but fades in over 200 ms; DIS_COOL_GAME_ONE_IMAGE differs only in
				// its placeholder drawable.
				case DIS_COOL_GAME_IMAGE: // 微游图片展现  2张或者2张以上
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.dis_cool_game_two_image)
			        .showImageOnLoading(R.drawable.dis_cool_game_two_image)	 // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.dis_cool_game_two_image) 	 // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							 // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  						 // 设置下载的图片是否缓存在SD卡中
			        .considerExifParams(true)
			        .displayer(new FadeInBitmapDisplayer(DRUTION))
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)    // 设置缩放方式
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView,options);
					break;
					
					
				case DIS_COOL_GAME_ONE_IMAGE: // 微游图片展现  1张
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.dis_cool_game_one_image)
			        .showImageOnLoading(R.drawable.dis_cool_game_one_image)	 // 设置图片下载期间显示的图片  
			        .showImageOnFail(R.drawable.dis_cool_game_one_image) 	 // 设置图片加载或解码过程中发生错误显示的图片      
			        .cacheInMemory(true)  							 // 设置下载的图片是否缓存在内存中  
			        .cacheOnDisk(true)  						 // 设置下载的图片是否缓存在SD卡中
			        .considerExifParams(true)
			        .displayer(new FadeInBitmapDisplayer(DRUTION))
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)    // 设置缩放方式
			        .build(); 
					ImageLoader.getInstance().displayImage(url,imageView,options);
					break;
				}
    }
    
  
    
    
    /** 同步加载图片 */
    public static Bitmap getBitmap(String url){
    	// Blocks the calling thread until the image is read from cache or downloaded and decoded,
    	// so it should not run on the UI thread. No options are passed and init sets no defaults,
    	// so the library's default display options apply; the result is null if loading fails.
    	return ImageLoader.getInstance().loadImageSync(url);
    }
    
    
    
    public static void cleanCache(){
    	// Deletes the disk cache files first, then empties the memory cache; later requests fetch
    	// images again.
    	ImageLoader.getInstance().clearDiskCache();
    	ImageLoader.getInstance().clearMemoryCache();
    }
    
    
}
