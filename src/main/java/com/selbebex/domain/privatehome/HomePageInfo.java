package com.selbebex.domain.privatehome;

/**
 * Profile part of the user's home page.
 */
public class HomePageInfo {

	public String uid;

	public String nickname;

	public String gender;

	public String description;

	public String avatar;
}
