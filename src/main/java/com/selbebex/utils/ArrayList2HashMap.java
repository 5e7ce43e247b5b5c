/*
 * Builds raw HashMaps keyed by each bean's id field from three kinds of feed lists, one method per
 * bean type, all with the same loop.
 */
package com.selbebex.utils;

import com.selbebex.domain.ListBean;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.domain.PictureWallBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表转 Map，键为 id <br>
 * 如有相同的 id 则最后一个会覆盖之前相同Key值的值<br>
 */
public class ArrayList2HashMap {

	public static Map ArrayList2HashMap(List<MainListFeedBean> list) {
		// A null or empty list yields null, not an empty map, so callers must check for null
		// before any lookup.
		if(list==null||list.size()<1){
			return null;
		}
		Map map = new HashMap();
		for (MainListFeedBean listFeedBean : list) {
			map.put(listFeedBean.id, listFeedBean);
		}
		return map;
	}

	/**
	 * 列表轮播图数据SliderBean
	 */
	public static Map ArrayList2HashMap2(List<ListBean.BodyBean.SliderBean> list) {
		if(list==null||list.size()<1){
			return null;
		}
		Map map = new HashMap();
		for (ListBean.BodyBean.SliderBean sliderBean : list) {
			map.put(sliderBean.id, sliderBean);
		}
		return map;
	}

	/**
	 * 图墙数据 转 key = Map
	 */
	public static Map ArrayListPic2HashMap(List<PictureWallBean.PictureWallBodyBean.PictureWallFeedBean> list) {
		if(list==null||list.size()<1){
			return null;
		}
		Map map = new HashMap();
		// Each value is the bean itself, so the map and the list share the same objects.
		for (PictureWallBean.PictureWallBodyBean.PictureWallFeedBean pictureWallFeedBean : list) {
			map.put(pictureWallFeedBean.id, pictureWallFeedBean);
		}
		return map;
	}
	
}
