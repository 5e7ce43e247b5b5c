package com.bramero.data.feeds;

import java.io.Serializable;

/**
 * The mark shown on a feed item.
 */
public class Flag implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public String name;

	public String cover;
}
