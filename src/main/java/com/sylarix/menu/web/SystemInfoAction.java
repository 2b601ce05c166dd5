/*
 * Serves system records and their menu trees under /menu. Parameters are bound onto the prepared
 * SystemInfo and the node field. The tree methods differ only in the flags they pass to
 * SystemInfoManager, and each prints the manager's JSON string unchanged. judgeExist prints true
 * or false for a duplicate check, and loadData reads one record by id, trims ipport and writes the
 * record as JSON.
 */
package com.sylarix.menu.web;

import com.sylarix.menu.domain.SystemInfo;
import com.sylarix.menu.manager.SystemInfoManager;
import com.sinosoftframework.core.manager.EntityManager;
import com.sinosoftframework.core.struts2.CrudExtActionSupport;
import com.sinosoftframework.core.utils.json.JsonUtils;
import com.sinosoftframework.core.utils.page.ExtjsPage;
import com.sinosoftframework.core.utils.struts2.Struts2Utils;

import java.io.IOException;
import java.util.List;

import org.apache.struts2.convention.annotation.InterceptorRef;
import org.apache.struts2.convention.annotation.InterceptorRefs;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

@Namespace("/menu")
@InterceptorRefs({ @InterceptorRef("paramsPrepareParamsStack") })
@Results({ @Result(name = "reload", location = "system-info.action", type = "redirect") })
public class SystemInfoAction extends CrudExtActionSupport<SystemInfo, String> {
	private static final long serialVersionUID = 1L;
	
	@Autowired
	SystemInfoManager systemInfoManager;

	@Override
	protected EntityManager<SystemInfo, String> getEntityManager() {
		return systemInfoManager;
	}

	// -- 页面属性 --//
	SystemInfo entity = new SystemInfo();
	
	// node is passed as sent to every tree method, and no default is applied when it is missing.
	private String node;

	/**
	 * Action函数, 模型对象准备函数.
	 */
	@Override
	protected void prepareModel() throws Exception {
		if (id != null) {
			entity = systemInfoManager.get(id);
		} else
			entity = new SystemInfo();
	}

	/**
	 * Action函数, 模型对象获取函数.
	 */
	@Override
	public SystemInfo getModel() {
		return entity;
	}
	
	public void getMenuList() throws IOException, Exception {
		String treejson = systemInfoManager
				.buildMenuTree(node,false);
		Struts2Utils.getResponse().getWriter().print(treejson);
	}
	
	// Differs from getMenuList only in passing true.
	public void getMenuCheckList() throws IOException, Exception {
		String treejson = systemInfoManager
				.buildMenuTree(node,true);
		Struts2Utils.getResponse().getWriter().print(treejson);
	}
	
	// The three NotButton variants cover the flag pairs (true,true), (false,true) and
	// (false,false).
	public void getMenuCheckListNotButton() throws IOException, Exception {
		String treejson = systemInfoManager
				.buildMenuTreeNotButton(node,true,true);
		Struts2Utils.getResponse().getWriter().print(treejson);
	}
	
	public void getMenuListNotButton() throws IOException, Exception {
		String treejson = systemInfoManager
				.buildMenuTreeNotButton(node,false,true);
		Struts2Utils.getResponse().getWriter().print(treejson);
	}
	
	public void getMenuListNotButtonByDir() throws IOException, Exception {
		String treejson = systemInfoManager
				.buildMenuTreeNotButton(node,false,false);
		Struts2Utils.getResponse().getWriter().print(treejson);
	}
	
	public void judgeSystemCodeRepeat() throws IOException {
		// Checks the code on the bound entity and prints the manager's flag string as it is.
		String flag = systemInfoManager.judgeSystemCodeRepeat(entity.getSystemCode());
		Struts2Utils.getResponse().getWriter().print(flag);
	}
	public void insertSystemInfo() {
		systemInfoManager.insertSystemInfo(entity);
	}
	public void saveSystemInfo() {
		systemInfoManager.saveSystemInfo(entity);
	}
	
	public void deleteSystemByOid() {
		// Deletes by the id of the entity that was prepared from the id parameter.
		systemInfoManager.deleteSystemByOid(entity.getId());
	}
	
	public void getMenuTree() throws IOException, Exception {
		String treejson = systemInfoManager
				.getMenuTree(node,false,"");
		Struts2Utils.getResponse().getWriter().print(treejson);
	}
	
	public void getMenuCheckTree() throws IOException, Exception {
		String treejson = systemInfoManager
				.getMenuTree(node,true,"");
		Struts2Utils.getResponse().getWriter().print(treejson);
	}
	
	public void judgeExist() throws Exception {
		// start 0 with limit 10 gives page 1; limit must be non-zero.
		int pageNo = (start / limit) + 1;
		Criteria criteria = systemInfoManager.createCriteria();
		// filterTxt names the property and filterValue gives its value. Unlike the group check,
		// this one is not limited to a parent.
		criteria = criteria.add(Restrictions.eq(filterTxt, filterValue));
		if (null != id && !"".equals(id)) {
			// Excluding the current id lets an edited record keep its own value.
			criteria = criteria.add(Restrictions.ne("id", id));
		}
		ExtjsPage<SystemInfo> page = systemInfoManager.pagedQuery(criteria, pageNo, limit);
		List<SystemInfo> list = page.getResult();
		// Prints true when a match is found on the requested page, and false otherwise.
		if (list.size() == 0) {
			Struts2Utils.getResponse().getWriter().print(false);
		} else {
			Struts2Utils.getResponse().getWriter().print(true);
		}
	}

	public void loadData() throws Exception {
		// Loads the record again by id instead of using the prepared entity.
		SystemInfo model = this.getEntityManager().get(this.id);
		
		if(model!=null && model.getIpport()!=null){
			// Trimming happens before serialization, so " abc " is sent as "abc". A null model or
			// a null ipport is left alone.
			model.setIpport(model.getIpport().trim());
		}
		
		// A message from beforeLoadDate is answered instead of the row; a missing row fails.
		String result = this.beforeLoadDate();
		if (result == null) {
			if (model != null)
				JsonUtils.write(model, Struts2Utils.getResponse().getWriter(),
						getExcludesLoad(), getDatePattern());
			else
				Struts2Utils.getResponse().getWriter().print("{success:false}");
		} else
			Struts2Utils.getResponse().getWriter()
					.print("{success:true,mes:'" + result + "'}");
	}

	// Here the list and load excludes are identical: the proxy internals plus the childrens and
	// menuItemInfo associations.
	@Override
	public String[] getExcludes() {
		return new String[] { "hibernateLazyInitializer", "handler",
				"childrens", "menuItemInfo" };
	}

	@Override
	public String[] getExcludesLoad() {
		return new String[] { "hibernateLazyInitializer", "handler",
				"childrens", "menuItemInfo" };
	}

	public void setNode(String node) {
		this.node = node;
	}

}
