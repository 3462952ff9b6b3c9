/*
 * Declares the JAX-RS HTTP interface under /form. It covers form types and definitions, form
 * structure versions, submitted form data (instances), and dictionary entries. Reads use GET with
 * query parameters, and writes use POST with form-encoded fields. Each string parameter defaults
 * to "" and needDetail defaults to false, so implementations get empty values instead of null when
 * a client leaves one out. Each method returns Object, which the JAX-RS provider writes in one of
 * the declared media types chosen by content negotiation. Implementations receive the servlet
 * request through @Context.
 */
package com.caldenor.service.form.webservice.restful;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.cxf.jaxrs.model.wadl.Description;

@Path("/form")
@Produces({"application/json","application/xml","application/javascript","text/html"
                })
public interface FormRestService {

    @GET
    @Path(value = "/getTypeList")
    @Description(value = "获取所有表单类型")
    Object getTypeList(@Context HttpServletRequest request);

    @GET
    @Path(value = "/getFmBaseList")
    @Description(value = "获取表单列表")
    Object getFmBaseList(@Context HttpServletRequest request,
                      @QueryParam(value = "typeids") @DefaultValue("") @Description("类型ID") String typeIds,
                      @QueryParam(value = "formname") @DefaultValue("") @Description("表单名称") String formName,
                      @QueryParam(value = "tag") @DefaultValue("") @Description("表单标签") String tag);

    @GET
    @Path(value = "/copy")
    @Description(value = "根据表单ID复制表单")
    Object copy(@Context HttpServletRequest request, @QueryParam(value = "formid") @DefaultValue("") @Description("表单ID") String formId);

    @POST
    @Path("/create")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Description(value = "根据表单json数据生成表单")
    Object create(@Context HttpServletRequest request,
                  @FormParam("formjson") @DefaultValue("") @Description("表单数据") String formJson);

    @POST
    @Path(value = "/createFormList")
    @Description(value = "根据表单json数据批量生成表单")
    Object createFormList(@Context HttpServletRequest request,
                        @FormParam("formlist") @DefaultValue("") @Description("表单数据集合") String formList);

    @GET
    @Path(value = "/getFmBaseStructure")
    @Description(value = "根据表单id和表单版本查询表单")
    Object getFmBaseStructure(@Context HttpServletRequest request,
                           @QueryParam("formid") @DefaultValue("") @Description("表单ID") String formId);

    @POST
    @Path(value = "/update")
    @Description("更新表单结构")
    Object update(@Context HttpServletRequest request,
                           @FormParam("formid") @DefaultValue("") @Description("表单ID") String formId,
                           @FormParam("formjson") @DefaultValue("") @Description("表单数据") String formJson);

    @POST
    @Path(value = "/delete")
    @Description("删除表单结构")
    Object delete(@Context HttpServletRequest request,
                           @FormParam("formid") @DefaultValue("") @Description("表单ID") String formId);

    @GET
    @Path(value = "/getHisFmBaseStructureList")
    @Description(value = "获取历史表单结构")
    Object getHisFmBaseStructureList(@Context HttpServletRequest request, @QueryParam(value = "formDefineId") @DefaultValue("") @Description("表单定义ID") String formDefineId,
                                  @QueryParam(value = "needDetail") @DefaultValue("false") @Description("是否获取表单子项") boolean needDetail);

    @POST
    @Path(value = "/submitData")
    @Description(value = "提交表单数据")
    Object submitData(@Context HttpServletRequest request,@FormParam("formdata") @DefaultValue("") @Description("表单数据") String formData);

    @POST
    @Path(value = "/updateData")
    @Description("更新表单数据")
    Object updateData(@Context HttpServletRequest request,@FormParam("formdata") @DefaultValue("") @Description("表单数据") String formData,
            @FormParam("forminstanceid") @DefaultValue("") @Description("表单实例ID") String formInstanceId);

    @POST
    @Path(value = "/deleteData")
    @Description("删除表单数据")
    Object deleteData(@Context HttpServletRequest request,
                           @FormParam("forminstanceid") @DefaultValue("") @Description("表单实例ID") String formInstanceId,
                           @FormParam("formid") @DefaultValue("") @Description("表单ID") String formId);

    @GET
    @Path(value = "/getHistoryData")
    @Description(value = "获取历史表单数据")
    Object getHistoryData(@Context HttpServletRequest request,
                           @QueryParam(value = "forminstanceid") @DefaultValue("") @Description("表单实例ID") String formInstanceId);

    @POST
    @Path(value = "/saveSysDic")
    @Description(value = "保存字典数据")
    Object saveSysDic(@Context HttpServletRequest request,
                           @FormParam("sysdic") @DefaultValue("") @Description("字典数据") String sysDic);

    @POST
    @Path(value = "/updateSysDic")
    @Description(value = "更新字典数据")
    Object updateSysDic(@Context HttpServletRequest request,
                           @FormParam("dicid") @DefaultValue("") @Description("字典ID") String dicId,
                           @FormParam("sysdic") @DefaultValue("") @Description("字典数据") String sysDic);

    @POST
    @Path(value = "/deleteSysDic")
    @Description(value = "删除字典数据")
    Object deleteSysDic(@Context HttpServletRequest request,
                           @FormParam("dicid") @DefaultValue("") @Description("字典ID") String dicId);

    @GET
    @Path(value = "/getSysDicById")
    @Description(value = "查询字典数据")
    Object getSysDicById(@Context HttpServletRequest request,
                              @QueryParam(value = "dicid") @DefaultValue("") @Description("字典ID") String dicId);

    @GET
    @Path(value = "/getSysDicByParentId")
    @Description(value = "根据父ID查询字典数据")
    Object getSysDicByParentId(@Context HttpServletRequest request,
                                    @QueryParam(value = "pid") @DefaultValue("") @Description("字典父ID") String parentId);

    @POST
    @Path(value = "/deleteSysDicByParentId")
    @Description(value = "根据父ID删除字典数据")
    Object deleteSysDicByParentId(@Context HttpServletRequest request,
                                       @FormParam("pid") @DefaultValue("") @Description("字典父ID") String parentId);

    @GET
    @Path(value = "/getAllFieldType")
    @Description(value = "获取所有字段类型")
    Object getAllFieldType(@Context HttpServletRequest request);

    @GET
    @Path(value = "/getDictGroup")
    @Description(value = "查询字典")
    Object getDictGroup(@Context HttpServletRequest request);

    @GET
    @Path(value = "/getDictByGroupId")
    @Description(value = "根据groupId查询字典数据")
    Object getDictByGroupId(@Context HttpServletRequest request,
                                 @QueryParam(value = "groupid") @DefaultValue("") @Description("组别ID") String groupId);

    @POST
    @Path(value = "/saveDic")
    @Description(value = "新增字典项")
    Object saveDic(@Context HttpServletRequest request,
                        @FormParam("sysdic") @DefaultValue("") @Description("字典数据") String sysDic);

    @GET
    @Path(value = "/getTableMeta")
    @Description(value = "查询元数据")
    Object getTableMeta(@Context HttpServletRequest request, @Context HttpServletResponse response);

    @POST
    @Path(value = "/updateDic")
    @Description(value = "修改数据字典")
    Object updateDic(@Context HttpServletRequest request,
                        @FormParam("sysdic") @DefaultValue("") @Description("字典数据") String sysDic);

    @GET
    @Path(value = "/testStream")
    @Description(value = "查询元数据")
    Object testStream(@Context HttpServletRequest request, @Context HttpServletResponse response);

}
