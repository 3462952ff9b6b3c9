/*
 * Stores each form instance as one fm_data row holding the formid value from the submitted map and
 * the whole map as JSON text. Reading parses that text back into a map.
 */
package com.caldenor.component.form.service;

import com.alibaba.fastjson.JSON;
import com.caldenor.component.form.api.FormDataService;
import com.caldenor.component.form.util.JsonUtil;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

/**
 * 表单数据服务实现; 实例的数据以 JSON 存放
 */
public class FormDataServiceImpl implements FormDataService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public long submitFormData(Map<String, Object> props, int userId) {
		// The generated key is the instance ID; formid also stays inside the JSON, so reading
		// returns it.
		return new SimpleJdbcInsert(jdbcTemplate).withTableName("fm_data").usingGeneratedKeyColumns("id")
				.executeAndReturnKey(new MapSqlParameterSource("form_id", props.get("formid")).addValue("data", JSON.toJSONString(props))).longValue();
	}

	@Override
	public void updateFormData(Map<String, Object> props, long formInstanceId, int userId) {
		// Replaces both the form ID and the whole JSON; updating a missing ID changes nothing.
		jdbcTemplate.update("UPDATE fm_data SET form_id = ?, data = ? WHERE id = ?", props.get("formid"), JSON.toJSONString(props), formInstanceId);
	}

	@Override
	public void deleteFormData(long formInstanceId, int userId) {
		jdbcTemplate.update("DELETE FROM fm_data WHERE id = ?", formInstanceId);
	}

	@Override
	public Map<String, Object> getFormData(long formInstanceId) {
		// No matching row gives null from singleResult, which jsonToMap passes on as null.
		return JsonUtil.jsonToMap(DataAccessUtils.singleResult(jdbcTemplate.queryForList("SELECT data FROM fm_data WHERE id = ?", String.class, formInstanceId)));
	}
}
