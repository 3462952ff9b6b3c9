/*
 * Exposes form types, form definitions, form data instances, dictionaries, field types and table
 * metadata over REST by delegating each call to one of five injected services. Every method
 * follows the same path: check the required string parameters, turn IDs into long values with
 * Long.parseLong and JSON bodies into entities or maps with fastjson, call the service, then wrap
 * the result with ResultTool.toResponse or a failure with ResultTool.toError. The class keeps no
 * state of its own beyond the injected services, so calls need no particular order. The
 * data-instance methods first load the form definition by its ID before touching the data, and the
 * last method streams an image file straight into the servlet response.
 */
package com.caldenor.service.form.webservice.restful;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldenor.cole.flower.common.tool.ResultTool;
import com.caldenor.component.form.api.FormBaseService;
import com.caldenor.component.form.api.FormDataService;
import com.caldenor.component.form.api.FormDictionaryService;
import com.caldenor.component.form.api.FormTypeService;
import com.caldenor.component.form.api.IMetaManager;
import com.caldenor.component.form.entity.DicTreeNode;
import com.caldenor.component.form.entity.FieldType;
import com.caldenor.component.form.entity.FmBase;
import com.caldenor.component.form.entity.FmDictionary;
import com.caldenor.component.form.entity.FmType;
import com.caldenor.component.form.entity.TableMeta;
import com.caldenor.component.form.util.JsonUtil;
import com.caldenor.service.form.error.FormError;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 表单服务接口实现类
 */
public class FormRestServiceImpl implements FormRestService {

	/**
	 * Handles form definitions: listing, copying, saving, updating, deleting and their version
	 * history.
	 */
	@Autowired
	private FormBaseService formBaseService;

	/**
	 * Serves only the full list of form types.
	 */
	@Autowired
	private FormTypeService formTypeService;

	/**
	 * Reads, submits, updates and deletes the data instances filled into a form.
	 */
	@Autowired
	private FormDataService formDataService;

	/**
	 * Backs both the older SysDic endpoints, which take an FmDictionary entity, and the newer Dic
	 * endpoints, which pass a raw JSONObject.
	 */
	@Autowired
	private FormDictionaryService formDictionaryService;

	/**
	 * Used only by getTableMeta.
	 */
	@Autowired
	private IMetaManager metaManager;

	/**
	 * 获取表单类型
	 */
	@Override
	public Object getTypeList(HttpServletRequest req) {
		// Takes no parameters, so the only failure path is an exception from the service, whose
		// message becomes the error result.
		try {
			List<FmType> list = formTypeService.findAll();
			return ResultTool.toResponse(list);
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 根据条件获取表单定义基础信息
	 */
	@Override
	public Object getFmBaseList(HttpServletRequest req, String typeIds, String formName, String tag) {
		// All three filters go to the service unchanged, including null or empty values; how those
		// are treated is up to the service.
		try {
			List<FmBase> list = formBaseService.getFmBaseList(typeIds, formName, tag);
			return ResultTool.toResponse(list);
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 复制表单
	 */
	@Override
	public Object copy(HttpServletRequest req, String formId) {
		// Only a NumberFormatException is turned into an error result here; any other exception
		// raised by the service leaves the method.
		try {
			if (formId == null || formId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单ID"});
			}
			// For example formId "42" is copied as 42L, while "42a" or a value beyond the long
			// range throws NumberFormatException and is caught below.
			FmBase fmBase = formBaseService.copy(Long.parseLong(formId));
			return ResultTool.toResponse(fmBase);
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 创建表单
	 */
	@Override
	public Object create(HttpServletRequest req, String formJson) {
		try {
			if (formJson.length() <= 0) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单数据"});
			}

			// A malformed body makes fastjson throw, and the broad catch below turns that into an
			// error result carrying its message.
			FmBase fmBase = JSON.parseObject(formJson, FmBase.class);
			// The long the service returns is sent back to the caller as the result.
			long id = formBaseService.save(fmBase);
			return ResultTool.toResponse(id);
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 根据表单ID获取表单结构的信息（无数据）
	 */
	@Override
	public Object getFmBaseStructure(HttpServletRequest req, String formId) {
		try {
			if (formId == null || formId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单ID"});
			}
			// The second argument is passed as the constant 1 on every call from this class.
			FmBase fmBase = formBaseService.getFmBaseStructure(Long.parseLong(formId), 1);
			return ResultTool.toResponse(fmBase);
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 修改表单数据
	 */
	@Override
	public Object update(HttpServletRequest req, String formId, String formJson) {
		try {
			if (formId == null || formId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单ID"});
			}
			// The ID check comes first, so a request missing both gets the form ID error.
			if (formJson.length() <= 0) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单数据"});
			}

			// Any ID carried inside the JSON is overwritten by the path ID on the next line, so
			// the path parameter decides which form is updated.
			FmBase fmBase = JSON.parseObject(formJson,FmBase.class);
			// Long.valueOf parses the same way as Long.parseLong, so a bad ID is caught by the
			// NumberFormatException handler.
			fmBase.setId(Long.valueOf(formId));
			formBaseService.update(fmBase);
			return ResultTool.toResponse("更新成功");
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 删除表单数据
	 */
	@Override
	public Object delete(HttpServletRequest req, String formId) {
		try {
			if (formId == null || formId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单ID"});
			}
			formBaseService.delete(Long.parseLong(formId));
			return ResultTool.toResponse("删除成功");
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 获取表单定义版本 是否包含详情
	 */
	@Override
	public Object getHisFmBaseStructureList(HttpServletRequest req, String formDefineId, boolean needDetail) {
		// needDetail goes to the service as given; this method does not change the shape of the
		// list.
		try {
			if (formDefineId == null || formDefineId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单定义ID"});
			}
			List<FmBase> list = formBaseService.getHisFmBaseStructureList(Long.parseLong(formDefineId), needDetail);
			return ResultTool.toResponse(list);
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	@Override
	public Object getHistoryData(HttpServletRequest req, String formInstanceId) {
		try {
			if (formInstanceId == null || formInstanceId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单实例ID"});
			}
			// The instance's data comes back as a map of field values and is returned unchanged.
			Map<String, Object> data = formDataService.getFormData(Long.parseLong(formInstanceId));
			return ResultTool.toResponse(data);
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	@Override
	public Object createFormList(HttpServletRequest req, String formList) {
		// Saves each element of a JSON array as its own form definition.
		try {
			if (formList.length() <= 0) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单数据"});
			}

			List<Long> ids = new ArrayList<>();
			// Forms are saved in array order and their IDs collected in that order, so ids.get(i)
			// belongs to element i; if a save fails part way, the catch returns an error and the
			// IDs already collected are not returned.
			for (FmBase fmBase : JSON.parseArray(formList, FmBase.class)) {
				ids.add(formBaseService.save(fmBase));
			}
			return ResultTool.toResponse(ids);
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	@Override
	public Object submitData(HttpServletRequest req, String formData) {
		try {
			if (formData.length() <= 0) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单数据"});
			}

			// The body is parsed twice: once here to read the form ID, and again below into a map
			// for the data service.
			JSONObject obj = JSON.parseObject(formData);
			// The form ID is read from the "formid" key of the same payload that is later
			// submitted whole.
			FmBase fmBase = (FmBase) formBaseService.findById(obj.getLong("formid"));
			fmBase.getTableName();

			// The whole payload, "formid" key included, becomes the property map given to the data
			// service.
			Map<String, Object> props = JsonUtil.jsonToMap(formData);

			// The new instance's ID from the service is what the caller receives.
			long id = formDataService.submitFormData(props, 0);
			return ResultTool.toResponse(id);
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	@Override
	public Object updateData(HttpServletRequest req, String formData, String formInstanceId) {
		try {
			// Here the data body is checked before the instance ID, unlike update, where the ID is
			// checked first.
			if (formData.length() <= 0) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单数据"});
			}
			if (formInstanceId == null || formInstanceId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单实例ID"});
			}

			JSONObject obj = JSON.parseObject(formData);
			FmBase fmBase = (FmBase) formBaseService.findById(obj.getLong("formid"));
			fmBase.getTableName();

			Map<String, Object> props = JsonUtil.jsonToMap(formData);

			// Both the property map and the parsed instance ID go to the service; the path ID, not
			// any value in the body, names the instance to update.
			formDataService.updateFormData(props, Long.parseLong(formInstanceId), 0);
			return ResultTool.toResponse("更新成功");
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	@Override
	public Object deleteData(HttpServletRequest req, String formInstanceId, String formId) {
		try {
			// Both IDs are required; the instance ID is checked first, so a request missing both
			// reports that one.
			if (formInstanceId == null || formInstanceId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单实例ID"});
			}
			if (formId == null || formId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"表单ID"});
			}

			// The form definition is loaded by formId before the instance is deleted, and only
			// formInstanceId is passed to the delete call.
			FmBase fmBase = (FmBase) formBaseService.findById(Long.parseLong(formId));
			fmBase.getTableName();

			formDataService.deleteFormData(Long.parseLong(formInstanceId), 0);

			return ResultTool.toResponse("删除成功");
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 保存字典数据
	 */
	@Override
	public Object saveSysDic(HttpServletRequest req, String dicJson) {
		try {
			if (dicJson.length() <= 0) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"字典数据"});
			}

			// The body is bound to an FmDictionary entity, in contrast to saveDic, which hands the
			// service a raw JSONObject.
			FmDictionary fmDictionary = JSON.parseObject(dicJson, FmDictionary.class);
			formDictionaryService.save(fmDictionary);
			return ResultTool.toResponse("保存成功");
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 修改字典数据
	 */
	@Override
	public Object updateSysDic(HttpServletRequest req, String dicId, String dicJson) {
		try {
			if (dicId == null || dicId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"字典ID"});
			}
			if (dicJson.length() <= 0) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"字典数据"});
			}

			FmDictionary fmDictionary = JSON.parseObject(dicJson, FmDictionary.class);
			// The path ID overrides any ID inside the JSON, in the same way as update does for
			// forms.
			fmDictionary.setId(Long.parseLong(dicId));
			formDictionaryService.update(fmDictionary);
			return ResultTool.toResponse("更新成功");
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 删除字典数据
	 */
	@Override
	public Object deleteSysDic(HttpServletRequest req, String dicId) {
		try {
			if (dicId == null || dicId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"字典ID"});
			}
			// Only a NumberFormatException from parsing the ID is caught; service exceptions
			// propagate.
			formDictionaryService.delete(Long.parseLong(dicId));
			return ResultTool.toResponse("删除成功");
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 根据ID获取字典
	 */
	@Override
	public Object getSysDicById(HttpServletRequest req, String dicId) {
		try {
			if (dicId == null || dicId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"字典ID"});
			}
			// The service result is cast to FmDictionary before it is wrapped.
			FmDictionary fmDictionary = (FmDictionary) formDictionaryService.findById(Long.parseLong(dicId));
			return ResultTool.toResponse(fmDictionary);
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 根据父ID获取字典
	 */
	@Override
	public Object getSysDicByParentId(HttpServletRequest req, String parentId) {
		try {
			if (parentId == null || parentId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"字典父ID"});
			}
			// Returns the entries whose parent is the given ID as a flat list.
			List<FmDictionary> list = formDictionaryService.getFmDictionaryDataByParentID(Long.parseLong(parentId));
			return ResultTool.toResponse(list);
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 根据父ID删除字典
	 */
	@Override
	public Object deleteSysDicByParentId(HttpServletRequest req, String parentId) {
		try {
			if (parentId == null || parentId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"字典父ID"});
			}
			// Removes by parent ID in one service call; the success message is returned whenever
			// the call does not throw.
			formDictionaryService.deleteByParentID(Long.parseLong(parentId));
			return ResultTool.toResponse("删除成功");
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 获取所有字段类型
	 */
	@Override
	public Object getAllFieldType(HttpServletRequest req) {
		try {
			// Reads field types through the dictionary service rather than a separate field-type
			// service.
			List<FieldType> list = formDictionaryService.getFieldType();
			return ResultTool.toResponse(list);
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 获取字典组列表
	 */
	@Override
	public Object getDictGroup(HttpServletRequest req) {
		try {
			// Takes no parameters; the list of dictionary groups comes straight from the service.
			List<FmDictionary> list = formDictionaryService.getDictGroup();
			return ResultTool.toResponse(list);
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 获取根据字典组id获取下面的所有字典数据
	 */
	@Override
	public Object getDictByGroupId(HttpServletRequest req, String groupId) {
		try {
			if (groupId == null || groupId.isEmpty()) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"组别ID"});
			}
			// Unlike getSysDicByParentId, this returns DicTreeNode elements built by the service
			// for the whole group.
			List<DicTreeNode> list = formDictionaryService.getDictByGroupId(Long.parseLong(groupId));
			return ResultTool.toResponse(list);
		} catch (NumberFormatException e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 添加字典
	 */
	@Override
	public Object saveDic(HttpServletRequest req, String dicJson) {
		try {
			if (dicJson.length() <= 0) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"字典数据"});
			}

			// The parsed JSONObject goes to the service as is, so which keys are required is
			// decided there, not here.
			JSONObject obj = JSONObject.parseObject(dicJson);
			formDictionaryService.saveDic(obj);
			return ResultTool.toResponse("添加成功");
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	@Override
	public Object getTableMeta(HttpServletRequest req, HttpServletResponse response) {
		try {
			// The response parameter is not used; the metadata list is returned through ResultTool
			// like the other methods.
			List<TableMeta> metas = metaManager.getTableMeta();
			return ResultTool.toResponse(metas);
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 更新字典
	 */
	@Override
	public Object updateDic(HttpServletRequest req, String dicJson) {
		try {
			if (dicJson.length() <= 0) {
				return ResultTool.toError(FormError.PARAM_NOT_EMPTY, new Object[]{"字典数据"});
			}

			// As in saveDic, no ID is taken from the path; the service must find it inside the
			// JSON object.
			JSONObject obj = JSONObject.parseObject(dicJson);
			formDictionaryService.updateDic(obj);
			return ResultTool.toResponse("修改成功");
		} catch (Exception e) {
			return ResultTool.toError(e.getMessage());
		}
	}

	/**
	 * 以流的形式输出图片文件
	 */
	@Override
	public Object testStream(HttpServletRequest req, HttpServletResponse response) {
		// Try-with-resources closes the file stream on every path, including when an exception is
		// thrown while copying.
		try (FileInputStream in = new FileInputStream("d:/EcityASP/0.png")) {//读取图片
			Path path = Paths.get("d:/EcityASP/0.png");
			// Files.probeContentType returns null when it cannot detect the type, and that value
			// is then handed to setContentType.
			String type = Files.probeContentType(path);
			response.setCharacterEncoding("UTF-8");
			//服务端返回的数据类型为图片类型
			response.setContentType(type);
			//转换为输出流
			ServletOutputStream outputStream = response.getOutputStream();
			// read() returns each byte as a value from 0 to 255 and -1 only at end of file, so the
			// loop copies every byte, one byte per call, before stopping.
			int b = 0;
			while((b = in.read())!=-1){
				//逐字节输出图片
				outputStream.write(b);
			}
			// Only reached on success; an exception during copying skips the flush and close below,
			// while the try closes the file stream on every path.
			outputStream.flush();
			outputStream.close();
			return ResultTool.toResponse();
		} catch (Exception e) {
			// Unlike the other methods, the error result carries a fixed message rather than the
			// exception's own message, which is only printed as a stack trace.
			e.printStackTrace();
			return ResultTool.toError("获取文件失败");
		}
	}
}
