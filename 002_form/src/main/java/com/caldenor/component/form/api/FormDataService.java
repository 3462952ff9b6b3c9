/*
 * Contract for storing, replacing, deleting and reading form instances, each a map of submitted
 * values keyed by instance ID.
 */
package com.caldenor.component.form.api;

import java.util.Map;

/**
 * 表单数据服务; userId 为操作人, 0 表示无登录用户; 此实现不使用
 */
public interface FormDataService {

	/**
	 * 保存表单实例(表单ID取自 formid), 返回实例ID
	 */
	long submitFormData(Map<String, Object> props, int userId);

	void updateFormData(Map<String, Object> props, long formInstanceId, int userId);

	void deleteFormData(long formInstanceId, int userId);

	Map<String, Object> getFormData(long formInstanceId);
}
