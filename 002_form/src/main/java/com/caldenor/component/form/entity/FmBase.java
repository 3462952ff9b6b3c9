/*
 * Form definition read from fm_base or fm_base_his rows; items come from the JSON content column
 * and are filled only when detail is requested.
 */
package com.caldenor.component.form.entity;

import com.alibaba.fastjson.JSONArray;

/**
 * 表单定义, items 为表单子项
 */
public class FmBase {

	/**
	 * Null before saving; on history rows it holds the owning form's ID.
	 */
	private Long id;
	private Long typeId;
	private String name;
	private String tag;
	private String tableName;
	/**
	 * Set to 1 on save and raised by one on each update.
	 */
	private int version;
	private JSONArray items;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public JSONArray getItems() {
		return items;
	}

	public void setItems(JSONArray items) {
		this.items = items;
	}
}
