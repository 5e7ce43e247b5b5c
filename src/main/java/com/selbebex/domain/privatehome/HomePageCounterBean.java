package com.selbebex.domain.privatehome;

/**
 * Counters of the user's home page.
 */
public class HomePageCounterBean {

	public String uid;

	public int views;

	public int comments;

	public int likes;

	public int fav;

	public int days;

	public String subscribe;

	public int notice;
}
