package com.selbebex.domain;

import java.util.List;

/**
 * The session user's favourites answer.
 */
public class FavFeedBean {

	public FavFeedBodyBean body;

	public static class FavFeedBodyBean {

		public List<MainListFeedBean> list;
	}
}
