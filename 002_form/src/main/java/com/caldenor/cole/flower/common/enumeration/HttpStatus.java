/*
 * Status codes for response envelopes: 200 for success, 500 for errors.
 */
package com.caldenor.cole.flower.common.enumeration;

public enum HttpStatus {

	STATUS_200(200),
	STATUS_500(500);

	private final int code;

	HttpStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
