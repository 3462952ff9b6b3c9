package com.ecity.datasource;

import com.ecity.define.common.DB_INFO;

/**
 * Stand-in for the data-source library's connection settings.
 */
public class ConnectionProperty {
	public String connectionmode;
	public DB_INFO dbInfo;
}
