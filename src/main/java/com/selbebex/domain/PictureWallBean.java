package com.selbebex.domain;

import com.bramero.data.feeds.Counter;

/**
 * A picture-wall answer; its items are liked like feed items.
 */
public class PictureWallBean {

	public static class PictureWallBodyBean {

		public static class PictureWallFeedBean {

			public int id;

			public Counter counter;
		}
	}
}
