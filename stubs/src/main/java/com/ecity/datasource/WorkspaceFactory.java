package com.ecity.datasource;

import com.ecity.define.common.DB_INFO;
import com.ecity.exception.EcityException;

import java.sql.SQLException;

import org.apache.commons.dbcp2.BasicDataSource;

/**
 * Stand-in for the data-source library's workspace factory: opens a commons-dbcp2 pool on the
 * connection's JDBC URL and credentials.
 */
public class WorkspaceFactory {

	private static class Workspace extends BasicDataSource implements IWorkspace {
	}

	public static IWorkspace getWorkspace(ConnectionProperty conn) throws EcityException {
		DB_INFO info = conn.dbInfo;
		Workspace workspace = new Workspace();
		workspace.setUrl(info.url);
		workspace.setUsername(info.user);
		workspace.setPassword(info.password);
		workspace.setMinIdle(info.min);
		workspace.setMaxIdle(info.max);
		try {
			// One connection at once, so a bad URL or password fails here
			workspace.getConnection().close();
		} catch (SQLException e) {
			throw new EcityException(e.getMessage(), e);
		}
		return workspace;
	}
}
