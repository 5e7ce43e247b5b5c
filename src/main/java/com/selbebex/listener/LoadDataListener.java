package com.selbebex.listener;

/**
 * 数据加载的监听.
 * <p>
 * 类描述：一般用于请求服务器的时候，对获取到数据或者获取没有更多数据时进行相应的操作。
 * <p>
 */
public interface LoadDataListener {

	/**
	 * Called when a load finishes. noMoreData is called instead when nothing further is available.
	 */
	public void loadCompele();

	public void noMoreData();

}
