/*
 * Supplies a code and a MessageFormat template that ResultTool.toError fills.
 */
package com.caldenor.cole.flower.common.response;

/**
 * 返回信息: 代码和信息模板
 */
public interface IResponseMessage {

	int getCode();

	String getMessage();
}
