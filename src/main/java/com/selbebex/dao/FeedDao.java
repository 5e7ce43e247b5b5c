package com.selbebex.dao;

import com.selbebex.domain.MainListFeedBean;
import com.selbebex.domain.PictureWallBean;

/**
 * Local like counts of the feeds shown in lists and on the picture wall.
 */
public interface FeedDao {

	/** Stores the feed, or rewrites it when it is stored already. */
	void updateFeed(MainListFeedBean feed);

	/** The stored like count, 0 for an unknown feed. */
	int queryGreatNum(int id);

	void updatePictureFeed(PictureWallBean.PictureWallBodyBean.PictureWallFeedBean feed);

	int queryPicGreatNum(int id);
}
