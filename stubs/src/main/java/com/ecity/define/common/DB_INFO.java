package com.ecity.define.common;

/**
 * Stand-in for the data-source library's database description.
 */
public class DB_INFO {
	public final String type;
	public final String url;
	public final String user;
	public final String password;
	public final int min;
	public final int max;

	public DB_INFO(String type, String url, String user, String password, int min, int max) {
		this.type = type;
		this.url = url;
		this.user = user;
		this.password = password;
		this.min = min;
		this.max = max;
	}
}
