package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HttpException (xUtils is not served by Maven Central): a failed request,
 * with the HTTP status as its code (0 when no answer came).
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int exceptionCode;

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
