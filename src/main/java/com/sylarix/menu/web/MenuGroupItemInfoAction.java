/*
 * Answers menu-tree requests for group items. Struts binds node, menuGroupInfoId and
 * menuGroupInfoCode through the setters, and each void action asks MenuGroupItemInfoManager for a
 * tree JSON string, then prints it unchanged to the response.
 */
package com.sylarix.menu.web;

import com.sylarix.menu.domain.MenuGroupItemInfo;
import com.sylarix.menu.manager.MenuGroupItemInfoManager;
import com.sinosoftframework.core.manager.EntityManager;
import com.sinosoftframework.core.struts2.CrudExtActionSupport;
import com.sinosoftframework.core.utils.struts2.Struts2Utils;

import java.io.IOException;

import org.apache.struts2.convention.annotation.InterceptorRef;
import org.apache.struts2.convention.annotation.InterceptorRefs;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;

@Namespace("/menu")
@InterceptorRefs({ @InterceptorRef("paramsPrepareParamsStack") })
@Results({ @Result(name = "reload", location = "menu-group-item-info.action", type = "redirect") })
public class MenuGroupItemInfoAction extends CrudExtActionSupport<MenuGroupItemInfo, String> {
	private static final long serialVersionUID = 1L;
	
	@Autowired
	MenuGroupItemInfoManager menuGroupItemInfoManager;

	@Override
	protected EntityManager<MenuGroupItemInfo, String> getEntityManager() {
		return menuGroupItemInfoManager;
	}

	// -- 页面属性 --//
	MenuGroupItemInfo entity = new MenuGroupItemInfo();
	private String node;
	private String menuGroupInfoId;
	private String menuGroupInfoCode;

	/**
	 * Action函数, 模型对象准备函数.
	 */
	@Override
	protected void prepareModel() throws Exception {
		// Only a null id gives a new item. An empty string id is still passed to get.
		if (id != null) {
			entity = menuGroupItemInfoManager.get(id);
		} else
			entity = new MenuGroupItemInfo();
	}

	/**
	 * Action函数, 模型对象获取函数.
	 */
	@Override
	public MenuGroupItemInfo getModel() {
		return entity;
	}
	
	

	// Passes node, a fixed true flag and menuGroupInfoId. Nothing is checked here, so null
	// parameters reach the manager as they are.
	public void getMenuTree() throws IOException, Exception {
		String treejson = menuGroupItemInfoManager.buildMenuTree(node,true,
				menuGroupInfoId);
		Struts2Utils.getResponse().getWriter().print(treejson);
	}
	
	// Looks the tree up by menuGroupInfoCode instead of menuGroupInfoId, so the two tree requests
	// need different parameters.
	public void buildMenuTreeInvalidFlag() throws IOException {
		String treejson = menuGroupItemInfoManager
				.buildMenuTreeInvalidFlag(node, menuGroupInfoCode);
		Struts2Utils.getResponse().getWriter().print(treejson);
	}
	
	
	public void setNode(String node) {
		this.node = node;
	}

	public void setMenuGroupInfoId(String menuGroupInfoId) {
		this.menuGroupInfoId = menuGroupInfoId;
	}
	
	public void setMenuGroupInfoCode(String menuGroupInfoCode) {
		this.menuGroupInfoCode=menuGroupInfoCode;
	}
	
	
}
