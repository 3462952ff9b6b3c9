package com.ecity.exception;

/**
 * Stand-in for the data-source library's checked exception.
 */
public class EcityException extends Exception {

	public EcityException(String message, Throwable cause) {
		super(message, cause);
	}
}
