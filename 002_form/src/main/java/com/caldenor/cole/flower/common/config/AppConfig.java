/*
 * Reads one JSON file whose top-level keys are application names and returns a chosen
 * application's section as Properties; init parses the file once and each lookup copies one
 * section.
 */
package com.caldenor.cole.flower.common.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * 应用配置: 一个 JSON 文件, 每个应用一个对象
 */
public class AppConfig {

	private final JSONObject config;

	private AppConfig(JSONObject config) {
		this.config = config;
	}

	/**
	 * 读取配置文件
	 */
	public static AppConfig init(String confPath) {
		try {
			return new AppConfig(JSON.parseObject(new String(Files.readAllBytes(Paths.get(confPath)), "UTF-8")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 应用的配置, 文本为 String, 数字为 Integer
	 */
	public Properties getApplicationProperties(String name) {
		Properties properties = new Properties();
		// Values keep their parsed types, so non-String entries are visible through get but not
		// through getProperty.
		properties.putAll(config.getJSONObject(name));
		return properties;
	}
}
