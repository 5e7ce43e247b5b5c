package com.selbebex.domain;

import com.selbebex.domain.privatehome.HomePageCounterBean;
import com.selbebex.domain.privatehome.HomePageInfo;

/**
 * The user's home page: profile and counters.
 */
public class MyHomePageBean {

	public MyHomePageBodyBean body;

	public class MyHomePageBodyBean {

		public HomePageCounterBean counter;

		public HomePageInfo info;
	}
}
