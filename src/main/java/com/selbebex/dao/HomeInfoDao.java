/*
 * Contract for reading and replacing a stored home-page profile and adjusting its counters.
 */
package com.selbebex.dao;

import com.selbebex.domain.MyHomePageBean;

public interface HomeInfoDao {

	MyHomePageBean queryHomeInfo();

	boolean updateHomePageInfo(MyHomePageBean homePagebean);

	void addLike();

	void deleteLike();

	void addComments();

	void addFav();

	void deleteFav();
}
