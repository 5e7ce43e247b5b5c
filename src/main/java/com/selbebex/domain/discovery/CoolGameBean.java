package com.selbebex.domain.discovery;

/**
 * One entry of an extended block: a titled picture linking to a page.
 */
public class CoolGameBean {

	public String title;

	public String cover;

	public String url;
}
