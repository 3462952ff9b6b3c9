/*
 * Dictionary item read from fm_dictionary rows or built from JSON: a parent link, a code and a
 * name.
 */
package com.caldenor.component.form.entity;

/**
 * 字典项, parentId 为 0 的是字典组
 */
public class FmDictionary {

	private Long id;
	/**
	 * Primitive, so an item built without a parent gets 0 and becomes a group.
	 */
	private long parentId;
	private String code;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
