package com.caldenor.component.form.api;

import com.caldenor.component.form.entity.FmBase;

import java.util.List;

/**
 * 表单定义服务
 */
public interface FormBaseService {

	/**
	 * 按类型ID(逗号分隔), 名称(部分)和标签过滤, 空值不过滤; 不含子项
	 */
	List<FmBase> getFmBaseList(String typeIds, String formName, String tag);

	/**
	 * This is the same as getFmBaseStructure without items; it gives null when the id is absent.
	 */
	Object findById(long id);

	/**
	 * 保存表单, 返回新ID
	 */
	long save(FmBase fmBase);

	/**
	 * 复制表单, 返回新表单
	 */
	FmBase copy(long id);

	/**
	 * needDetail 为 1 时包含子项
	 */
	FmBase getFmBaseStructure(long id, int needDetail);

	/**
	 * 更新表单, 旧版本存为历史, 版本加一
	 */
	void update(FmBase fmBase);

	/**
	 * This also removes the form's history.
	 */
	void delete(long id);

	/**
	 * 表单的历史版本, 旧的在前
	 */
	List<FmBase> getHisFmBaseStructureList(long formDefineId, boolean needDetail);
}
