package com.bramero.data.feeds;

import java.io.Serializable;

/**
 * A term (category or tag) of the server: its id and name.
 */
public class Term implements Serializable {

	private static final long serialVersionUID = 1L;

	public int term_id;

	public String name;
}
