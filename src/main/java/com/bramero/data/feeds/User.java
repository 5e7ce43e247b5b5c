package com.bramero.data.feeds;

import java.io.Serializable;

/**
 * A user as feed items and the user rank name it: uploader or editor.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	public int uid;

	public String nickname;

	public String avatar;
}
