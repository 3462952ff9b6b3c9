/*
 * Contract for dictionary items linked by parent ID: CRUD by ID or parent, field types, groups, a
 * nested tree per group and JSON-based save and update.
 */
package com.caldenor.component.form.api;

import com.alibaba.fastjson.JSONObject;
import com.caldenor.component.form.entity.DicTreeNode;
import com.caldenor.component.form.entity.FieldType;
import com.caldenor.component.form.entity.FmDictionary;

import java.util.List;

/**
 * 数据字典服务: 字典项按父ID成树, 顶层的是字典组
 */
public interface FormDictionaryService {

	void save(FmDictionary fmDictionary);

	void update(FmDictionary fmDictionary);

	void delete(long id);

	Object findById(long id);

	/**
	 * Direct children of the given parent, one level only.
	 */
	List<FmDictionary> getFmDictionaryDataByParentID(long parentId);

	void deleteByParentID(long parentId);

	List<FieldType> getFieldType();

	List<FmDictionary> getDictGroup();

	/**
	 * 字典组下的所有字典项, 子项嵌套
	 */
	List<DicTreeNode> getDictByGroupId(long groupId);

	void saveDic(JSONObject dic);

	/**
	 * ID 取自 JSON 中的 id
	 */
	void updateDic(JSONObject dic);
}
