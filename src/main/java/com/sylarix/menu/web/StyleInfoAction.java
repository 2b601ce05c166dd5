/*
 * Exposes plain CRUD for StyleInfo under /menu and has no actions of its own; it only supplies
 * StyleInfoManager and the prepared entity to the inherited CRUD support.
 */
package com.sylarix.menu.web;

import com.sylarix.menu.domain.StyleInfo;
import com.sylarix.menu.manager.StyleInfoManager;
import com.sinosoftframework.core.manager.EntityManager;
import com.sinosoftframework.core.struts2.CrudExtActionSupport;

import org.apache.struts2.convention.annotation.InterceptorRef;
import org.apache.struts2.convention.annotation.InterceptorRefs;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;

@Namespace("/menu")
@InterceptorRefs({ @InterceptorRef("paramsPrepareParamsStack") })
@Results({ @Result(name = "reload", location = "menu-info.action", type = "redirect") })
public class StyleInfoAction extends CrudExtActionSupport<StyleInfo, String> {
	private static final long serialVersionUID = 1L;
	@Autowired
	StyleInfoManager styleInfoManager;

	@Override
	protected EntityManager<StyleInfo, String> getEntityManager() {
		return styleInfoManager;
	}

	// -- 页面属性 --//
	StyleInfo entity = new StyleInfo();

	/**
	 * Action函数, 模型对象准备函数.
	 */
	@Override
	protected void prepareModel() throws Exception {
		// Only a null id yields a fresh style. Any other id, including an empty one, is looked up,
		// and the bound form fields are then applied to the result.
		if (id != null) {
			entity = styleInfoManager.get(id);
		} else
			entity = new StyleInfo();
	}

	/**
	 * Action函数, 模型对象获取函数.
	 */
	@Override
	public StyleInfo getModel() {
		return entity;
	}

}
