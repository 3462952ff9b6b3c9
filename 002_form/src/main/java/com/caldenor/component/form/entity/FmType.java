/*
 * Form type read from fm_type, an ID and a name; forms refer to it through typeId.
 */
package com.caldenor.component.form.entity;

/**
 * 表单类型
 */
public class FmType {

	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
