/*
 * Contract for listing database tables with their column names and type names.
 */
package com.caldenor.component.form.api;

import com.caldenor.component.form.entity.TableMeta;

import java.util.List;

/**
 * 数据库元数据
 */
public interface IMetaManager {

	List<TableMeta> getTableMeta();
}
