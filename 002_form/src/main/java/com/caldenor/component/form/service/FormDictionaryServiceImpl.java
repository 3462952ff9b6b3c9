/*
 * Reads and writes fm_dictionary rows, each pointing at its parent, with parent 0 marking a group.
 * One private helper filters a single column and maps rows to the requested bean type, so flat
 * lists and tree nodes share its SQL.
 */
package com.caldenor.component.form.service;

import com.alibaba.fastjson.JSONObject;
import com.caldenor.component.form.api.FormDictionaryService;
import com.caldenor.component.form.entity.DicTreeNode;
import com.caldenor.component.form.entity.FieldType;
import com.caldenor.component.form.entity.FmDictionary;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 数据字典服务实现
 */
public class FormDictionaryServiceImpl implements FormDictionaryService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public void save(FmDictionary fmDictionary) {
		// The database assigns the ID, which is not returned; callers find the new row by listing
		// its parent.
		jdbcTemplate.update("INSERT INTO fm_dictionary (parent_id, code, name) VALUES (?, ?, ?)",
				fmDictionary.getParentId(), fmDictionary.getCode(), fmDictionary.getName());
	}

	@Override
	public void update(FmDictionary fmDictionary) {
		jdbcTemplate.update("UPDATE fm_dictionary SET parent_id = ?, code = ?, name = ? WHERE id = ?",
				fmDictionary.getParentId(), fmDictionary.getCode(), fmDictionary.getName(), fmDictionary.getId());
	}

	@Override
	public void delete(long id) {
		// Removes this row only; its children keep their parent ID.
		jdbcTemplate.update("DELETE FROM fm_dictionary WHERE id = ?", id);
	}

	@Override
	public Object findById(long id) {
		return DataAccessUtils.singleResult(query("id", FmDictionary.class, id));
	}

	@Override
	public List<FmDictionary> getFmDictionaryDataByParentID(long parentId) {
		return query("parent_id", FmDictionary.class, parentId);
	}

	@Override
	public void deleteByParentID(long parentId) {
		jdbcTemplate.update("DELETE FROM fm_dictionary WHERE parent_id = ?", parentId);
	}

	@Override
	public List<FieldType> getFieldType() {
		return jdbcTemplate.query("SELECT id, name FROM field_type ORDER BY id", new BeanPropertyRowMapper<>(FieldType.class));
	}

	@Override
	public List<FmDictionary> getDictGroup() {
		return getFmDictionaryDataByParentID(0);
	}

	@Override
	public List<DicTreeNode> getDictByGroupId(long groupId) {
		// Runs one query per node: a group with two items that each have one child runs 1 + 2 + 2
		// = 5 queries, and leaves get an empty list. Parent links must not form a loop.
		List<DicTreeNode> nodes = query("parent_id", DicTreeNode.class, groupId);
		for (DicTreeNode node : nodes) {
			node.setChildren(getDictByGroupId(node.getId()));
		}
		return nodes;
	}

	@Override
	public void saveDic(JSONObject dic) {
		// JSON keys map to fields, so JSON without parentId makes a group.
		save(dic.toJavaObject(FmDictionary.class));
	}

	@Override
	public void updateDic(JSONObject dic) {
		update(dic.toJavaObject(FmDictionary.class));
	}

	private <T> List<T> query(String column, Class<T> type, long value) {
		// column is joined into the SQL text, so only this class's fixed column names may be
		// passed.
		return jdbcTemplate.query("SELECT id, parent_id, code, name FROM fm_dictionary WHERE " + column + " = ? ORDER BY id",
				new BeanPropertyRowMapper<>(type), value);
	}
}
