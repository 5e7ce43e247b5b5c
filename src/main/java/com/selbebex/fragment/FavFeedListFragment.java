/*
 * Shows the user's favourite feeds in a pull-to-refresh list by fetching the whole favourites list
 * over HTTP and then revealing it in slices from memory. On init, any of four global flags in
 * Contexts clears the shared DataStore feed cache and starts a fetch. onSucess parses the JSON,
 * stores the bean in DataStore and asks FeedListFillDataHelper for the next slice; the helper
 * appends that slice to both tFeedList and the DataStore list, then calls back loadCompele or
 * noMoreData. Adapters are bound over tFeedList after a load, or over the DataStore list on
 * resume, where the first set flag is reset. Pulling down only shows a delayed toast, while
 * pulling up takes the next slice from the list already parsed.
 */
package com.selbebex.fragment;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramero.analytics.MobileAnalytics;
import com.bramero.datahelper.UrlContants;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.selbebex.adapter.FeedListItemAdapter2;
import com.selbebex.base.basefragment.BaseFragment;
import com.selbebex.domain.FavFeedBean;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.exception.NoMoreException;
import com.selbebex.http.XHttpUtils;
import com.selbebex.http.XHttpUtils.HttpConnURLListener;
import com.selbebex.listener.LoadDataListener;
import com.selbebex.pullrefreshview.ListView4HorizontalScrollView;
import com.selbebex.pullrefreshview.PullToRefreshBase;
import com.selbebex.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.selbebex.pullrefreshview.PullToRefreshListView;
import com.selbebex.utils.Contexts;
import com.selbebex.utils.DataStore;
import com.selbebex.utils.JsonPaser;
import com.selbebex.utils.LogUtil;

import im.naodong.gaonengfun.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FavFeedListFragment extends BaseFragment implements OnScrollListener,HttpConnURLListener,LoadDataListener,OnRefreshListener<ListView4HorizontalScrollView> {
	
	protected static final String TAG = "FavFeedListFragment";
	
	PullToRefreshListView mPullRefreshListView;
	
	private ListView actualListView;
	
	private FeedListItemAdapter2 mFeedLisAdapter;
	
	private FeedListFillDataHelper loadDataHelper;
	
	protected boolean isRefreshing = false;
	
	/**
	 * Last parsed response. FeedListFillDataHelper slices its body.list, so it must be set before
	 * loadData runs.
	 */
	private FavFeedBean mFavFeed = new FavFeedBean();
	/**
	 * Items revealed so far in this fragment; it grows by one slice per load and backs the adapter
	 * built in setCollectionAdapter.
	 */
	private List<MainListFeedBean> tFeedList = new ArrayList<MainListFeedBean>();
	
	private View iv_fav_nodata;
	private View fl_fav_nodata;
	
	/**
	 * Message 101 is posted 500 ms after a pull-down. It only shows a no-new-content toast and
	 * closes the pull-down indicator; no request is made.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what  ) {
			case 101:
				Toast.makeText(getActivity(), "暂时没有新内容", Toast.LENGTH_SHORT).show();
				mPullRefreshListView.onPullDownRefreshComplete();
				break;
			}
		}
		
	};

	@Override
	public void initData() {
		LogUtil.d(TAG, "----initData ");
		// The list and its refreshable view must exist before updateListviewData, because its
		// fetch ends in loadCompele, which uses mPullRefreshListView.
		intiPull2Fresh();
		loadDataHelper = new FeedListFillDataHelper();
		iv_fav_nodata = mView.findViewById(R.id.iv_fav_nodata);
		fl_fav_nodata = mView.findViewById(R.id.fl_fav_nodata);
		//在初始化的时候，给全局的 数据保存类，把 favFeedList　new出来
		initDateStoreFeedList();
		
		//打印用来测试用的
		LogUtil.d(TAG, "--  第一次进入APP = "+Contexts.firstComeInCollection);
		LogUtil.d(TAG, "--  添加收藏信息 ="+Contexts.hasNewCollection);
		LogUtil.d(TAG, "--  删除收藏信息 ="+Contexts.hasDelCollectionActical);
		LogUtil.d(TAG, "--  退出登录之后 ="+Contexts.canGetFavWhenLoginOut);
		
		//在进入这个fragment之前　就要设置　adapter 数据
		updateListviewData();
	}

	/**
	 * All four flags lead to the same action: clear the cache in place and fetch the favourites
	 * with loadType 1. The flags are left set here and are reset, one per call, in onResume. With
	 * no flag set nothing is fetched, and onResume shows whatever DataStore holds.
	 */
	private void updateListviewData() {
		if(Contexts.hasNewCollection){
			//1 清空缓存 重新请求资源
			clearDataStoreCahce();
			loadAndSaveDataFromNet(HttpMethod.GET, UrlContants.getFavList(), this, 1);
		}else if(Contexts.firstComeInCollection){
			//2 清空缓存  重新请求资源
			clearDataStoreCahce();
			loadAndSaveDataFromNet(HttpMethod.GET, UrlContants.getFavList(), this, 1);
		}else if(Contexts.hasDelCollectionActical){
			//3 删除收藏文章之后  清空缓存  重新请求资源
			clearDataStoreCahce();
			loadAndSaveDataFromNet(HttpMethod.GET, UrlContants.getFavList(), this, 1);
		}else if(Contexts.canGetFavWhenLoginOut){
			//4 退出登录之后  清空缓存  重新请求资源
			LogUtil.d(TAG, "----Contexts.onlyShowOnceTime="+Contexts.onlyShowOnceTime);
			LogUtil.d(TAG, "----退出登录之后 ， 是否重新加载数据。");
			clearDataStoreCahce();
			loadAndSaveDataFromNet(HttpMethod.GET, UrlContants.getFavList(), this, 1);
		}else{
			//5 取出缓存中的数据 显示
			LogUtil.d(TAG, "----取出保存在内存中的数据 直接显示");
		}
	}

	/**
	 * 
	 * @Title: clearDataStoreCahce 
	 * @Description:清空保存数据缓存
	 * @return void 
	 */
	private void clearDataStoreCahce(){
		/*取出缓存*/
		if (DataStore.getInstance().getFeedList() != null) {
			// Cleared in place rather than replaced, so any adapter already bound to this list
			// sees it empty after its next notify.
			DataStore.getInstance().getFeedList().clear();
		}
	} 
	
	/**
	 * 
	 * @Title: initDateStoreFeedList 
	 * @Description:缓存列表为空时先创建
	 * @return void 
	 */
	private void initDateStoreFeedList() {
		// Creating the list once lets onResume and loadNumsData call size, clear and addAll on it
		// without null checks.
		if(DataStore.getInstance().getFeedList() == null){
			LinkedList<MainListFeedBean> bean = new LinkedList<MainListFeedBean>();
			DataStore.getInstance().setFeedList(bean);
		}
	}  
	
	
	/** 
	 * 用内存中保存的收藏数据设置 adapter
	 */
	private void setOldDataToFavFragment() {
		if (DataStore.getInstance().getFeedList() != null) {
			if(DataStore.getInstance().getmFavFeedBean().body != null){
				LogUtil.d(TAG, "-- 数据  FavFeedBean  服务器中：  收藏条数              favcount = "+DataStore.getInstance().getmFavFeedBean()	.body.list.size());
				LogUtil.d(TAG, "-- 数据  FavFeedBean  本地：  真是的收藏条数  count = "+DataStore.getInstance().getmFavFeedBean()	.body.list.size());
			}
			
			LogUtil.d(TAG, "-- 数据 FeedList     本地内存中： size = "+DataStore.getInstance().getFeedList().size());
			
			// This adapter wraps the shared DataStore list, not tFeedList, so slices that
			// loadNumsData later adds to that list appear after a notify.
			mFeedLisAdapter = new FeedListItemAdapter2(baseContext,DataStore.getInstance().getFeedList(), null, mfragControllerCallback, 3);
			if (actualListView == null) {
				actualListView = mPullRefreshListView.getRefreshableView();
			}

			actualListView.setAdapter(mFeedLisAdapter);
			mFeedLisAdapter.notifyDataSetChanged();
		}
	}
	
		
	private void intiPull2Fresh() {
		mPullRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.lv_feedlist);
		actualListView = mPullRefreshListView.getRefreshableView();
		//按全局标记决定是否添加底部提示 “没有更多的内容了”
		if(Contexts.addFavPageBottomText){
			TextView tv = new TextView(baseContext);
			tv.setText("没有更多的内容了");
			tv.setTextSize(12);
			tv.setTextColor(0xFFA3A7B6);
			// 设置Gravity
			tv.setGravity(Gravity.CENTER);
			// When added, the footer is one extra row in the totalItemCount that onScroll
			// receives.
			actualListView.addFooterView(tv);
		}
		
		
		actualListView.setOnScrollListener(this);
		
		mPullRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// More items load by scrolling to the end rather than by a pull-up gesture; pull-down
		// stays on for the delayed toast.
		mPullRefreshListView.setPullLoadEnabled(false);
		mPullRefreshListView.setScrollLoadEnabled(true);
		mPullRefreshListView.setPullRefreshEnabled(true);
		mPullRefreshListView.setOnRefreshListener(this);
		
	}

	private ColorStateList RGB(int i, int j, int k) {
		return null;
	}
	
	/**
	 * 
	 * 
	 * @Title: loadAndSaveDataFromNet
	 * @Description: 加载和存储网络数据
	 * @param method
	 * @param url
	 * @param httpListener
	 * @param loadType
	 * @return void
	 */

	private void loadAndSaveDataFromNet(HttpMethod method ,String url,
			HttpConnURLListener httpListener, int loadType) {
		LogUtil.i(TAG, "----开始加载网络资源 loadAndSaveDataFromNet");
		XHttpUtils.connUrl2GetData(method, url,httpListener, loadType);
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		LogUtil.i(TAG, "加载FavFeedListFragment 正确");
		return View.inflate(baseContext, R.layout.fragment_fav_feed_list, null);
	}
	
	
	/**
	 * Never returns null: a parse failure or a missing body gives a new empty FavFeedBean, so
	 * callers can dereference the result.
	 */
	private FavFeedBean processFeedData(String contexts) {
		// 1 解析数据
		FavFeedBean favfeedbeanData = JsonPaser.paser(contexts, FavFeedBean.class);

		// 2 解析失败或没有内容时返回空的 bean
		if ( favfeedbeanData == null
				|| favfeedbeanData.body ==null) {
			return new FavFeedBean();
		}
		
		return favfeedbeanData;
	}

	@Override
	public void onSucess(ResponseInfo<String> responseInfo, int loadType) {
		LogUtil.i(TAG, "---"+responseInfo.result);
		mFavFeed = processFeedData(responseInfo.result);

		if(mFavFeed !=null){
			DataStore.getInstance().setmFavFeedBean(mFavFeed);
		}
		
		// Reveals the next slice from the bean just stored. The helper's loadTimes and startIndex
		// persist across calls, so a later fetch continues at the earlier index and count.
		loadDataHelper.loadData(this);
		
		// loadType 2 shows a no-more-stock toast and skips the empty check. For other types, an
		// empty list shows the no-data view; this runs after loadData so that loadCompele does not
		// hide it again.
		if(loadType == 2){
			Toast.makeText(baseContext, "网络已经没有更多库存了", Toast.LENGTH_SHORT).show();
		}else if(mFavFeed == null || mFavFeed.body == null || mFavFeed.body.list.size() <= 0){
			fl_fav_nodata.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onFailure(HttpException error, String msg,int loadType) {
		LogUtil.i(TAG, "错误代码 : "+error.getExceptionCode()+" , "+"错误信息 : "+error.getMessage());
		// Any HTTP failure hands this fragment to the controller to show the error page; no retry
		// is made here.
		mfragControllerCallback.show404Fragment(this);
	}
	
	
	@Override
	public void onDetach() {
	     super.onDetach();
	      // A pull-down's pending toast needs the activity this fragment has left.
	      handler.removeMessages(101);
	      try {
	          // Nulls the support Fragment's private child manager field by reflection. If the
	          // field is missing or inaccessible, the exceptions are swallowed and detach still
	          // completes.
	          Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	          childFragmentManager.setAccessible(true);
	          childFragmentManager.set(this, null);
	      } catch (NoSuchFieldException e) {
	      } catch (IllegalAccessException e) {
	      }
	}

	
	@Override
	public void noMoreData() {
		//请求更数据 
		loadAndSaveDataFromNet(HttpMethod.GET, UrlContants.getFavList(), this, 0);
	}

	
	@Override
	public void loadCompele() {
		//restore fav when Login
		if(Contexts.canGetFavWhenLoginOut){
			// After logging back in, the adapter is dropped so that setCollectionAdapter builds a
			// new one over tFeedList.
			mFeedLisAdapter = null;
		}
		
		LogUtil.i(TAG, mFeedLisAdapter == null ? "adapter == null " : "adapter != null ");
		
		fl_fav_nodata.setVisibility(View.INVISIBLE);
		
		// A later slice goes into the bound adapter, so the list keeps its position.
		if(mFeedLisAdapter == null){
			LogUtil.i(TAG, "tFeedList.size() : " +tFeedList.size());
			setCollectionAdapter();
		} else {
			mFeedLisAdapter.notifyDataSetChanged();
		}
		System.out.println("更新数据完毕");
		// Both indicators are closed because loadCompele ends pull-down, pull-up and scroll loads
		// alike. hasMoreData is set true every time, even after an empty slice.
		mPullRefreshListView.onPullDownRefreshComplete();
		mPullRefreshListView.onPullUpRefreshComplete();
		mPullRefreshListView.setHasMoreData(true);
		
	}

	private void setCollectionAdapter() {
		LogUtil.d(TAG, "-- tFeedList.size()"+tFeedList.size());
		// Wraps tFeedList, the slices this fragment has revealed, unlike setOldDataToFavFragment,
		// which wraps the DataStore list.
		mFeedLisAdapter = new FeedListItemAdapter2(baseContext,tFeedList, null, mfragControllerCallback, 3);
		
		if (actualListView == null) {
			actualListView = mPullRefreshListView.getRefreshableView();
		}

		actualListView.setAdapter(mFeedLisAdapter);
		mFeedLisAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onStart() {
		super.onStart();

		LogUtil.d(TAG, "--start  onStart!");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobileAnalytics.onPageStart(TAG);

		LogUtil.d(TAG, "--start  onResume!");
		LogUtil.d(TAG, "--Contexts.addCollectionActival = true?  "+Contexts.addCollectionActival);
		
		// Relies on initDateStoreFeedList having created the list; an empty cache shows the
		// no-data view before any adapter is bound.
		if(DataStore.getInstance().getFeedList().size() ==0 ){
			// 设置无数据 图
			fl_fav_nodata.setVisibility(View.VISIBLE);
		}
		
		LogUtil.d(TAG, "--Contexts.hasDelCollectionActical  = true?   "+Contexts.hasDelCollectionActical);
		
		// Flags are checked in the same order as in updateListviewData, and only the first set one
		// is reset per resume, so if two are set the second stays true for the next init.
		if(Contexts.hasDelCollectionActical){
			//删除收藏之后，复位标记并设置 adapter
			LogUtil.d(TAG, "-- update Adapter Data");
			
			Contexts.hasDelCollectionActical = false;
			LogUtil.d(TAG, "-- 删除收藏文章之后 的 故事");
			LogUtil.d(TAG, "-- 要显示的数据   数据 FeedList  size = "+DataStore.getInstance().getFeedList().size());
			setAdapterToListView();
		}else if(Contexts.hasNewCollection){
			//有新收藏，复位标记并显示收藏列表
			Contexts.hasNewCollection = false;
			setAdapterToListView();
		}else if(Contexts.firstComeInCollection){
			//首次进入，复位标记并显示收藏列表
			Contexts.firstComeInCollection = false;
			setAdapterToListView();
		}else if(Contexts.canGetFavWhenLoginOut){
			//用户登录 之后， 重新显示收藏文章
			Contexts.canGetFavWhenLoginOut = false;
			setAdapterToListView();
		}else{
			
			LogUtil.d(TAG, "--取出保存在内存中的数据 直接显示");
			// With no pending flag the cached list is shown and scroll loading is turned off, so
			// only the slices already in DataStore appear.
			setAdapterToListView();
				
				mPullRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
				mPullRefreshListView.setPullLoadEnabled(false);
				mPullRefreshListView.setScrollLoadEnabled(false);
				mPullRefreshListView.setPullRefreshEnabled(true);
		}
	}

	private void setAdapterToListView() {
		// setOldDataToFavFragment reads getmFavFeedBean().body and the feed list, so both must
		// exist before it binds anything.
		if (DataStore.getInstance().getmFavFeedBean() != null && DataStore.getInstance().getFeedList() != null) {
			setOldDataToFavFragment();
		}
	}
	
	private void setAdapterData() {
		
		mFeedLisAdapter = new FeedListItemAdapter2(baseContext,DataStore.getInstance().getFeedList(), null, mfragControllerCallback, 3);
		if (actualListView == null) {
			actualListView = mPullRefreshListView.getRefreshableView();
		}

		actualListView.setAdapter(mFeedLisAdapter);
		mFeedLisAdapter.notifyDataSetChanged();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobileAnalytics.onPageEnd(TAG);
	}

	/********** 上拉加载 下拉刷新的回调 **********/
	/* 下拉刷新的回调 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView4HorizontalScrollView> refreshView) {
		handler.sendEmptyMessageDelayed(101,500);
	}

	/* 上拉加载的回调 */
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView4HorizontalScrollView> refreshView) {
		// Takes the next slice from memory without a network call; once the slices run out, this
		// path reaches noMoreData and a refetch.
		loadDataHelper.loadData(this);
	}
	
	/********** 上拉加载 下拉刷新的回调 **********/

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Without a bean there is no favourites count to compare against yet.
			if(DataStore.getInstance().getmFavFeedBean() == null){
				return;
			}
			//判断最后一个数据。
			if(firstVisibleItem + visibleItemCount == totalItemCount){
				
				LogUtil.i(TAG, "--firstVisibleItem = " + firstVisibleItem);
				LogUtil.i(TAG, "--visibleItemCount = " + visibleItemCount);
				
				// Worked example: with 20 favourites and one footer row, 15 + 6 - 1 = 20 matches.
				// canShowInfoToast is then cleared, so this toast shows at most once while the
				// flag stays false.
				if(DataStore.getInstance().getmFavFeedBean().body != null &&
						firstVisibleItem + visibleItemCount -1 == DataStore.getInstance().getmFavFeedBean().body.list.size()){
					LogUtil.i(TAG, "--Contexts.canShowInfoToast = true ?  "+Contexts.canShowInfoToast);
					if(Contexts.canShowInfoToast){
						Contexts.canShowInfoToast = false;
						Toast.makeText(getActivity(), "暂时没有新内容", Toast.LENGTH_SHORT).show();
					}
				}
			}
	}
	
	
	private void loadMoreData() {
		if(DataStore.getInstance().getFeedList().size() < DataStore.getInstance().getmFavFeedBean().body.list.size()){
			LogUtil.d(TAG, "--可以执行吗？ = " + (DataStore.getInstance().getFeedList().size() < DataStore.getInstance().getmFavFeedBean().body.list.size()));
			if(Contexts.startLoadMoreData){
				loadAndSaveDataFromNet(HttpMethod.GET, UrlContants.getFavList(), this, 2);
			}
			if(loadDataHelper != null){
				loadDataHelper.loadData(this);
			}
			if(mFeedLisAdapter != null){
				mFeedLisAdapter.notifyDataSetChanged();
			}
		}
	}
	
	
	/**
	 * Splits the parsed favourites list into slices of 27, then 7, then 14 items, chosen by
	 * loadTimes.
	 */
	class FeedListFillDataHelper{
		private static final int FIRST_LOAD_COUNT = 27;
		private static final int SEC_LOAD_COUNT = 7;
		private static final int NORMAL_LOAD_COUNT = 14;
		/**
		 * Index in mFavFeed.body.list of the first item not yet revealed.
		 */
		private int startIndex = 0;
		/**
		 * Counts calls starting at 1. Only values 1 to 3 match a case, so later calls add nothing
		 * but still call loadCompele.
		 */
		private int loadTimes = 1;
		
		private FeedListFillDataHelper(){
			
		}
		
		public void loadData(LoadDataListener l){
			try {
				switch (loadTimes) {
				case 1:
					//第一次加载 27 条信息
					tFeedList.addAll(loadNumsData(FIRST_LOAD_COUNT));
					LogUtil.i(TAG, "--tFeedList.size()" + tFeedList.size());
					break;
				case 2:
					//第二次加载 7 条信息
					tFeedList.addAll(loadNumsData(SEC_LOAD_COUNT));
					LogUtil.i(TAG, "--tFeedList.size()" + tFeedList.size());
					break;
				case 3:
					//第三次加载 14 条信息
					tFeedList.addAll(loadNumsData(NORMAL_LOAD_COUNT));
					LogUtil.i(TAG, "--tFeedList.size()" + tFeedList.size());
					break;
				}
			} catch (NoMoreException e) {
				// An empty slice asks the listener for a refetch; finally still advances loadTimes
				// and calls loadCompele, so the list is refreshed either way.
				if(l != null){
					l.noMoreData();
				}
			}finally{
				loadTimes ++;
				LogUtil.i(TAG, "tFeedList.size()" +tFeedList.size());
				if(l != null){
					l.loadCompele();
				}
			}
		}
		
		/**
		 * Copies up to nums items, starting at startIndex, into the DataStore list and returns
		 * them. With no body, nothing is copied and no exception is thrown.
		 */
		private List<MainListFeedBean> loadNumsData(int nums) throws NoMoreException{
			LinkedList<MainListFeedBean> disfeedlist = new LinkedList<MainListFeedBean>();
			if(mFavFeed.body !=null){
				Log.i(TAG, "-- mFavFeed  的大小 " +mFavFeed.body.list.size());
				
				// The test is strictly greater. With 30 items and startIndex 0, 30 > 27 takes 27
				// items; on the next call 30 > 34 fails, so the else branch copies the remaining
				// 3; a third call copies 0 and throws.
				if (mFavFeed.body.list.size() > startIndex+nums) {
					LogUtil.d(TAG, "--mFavFeed.body.favCounter : " +mFavFeed.body.list.size());
					LogUtil.d(TAG, "--mFavFeed.body.list.size()" +mFavFeed.body.list.size());
					for (int i = 0; i < nums; i++) {
						disfeedlist.add(mFavFeed.body.list.get(i+startIndex));
					}
					// 插入数据  start
					if(loadTimes == 1){
						// Only the first full slice clears the cache. The else branch never
						// clears, so a list of 27 or fewer items is appended to whatever the cache
						// already held.
						DataStore.getInstance().getFeedList().clear();
					}
					DataStore.getInstance().getFeedList().addAll(disfeedlist);
				} else {// 剩余数据不足 nums 条，取出剩下的全部
					LogUtil.d(TAG, "--mFavFeed.body.favCounter : " +mFavFeed.body.list.size());
					LogUtil.d(TAG, "--mFavFeed.body.list.size()" +mFavFeed.body.list.size());
					for (int i = 0; i < mFavFeed.body.list.size()-startIndex; i++) {
						disfeedlist.add(mFavFeed.body.list.get(i+ startIndex));
					}
					// 插入数据 end
					DataStore.getInstance().getFeedList().addAll(disfeedlist);

				}
				// disfeedlist is never null here. An empty copy, for example when startIndex
				// already equals the list size, throws before startIndex moves.
				if(disfeedlist ==null || disfeedlist.size()==0){
					throw new NoMoreException("没有更多信息");
				}
				startIndex += disfeedlist.size();
			}
			return disfeedlist;
		}
	}

}
