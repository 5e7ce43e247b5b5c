/*
 * Checked exception that carries only a message, handed to the Exception superclass.
 */
package com.selbebex.exception;

public class NoMoreException extends Exception {
	public NoMoreException(String msg) {
		super(msg);
	}
}
