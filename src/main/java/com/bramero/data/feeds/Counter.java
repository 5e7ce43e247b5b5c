package com.bramero.data.feeds;

import java.io.Serializable;

/**
 * Counts of a feed item; has_like is 1 when the session user likes it.
 */
public class Counter implements Serializable {

	private static final long serialVersionUID = 1L;

	public int likes;

	public int comments;

	public int views;

	public int share;

	public int has_like;
}
