package com.bramero.datahelper;

import com.google.gson.Gson;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.domain.discovery.DiscoveryBean;

import java.util.List;

/**
 * Parses the discovery answers.
 */
public class JSONParser {

	/** The discovery payload, or null when it can't be read. */
	public static DiscoveryBean parseDisvocer(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return new Gson().fromJson(json, DiscoveryBean.class);
		} catch (Exception e) {
			return null;
		}
	}

	/** Adds the items of a /random answer (body.random) to list. */
	public static void paraseDiscoverRandom(List<MainListFeedBean> list, String json) {
		DiscoveryBean bean = parseDisvocer(json);
		if (bean != null && bean.body != null && bean.body.random != null) {
			list.addAll(bean.body.random);
		}
	}
}
