package com.selbebex.domain;

import java.util.List;

/**
 * A list answer with its slides.
 */
public class MainListBean {

	public MainListBodyBean body;

	public static class MainListBodyBean {

		public List<MainListSliderBean> slider;

		/**
		 * One slide: method "web" opens url in a web page, "article" an article.
		 */
		public static class MainListSliderBean {

			public String cover;

			public String method;

			public String url;

			public String title;
		}
	}
}
