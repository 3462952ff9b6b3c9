/*
 * Stores form definitions in fm_base and copies the current row to fm_base_his before each update.
 * Items travel as a JSON array in the content column, and the shared row mapper parses them only
 * when detail is asked for. findById and copy are built on getFmBaseStructure and save.
 */
package com.caldenor.component.form.service;

import com.alibaba.fastjson.JSON;
import com.caldenor.component.form.api.FormBaseService;
import com.caldenor.component.form.entity.FmBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

/**
 * 表单定义服务实现; 子项以 JSON 存放在 content 列
 */
public class FormBaseServiceImpl implements FormBaseService {

	/**
	 * Both tables have these columns, so the history copy can select and insert them in one
	 * statement.
	 */
	private static final String COLUMNS = "type_id, name, tag, table_name, version, content";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<FmBase> getFmBaseList(String typeIds, String formName, String tag) {
		// The always-true start lets each filter append with AND; empty strings skip a filter.
		StringBuilder sql = new StringBuilder("SELECT id, " + COLUMNS + " FROM fm_base WHERE 1 = 1");
		List<Object> args = new ArrayList<>();
		if (!typeIds.isEmpty()) {
			String[] ids = typeIds.split(",");
			// E.g. "2, 3" gives "type_id IN (?, ?)" with 2 and 3; a non-numeric part throws
			// NumberFormatException.
			sql.append(" AND type_id IN (").append(String.join(", ", Collections.nCopies(ids.length, "?"))).append(")");
			for (String id : ids) {
				args.add(Long.valueOf(id.trim()));
			}
		}
		if (!formName.isEmpty()) {
			sql.append(" AND name LIKE ?");
			args.add("%" + formName + "%");
		}
		if (!tag.isEmpty()) {
			sql.append(" AND tag = ?");
			args.add(tag);
		}
		return jdbcTemplate.query(sql.append(" ORDER BY id").toString(), mapper(false), args.toArray());
	}

	@Override
	public Object findById(long id) {
		return getFmBaseStructure(id, 0);
	}

	@Override
	public long save(FmBase fmBase) {
		// Version starts at 1 and the database-generated ID is returned; an incoming id or version
		// is ignored.
		return new SimpleJdbcInsert(jdbcTemplate).withTableName("fm_base").usingGeneratedKeyColumns("id")
				.executeAndReturnKey(new MapSqlParameterSource("type_id", fmBase.getTypeId()).addValue("name", fmBase.getName())
						.addValue("tag", fmBase.getTag()).addValue("table_name", fmBase.getTableName()).addValue("version", 1)
						.addValue("content", JSON.toJSONString(fmBase.getItems()))).longValue();
	}

	@Override
	public FmBase copy(long id) {
		// Saves the source with its items as a new form at version 1, without its history, and
		// rereads it.
		return getFmBaseStructure(save(getFmBaseStructure(id, 1)), 1);
	}

	@Override
	public FmBase getFmBaseStructure(long id, int needDetail) {
		// singleResult gives null for no row; any needDetail other than 1 leaves items out.
		return DataAccessUtils.singleResult(jdbcTemplate.query("SELECT id, " + COLUMNS + " FROM fm_base WHERE id = ?", mapper(needDetail == 1), id));
	}

	@Override
	public void update(FmBase fmBase) {
		// History must get the current row before the update overwrites it; the copied row keeps
		// the old version number.
		jdbcTemplate.update("INSERT INTO fm_base_his (form_define_id, " + COLUMNS + ") SELECT id, " + COLUMNS + " FROM fm_base WHERE id = ?", fmBase.getId());
		jdbcTemplate.update("UPDATE fm_base SET type_id = ?, name = ?, tag = ?, table_name = ?, version = version + 1, content = ? WHERE id = ?",
				fmBase.getTypeId(), fmBase.getName(), fmBase.getTag(), fmBase.getTableName(), JSON.toJSONString(fmBase.getItems()), fmBase.getId());
	}

	@Override
	public void delete(long id) {
		jdbcTemplate.update("DELETE FROM fm_base_his WHERE form_define_id = ?", id);
		jdbcTemplate.update("DELETE FROM fm_base WHERE id = ?", id);
	}

	@Override
	public List<FmBase> getHisFmBaseStructureList(long formDefineId, boolean needDetail) {
		// The owner ID is aliased to id for the shared mapper; history rows come oldest first.
		return jdbcTemplate.query("SELECT form_define_id AS id, " + COLUMNS + " FROM fm_base_his WHERE form_define_id = ? ORDER BY version",
				mapper(needDetail), formDefineId);
	}

	private RowMapper<FmBase> mapper(boolean needDetail) {
		// Columns map to properties by name, e.g. table_name to tableName; content has no
		// property, so it is parsed only here.
		BeanPropertyRowMapper<FmBase> mapper = new BeanPropertyRowMapper<>(FmBase.class);
		return (rs, rowNum) -> {
			FmBase fmBase = mapper.mapRow(rs, rowNum);
			if (needDetail) {
				fmBase.setItems(JSON.parseArray(rs.getString("content")));
			}
			return fmBase;
		};
	}
}
