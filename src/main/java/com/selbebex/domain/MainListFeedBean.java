package com.selbebex.domain;

import com.bramero.data.feeds.Counter;
import com.bramero.data.feeds.Flag;
import com.bramero.data.feeds.Term;
import com.bramero.data.feeds.User;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One feed item (article) of every list. media_type is image, text, video or music.
 */
public class MainListFeedBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public int uid;

	public String title;

	public String source;

	public String media_type;

	public long create_at;

	public long update_at;

	public String share;

	public Flag flag;

	public Meta meta;

	public List<Term> tags;

	public Counter counter;

	public User user;

	public User editor;

	public int waterfall_term_id;

	/**
	 * The item's media: counter is how many there are, each list entry a map whose first value
	 * is the link and second the picture.
	 */
	public static class Meta implements Serializable {

		private static final long serialVersionUID = 1L;

		public int counter;

		public List<Map<String, String>> list;
	}

	/** Reads meta back from its stored JSON; null for none. */
	public Meta string2Meta(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return new Gson().fromJson(json, Meta.class);
		} catch (Exception e) {
			return null;
		}
	}

	/** meta as JSON for storing; null for none. */
	public String meta2String() {
		return meta == null ? null : new Gson().toJson(meta);
	}
}
