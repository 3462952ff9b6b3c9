/*
 * Lists every fm_type row ordered by ID as FmType beans, with id and name mapped by column name.
 */
package com.caldenor.component.form.service;

import com.caldenor.component.form.api.FormTypeService;
import com.caldenor.component.form.entity.FmType;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 表单类型服务实现
 */
public class FormTypeServiceImpl implements FormTypeService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<FmType> findAll() {
		// ID order makes the lowest ID the first entry.
		return jdbcTemplate.query("SELECT id, name FROM fm_type ORDER BY id", new BeanPropertyRowMapper<>(FmType.class));
	}
}
