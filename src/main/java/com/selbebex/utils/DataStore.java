/*
 * Holds app-wide data in memory behind a lazily created singleton. The feed list, favourites and
 * category terms are static fields, shared by the class rather than the instance, while imageUrls
 * lives on the single instance returned by getInstance.
 */
package com.selbebex.utils;

import com.bramero.data.feeds.Term;
import com.selbebex.domain.FavFeedBean;
import com.selbebex.domain.MainListFeedBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 扩展内存，用来保存图片地址，数据等信息<br>
 */
public class DataStore {

	private static DataStore	minstance;
	/**主列表数据*/
	private static LinkedList<MainListFeedBean> tFeedList;
	
	/**收藏列表数据*/
	private static FavFeedBean mFavFeedBean;
	/**全部分类信息*/
	private static List<Term> allCategroyTerms;
	
	public static List<Term> getAllCategroyTerms() {
		return allCategroyTerms;
	}

	public static void setAllCategroyTerms(List<Term> allCategroyTerms) {
		DataStore.allCategroyTerms = allCategroyTerms;
	}

	private LinkedList<String>	imageUrls	= null;

	public LinkedList<String> getImageUrls() {
		if (imageUrls == null)
			imageUrls = new LinkedList<String>();

		return imageUrls;
	}

	public void setImageUrls(LinkedList<String> data) {
		imageUrls = data;
	}

	private DataStore() {

	}

	public static DataStore getInstance() {
		if (minstance == null) {
			minstance = new DataStore();
		}
		return minstance;
	}

	/**
	 * Both list getters create an empty list on first use, so they never return null; setting null
	 * just makes the next call create a fresh empty list.
	 */
	public List<MainListFeedBean> getFeedList() {
		if(tFeedList == null)
			tFeedList = new LinkedList<MainListFeedBean>();
		return tFeedList;
	}

	public void setFeedList(LinkedList<MainListFeedBean> feedList) {
		tFeedList = feedList;
	}

	public FavFeedBean getmFavFeedBean() {
		return mFavFeedBean;
	}

	public void setmFavFeedBean(FavFeedBean mFavFeedBean) {
		DataStore.mFavFeedBean = mFavFeedBean;
	}

}
