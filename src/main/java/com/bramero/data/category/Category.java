package com.bramero.data.category;

import com.bramero.data.feeds.Term;

import java.util.List;

/**
 * The config answer: categories, app config, login info, version info and subscribed terms.
 */
public class Category {

	public CategoryBody body;

	public static class CategoryBody {

		public List<CategoryInfo> category;

		public ConfigBean config;

		public LoginInfo login;

		public VersionInfo ver;

		public List<Term> subscribe;
	}
}
