package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' ResponseInfo (xUtils is not served by Maven Central): the answer of a
 * request, its body and HTTP status.
 */
public class ResponseInfo<T> {

	public final T result;
	public final int statusCode;

	public ResponseInfo(T result, int statusCode) {
		this.result = result;
		this.statusCode = statusCode;
	}
}
