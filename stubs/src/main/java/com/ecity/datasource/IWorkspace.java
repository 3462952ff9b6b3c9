package com.ecity.datasource;

import javax.sql.DataSource;

/**
 * Stand-in for the data-source library's workspace: a pool of connections to one database.
 */
public interface IWorkspace extends DataSource {
}
