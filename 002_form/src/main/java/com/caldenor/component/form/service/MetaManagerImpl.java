/*
 * Walks JDBC metadata on one borrowed connection to list the current schema's tables, each with
 * its column names and type names.
 */
package com.caldenor.component.form.service;

import com.caldenor.component.form.api.IMetaManager;
import com.caldenor.component.form.entity.TableMeta;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 从 JDBC 元数据读取数据库的表和列
 */
public class MetaManagerImpl implements IMetaManager {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<TableMeta> getTableMeta() {
		// JdbcTemplate closes the connection and translates SQLException after the callback
		// returns.
		return jdbcTemplate.execute((ConnectionCallback<List<TableMeta>>) conn -> {
			DatabaseMetaData meta = conn.getMetaData();
			List<TableMeta> metas = new ArrayList<>();
			// Only plain tables of the connection's schema match; names keep the case the database
			// reports.
			try (ResultSet tables = meta.getTables(null, conn.getSchema(), "%", new String[]{"TABLE"})) {
				while (tables.next()) {
					TableMeta tableMeta = new TableMeta();
					tableMeta.setTableName(tables.getString("TABLE_NAME"));
					// Insertion order keeps columns in the order the metadata returns them.
					tableMeta.setColumns(new LinkedHashMap<>());
					try (ResultSet columns = meta.getColumns(null, conn.getSchema(), tableMeta.getTableName(), "%")) {
						while (columns.next()) {
							tableMeta.getColumns().put(columns.getString("COLUMN_NAME"), columns.getString("TYPE_NAME"));
						}
					}
					metas.add(tableMeta);
				}
			}
			return metas;
		});
	}
}
