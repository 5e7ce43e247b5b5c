package com.bramero.data.category;

/**
 * Version info of the config answer. app_category holds per-version JSON; the keyword list is
 * comma separated.
 */
public class VersionInfo {

	public String app_category;

	public String default_choose_category;

	public String share_social_copywriter;

	public String energy_mode;

	public String discover_topic;

	public String day_hot;

	public String discover_special;

	public String discover_update_flag;

	public String search_recommend_keyword;

	public String share_home_copywriter;

	public String publish_hot_tag;
}
