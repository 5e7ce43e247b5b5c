package com.selbebex.domain;

/**
 * A list answer; only its slides' ids are read.
 */
public class ListBean {

	public static class BodyBean {

		public static class SliderBean {

			public int id;
		}
	}
}
