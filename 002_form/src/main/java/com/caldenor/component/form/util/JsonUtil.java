/*
 * Parses JSON object text into a map; null text gives null.
 */
package com.caldenor.component.form.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtil {

	/**
	 * JSON 对象文本转为 Map
	 */
	public static Map<String, Object> jsonToMap(String json) {
		return JSON.parseObject(json);
	}
}
