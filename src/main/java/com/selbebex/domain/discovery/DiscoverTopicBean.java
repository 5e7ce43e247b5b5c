package com.selbebex.domain.discovery;

import com.bramero.data.feeds.Term;

import java.util.List;

/**
 * A topic block of the Discover page: its name, picture and terms.
 */
public class DiscoverTopicBean {

	public String name;

	public String cover;

	public List<Term> list;
}
