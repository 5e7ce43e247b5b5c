package com.selbebex.domain.discovery;

import com.bramero.data.feeds.User;
import com.selbebex.domain.MainListBean;
import com.selbebex.domain.MainListFeedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery answer: every module of the Discover page.
 */
public class DiscoveryBean {

	public DiscoveryBodyBean body;

	public static class DiscoveryBodyBean {

		public List<MainListBean.MainListBodyBean.MainListSliderBean> slider;

		public ArrayList<MainListFeedBean> special;

		public String special_name;

		public List<DiscoverTopicBean> topic;

		public List<MainListFeedBean> day_hot;

		public List<MainListFeedBean> hot_video;

		public List<MainListFeedBean> hot_music;

		public List<MainListFeedBean> random;

		public List<User> user_rank;

		public Extended extended_a;

		public Extended extended_b;
	}

	/**
	 * An extended block: a picture column and a list column.
	 */
	public static class Extended {

		public List<CoolGameBean> col_a;

		public List<CoolGameBean> col_b;
	}
}
