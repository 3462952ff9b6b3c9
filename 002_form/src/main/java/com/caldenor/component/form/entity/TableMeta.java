/*
 * One table as read from JDBC metadata: its name and a map from column name to the database's type
 * name.
 */
package com.caldenor.component.form.entity;

import java.util.Map;

/**
 * 表的元数据: 表名和各列的类型
 */
public class TableMeta {

	private String tableName;
	private Map<String, String> columns;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Map<String, String> getColumns() {
		return columns;
	}

	public void setColumns(Map<String, String> columns) {
		this.columns = columns;
	}
}
