/*
 * Integer codes that mark where a list item comes from, such as random browsing, favourites,
 * comments, likes, discovery, search results, the user's content or the home page. Each code has a
 * distinct value from 1 to 11.
 */
package com.selbebex.commondata;

public class BaseAdapter2Common {

	public static final int FROM_RANDOM_SEE   = 1;               // 随便看看的条目
	public static final int FROM_MY_FAV       = 2;               // 我的收藏的条目
	public static final int FROM_OTHER_COMMENT= 3;               // 别人评论我的条目
	public static final int FROM_MY_COMMENT   = 4;               // 我的评论条目
	public static final int FROM_HIS_LIKE     = 5;               // Ta的点赞
	public static final int FROM_MY_LIKE      = 6;               // 我的点赞
	public static final int FROM_DISCOVERY    = 7;               // 发现中推荐条目
	public static final int FROM_SEARCH_RESULT= 8;               // 搜索结果条目
	public static final int FROM_FEEDLIST     = 9;               // 我的内容
	public static final int FROM_HOME_PAGE    = 10;
	public static final int FROM_DISCOVERY_HOT= 11;
}
