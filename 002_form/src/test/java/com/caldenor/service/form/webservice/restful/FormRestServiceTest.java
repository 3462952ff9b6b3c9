/*
 * Integration tests that start the web application once in an embedded Jetty server and drive the
 * form service over HTTP. A request with fields is a URL-encoded POST and one without is a GET;
 * data expects code 200 and returns the payload, and message expects code 500 and returns the
 * error text. All tests share one server and database, so they tell their rows apart by random
 * tags or codes.
 */
package com.caldenor.service.form.webservice.restful;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.IO;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 通过 web.xml 和 cxf-servlet.xml 启动的表单服务, 以 HTTP 调用
 */
public class FormRestServiceTest {

	/**
	 * Shared by all tests, started before the first and stopped after the last.
	 */
	private static Server server;
	/**
	 * Endpoint prefix ending in a slash, so action names are appended directly.
	 */
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 takes any free port; the real one is read from the first connector after start.
		server = new Server(0);
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/form/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * form alternates names and values, e.g. ("formid", "7", "formjson", "{}") becomes
	 * formid=7&formjson=%7B%7D; only values are encoded.
	 */
	private static byte[] call(String path, String... form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		if (form.length > 0) {
			StringBuilder body = new StringBuilder();
			// Stepping by two reads form[i + 1], so an odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < form.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
			}
			conn.setDoOutput(true);
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
		}
		// getInputStream throws on an HTTP error status, so errors must arrive as a 500 code
		// inside a successful response.
		return IO.readBytes(conn.getInputStream());
	}

	/** 返回结果的 data; code 不是 200 时断言失败 */
	private static Object data(String path, String... form) throws Exception {
		JSONObject result = JSON.parseObject(new String(call(path, form), "UTF-8"));
		// The whole envelope is the failure message, so a failure shows the server's error text.
		assertEquals(result.toJSONString(), 200, result.getIntValue("code"));
		return result.get("data");
	}

	private static String message(String path, String... form) throws Exception {
		JSONObject result = JSON.parseObject(new String(call(path, form), "UTF-8"));
		assertEquals(500, result.getIntValue("code"));
		return result.getString("message");
	}

	@Test
	public void seededTypesAreListed() throws Exception {
		// Relies on seeded rows: the first form type and field type by ID.
		assertEquals("通用表单", ((JSONArray) data("getTypeList")).getJSONObject(0).getString("name"));
		assertEquals("文本", ((JSONArray) data("getAllFieldType")).getJSONObject(0).getString("name"));
	}

	@Test
	public void createdFormsAreFilteredAndReadWithItems() throws Exception {
		// A random tag keeps this test's forms apart from other rows.
		String tag = UUID.randomUUID().toString();
		Object id = data("create", "formjson", "{\"name\":\"leave\",\"typeId\":1,\"tag\":\"" + tag + "\",\"items\":[{\"field\":\"days\"}]}");
		// createFormList returns one new ID per form in the array.
		JSONArray ids = (JSONArray) data("createFormList", "formlist",
				"[{\"name\":\"expense\",\"typeId\":2,\"tag\":\"" + tag + "\"},{\"name\":\"trip\",\"typeId\":2,\"tag\":\"" + tag + "\"}]");
		assertEquals(2, ids.size());

		// Three forms share the tag; types 2,3 match the two type-2 forms, and adding formname
		// xpen with types 1,2 leaves only expense, the first ID in ids.
		assertEquals(3, ((JSONArray) data("getFmBaseList?tag=" + tag)).size());
		assertEquals(2, ((JSONArray) data("getFmBaseList?typeids=2,3&tag=" + tag)).size());
		JSONArray found = (JSONArray) data("getFmBaseList?typeids=1,2&formname=xpen&tag=" + tag);
		assertEquals(ids.get(0), found.getJSONObject(0).get("id"));

		JSONObject form = (JSONObject) data("getFmBaseStructure?formid=" + id);
		assertEquals("days", form.getJSONArray("items").getJSONObject(0).getString("field"));
	}

	@Test
	public void updateKeepsHistoryAndCopyAndDeleteWork() throws Exception {
		Object id = data("create", "formjson", "{\"name\":\"v1\",\"items\":[{\"field\":\"a\"}]}");
		// update takes the ID as its own field, not from the JSON.
		data("update", "formid", id.toString(), "formjson", "{\"name\":\"v2\",\"items\":[{\"field\":\"b\"}]}");

		JSONObject form = (JSONObject) data("getFmBaseStructure?formid=" + id);
		// Version went from 1 to 2; the first history row keeps version 1's name and items, and
		// without needDetail it has no items.
		assertEquals(2, form.getIntValue("version"));
		assertEquals("b", form.getJSONArray("items").getJSONObject(0).getString("field"));
		JSONObject old = ((JSONArray) data("getHisFmBaseStructureList?needDetail=true&formDefineId=" + id)).getJSONObject(0);
		assertEquals("v1", old.getString("name"));
		assertEquals("a", old.getJSONArray("items").getJSONObject(0).getString("field"));
		assertNull(((JSONArray) data("getHisFmBaseStructureList?formDefineId=" + id)).getJSONObject(0).get("items"));

		JSONObject copy = (JSONObject) data("copy?formid=" + id);
		// The copy gets a new ID but the same items as the current version.
		assertTrue(copy.getLongValue("id") != ((Number) id).longValue());
		assertEquals(form.get("items"), copy.get("items"));

		data("delete", "formid", id.toString());
		assertNull(data("getFmBaseStructure?formid=" + id));
	}

	@Test
	public void tableMetaListsTheSchema() throws Exception {
		for (Object table : (JSONArray) data("getTableMeta")) {
			if ("FM_DATA".equals(((JSONObject) table).getString("tableName"))) {
				assertEquals(new HashSet<>(Arrays.asList("ID", "FORM_ID", "DATA")), ((JSONObject) table).getJSONObject("columns").keySet());
				return;
			}
		}
		throw new AssertionError("FM_DATA missing");
	}

	@Test
	public void streamWritesTheImage() throws Exception {
		// testStream is expected to serve this file, so the test writes it first.
		File image = new File("d:/EcityASP/0.png");
		image.getParentFile().mkdirs();
		byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		Files.write(image.toPath(), bytes);
		try {
			assertArrayEquals(bytes, call("testStream"));
		} finally {
			// Deleting in finally removes the file even when the assertion fails.
			image.delete();
		}
	}

	@Test
	public void submittedDataIsReadUpdatedAndDeletedById() throws Exception {
		Object formId = data("create", "formjson", "{\"name\":\"data\"}");
		// formid ties the instance to a real form; submitData returns the instance ID.
		Object id = data("submitData", "formdata", "{\"formid\":" + formId + ",\"days\":3}");
		// The stored JSON reads back as an object with the submitted fields.
		assertEquals(3, ((JSONObject) data("getHistoryData?forminstanceid=" + id)).getIntValue("days"));

		data("updateData", "forminstanceid", id.toString(), "formdata", "{\"formid\":" + formId + ",\"days\":5}");
		assertEquals(5, ((JSONObject) data("getHistoryData?forminstanceid=" + id)).getIntValue("days"));

		data("deleteData", "forminstanceid", id.toString(), "formid", formId.toString());
		assertNull(data("getHistoryData?forminstanceid=" + id));
	}

	@Test
	public void dictionaryFormsATreeUnderItsGroup() throws Exception {
		String code = UUID.randomUUID().toString();
		// No parentId means parent 0, which makes a group; save returns no ID, so the group is
		// found by its random code.
		data("saveSysDic", "sysdic", "{\"code\":\"" + code + "\",\"name\":\"group\"}");
		long groupId = 0;
		for (Object group : (JSONArray) data("getDictGroup")) {
			if (code.equals(((JSONObject) group).getString("code"))) {
				groupId = ((JSONObject) group).getLongValue("id");
			}
		}
		data("saveDic", "sysdic", "{\"parentId\":" + groupId + ",\"name\":\"child\"}");
		// The new group has only this child, so it is the first entry.
		long childId = ((JSONArray) data("getSysDicByParentId?pid=" + groupId)).getJSONObject(0).getLongValue("id");
		data("saveDic", "sysdic", "{\"parentId\":" + childId + ",\"name\":\"grandchild\"}");

		JSONObject child = ((JSONArray) data("getDictByGroupId?groupid=" + groupId)).getJSONObject(0);
		JSONObject grandchild = child.getJSONArray("children").getJSONObject(0);
		assertEquals("grandchild", grandchild.getString("name"));

		// updateSysDic takes the ID as a separate field, while updateDic reads it from the JSON's
		// id.
		data("updateSysDic", "dicid", String.valueOf(childId), "sysdic", "{\"parentId\":" + groupId + ",\"name\":\"son\"}");
		data("updateDic", "sysdic", "{\"id\":" + grandchild.get("id") + ",\"parentId\":" + childId + ",\"name\":\"grandson\"}");
		assertEquals("son", ((JSONObject) data("getSysDicById?dicid=" + childId)).getString("name"));
		assertEquals("grandson", ((JSONObject) data("getSysDicById?dicid=" + grandchild.get("id"))).getString("name"));

		// Deleting by parent removes the grandchild; the group is then deleted by its ID.
		data("deleteSysDicByParentId", "pid", String.valueOf(childId));
		assertNull(data("getSysDicById?dicid=" + grandchild.get("id")));
		data("deleteSysDic", "dicid", String.valueOf(groupId));
		assertNull(data("getSysDicById?dicid=" + groupId));
	}

	@Test
	public void emptyOrNonNumericParametersAreRefused() throws Exception {
		// Each missing or empty required parameter has its own 500 message; a non-numeric ID gives
		// a message quoting the value, as the x cases check.
		assertEquals("参数表单数据不能为空", message("create", "formjson", ""));
		assertEquals("参数表单数据不能为空", message("createFormList", "formlist", ""));
		assertEquals("参数表单ID不能为空", message("getFmBaseStructure"));
		assertEquals("参数表单定义ID不能为空", message("getHisFmBaseStructureList"));
		assertEquals("参数表单实例ID不能为空", message("getHistoryData"));
		assertEquals("参数表单实例ID不能为空", message("updateData", "formdata", "{}", "forminstanceid", ""));
		assertEquals("参数字典数据不能为空", message("saveSysDic", "sysdic", ""));
		assertEquals("参数组别ID不能为空", message("getDictByGroupId"));
		assertTrue(message("copy?formid=x").contains("\"x\""));
		assertTrue(message("getHistoryData?forminstanceid=x").contains("\"x\""));
		assertTrue(message("deleteSysDic", "dicid", "x").contains("\"x\""));
	}
}
