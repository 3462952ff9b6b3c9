/*
 * Contract for listing all form types, which forms reference through typeId.
 */
package com.caldenor.component.form.api;

import com.caldenor.component.form.entity.FmType;

import java.util.List;

/**
 * 表单类型服务
 */
public interface FormTypeService {

	List<FmType> findAll();
}
