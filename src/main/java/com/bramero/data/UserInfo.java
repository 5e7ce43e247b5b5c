package com.bramero.data;

/**
 * The signed-in user as the server answers it.
 */
public class UserInfo {

	public int id;

	public String nickname;

	public String avatar;

	public String qq;

	public String weibo;
}
