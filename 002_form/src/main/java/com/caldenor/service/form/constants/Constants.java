/*
 * Holds a greeting prefix, with a trailing space, as a shared constant.
 */
package com.caldenor.service.form.constants;

public class Constants {
	public final static String SAYHELLO = "hello ";
}
