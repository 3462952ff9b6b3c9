/*
 * Builds every response as JSON text with code, message and data in that order; success uses 200
 * and "success", and errors carry no data.
 */
package com.caldenor.cole.flower.common.tool;

import com.alibaba.fastjson.JSONObject;
import com.caldenor.cole.flower.common.enumeration.HttpStatus;
import com.caldenor.cole.flower.common.response.IResponseMessage;

import java.text.MessageFormat;

/**
 * 统一返回结果: code, message, data 的 JSON 文本
 */
public class ResultTool {

	public static String toResponse() {
		return toResponse(null);
	}

	public static String toResponse(Object data) {
		return result(HttpStatus.STATUS_200.getCode(), "success", data);
	}

	public static String toError(String message) {
		return result(HttpStatus.STATUS_500.getCode(), message, null);
	}

	/**
	 * 用参数填充信息模板中的 {0}, {1} ...
	 */
	public static String toError(IResponseMessage message, Object[] args) {
		// E.g. "{0} missing" with args ["id"] gives "id missing".
		return result(message.getCode(), MessageFormat.format(message.getMessage(), args), null);
	}

	private static String result(int code, String message, Object data) {
		// Passing true keeps insertion order, so keys serialize as listed; a null data is left out
		// of the text.
		JSONObject result = new JSONObject(true);
		result.put("code", code);
		result.put("message", message);
		result.put("data", data);
		return result.toJSONString();
	}
}
