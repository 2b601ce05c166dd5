/*
 * Serves menu group requests under /menu. Struts binds request parameters onto the setters and the
 * model entity, then each void action method hands them to MenuGroupInfoManager; the query methods
 * print their reply straight to the response. The paramsPrepareParamsStack binds parameters before
 * and after prepare, so id is known when prepareModel loads the group, and the form fields then
 * land on that loaded entity. Tree lookups print the manager's JSON string, judgeExist prints true
 * or false, and the insert, save and delete methods write nothing.
 */
package com.sylarix.menu.web;

import com.sylarix.menu.domain.MenuGroupInfo;
import com.sylarix.menu.manager.MenuGroupInfoManager;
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
@Results({ @Result(name = "reload", location = "menu-group-info.action", type = "redirect") })
public class MenuGroupInfoAction extends
		CrudExtActionSupport<MenuGroupInfo, String> {
	private static final long serialVersionUID = 1L;
	@Autowired
	MenuGroupInfoManager menuGroupInfoManager;

	@Override
	protected EntityManager<MenuGroupInfo, String> getEntityManager() {
		return menuGroupInfoManager;
	}

	// -- 页面属性 --//
	MenuGroupInfo entity = new MenuGroupInfo();

	// Both menuOids and groupOid are passed to the manager unchanged, so their format is whatever
	// the manager parses.
	private String menuOids;

	private String groupOid;

	private String node;

	private String menuGroupInfoCode;

	// Only the two WithOrgan tree methods read organIds; it has a setter but no getter.
	private String organIds;

	private String parentGroup;

	/**
	 * Action函数, 模型对象准备函数.
	 */
	@Override
	protected void prepareModel() throws Exception {
		// A null id and an empty id both yield a new unsaved group, so a blank form field does not
		// trigger a lookup.
		if (null != id && !"".equals(id)) {
			entity = menuGroupInfoManager.get(id);
		} else
			entity = new MenuGroupInfo();
	}

	/**
	 * Action函数, 模型对象获取函数.
	 */
	@Override
	public MenuGroupInfo getModel() {
		return entity;
	}

	// -- ModelDriven 与 Preparable函数 结束//--//

	public String getParentGroup() {
		return parentGroup;
	}

	public void setParentGroup(String parentGroup) {
		this.parentGroup = parentGroup;
	}

	public String getMenuGroupInfoCode() {
		return menuGroupInfoCode;
	}

	public void setMenuGroupInfoCode(String menuGroupInfoCode) {
		this.menuGroupInfoCode = menuGroupInfoCode;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public void judgeExist() throws Exception {
		// limit must be non-zero; start 40 with limit 20 gives page 40/20+1 = 3.
		int pageNo = (start / limit) + 1;
		Criteria criteria = menuGroupInfoManager.createCriteria();
		// filterTxt names the property and filterValue gives the value to match, for example when
		// checking whether a code is already taken.
		criteria = criteria.add(Restrictions.eq(filterTxt, filterValue));
		// When an existing record is edited, its own id is excluded so that it does not count as
		// its own duplicate.
		if (null != id && !"".equals(id)) {
			criteria = criteria.add(Restrictions.ne("id", id));
		}
		// When a parent group is given, the match is limited to that parent group.
		if (null != parentGroup && !"".equals(parentGroup)) {
			criteria = criteria.add(Restrictions.eq("parentGroup", parentGroup));
		}
		ExtjsPage<MenuGroupInfo> page = menuGroupInfoManager.pagedQuery(criteria, pageNo, limit);
		List<MenuGroupInfo> list = page.getResult();
		// Prints true when a matching record is found on the requested page, and false when none
		// is.
		if (list.size() == 0) {
			Struts2Utils.getResponse().getWriter().print(false);
		} else {
			Struts2Utils.getResponse().getWriter().print(true);
		}
	}
	
	public void insertMenuGroup() {
		menuGroupInfoManager.insertMenuGroup(entity, menuOids);
	}
	
	public void deleteMenuGroup() {
		menuGroupInfoManager.deleteMenuGroup(menuOids);
	}
	
	public void removeGroup() {
		menuGroupInfoManager.removeGroup(groupOid);
	}
	
	public void saveMenuGroup() {
		menuGroupInfoManager.saveMenuGroup(entity, menuOids, groupOid);
	}
	
	// Exceptions are printed and passed on, so a failed save fails the request.
	public void saveGroup() throws Exception {
		try {
			menuGroupInfoManager.saveGroup(menuOids);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public void saveGroupItem() throws Exception {
		menuGroupInfoManager.saveGroupItem(groupOid, menuOids);
	}

	// Property names left out of the list JSON: the Hibernate proxy internals and the
	// groupItemInfo association.
	@Override
	public String[] getExcludes() {
		return new String[] { "hibernateLazyInitializer", "handler",
				"groupItemInfo" };
	}

	@Override
	public String[] getExcludesLoad() {
		return new String[] { "hibernateLazyInitializer", "handler",
				"groupItemInfo", };
	}

	public void setGroupOid(String groupOid) {
		this.groupOid = groupOid;
	}

	public void setMenuOids(String menuOids) {
		this.menuOids = menuOids;
	}

	public void setOrganIds(String organIds) {
		this.organIds = organIds;
	}

	// Both tree methods pass node and groupOid. This one turns the organ filter off by passing
	// false and an empty id list.
	public void getMenuGroupList() throws Exception {
		String treeJson = menuGroupInfoManager.buildMenuGroupTree(node,
				groupOid, false, "");
		Struts2Utils.getResponse().getWriter().print(treeJson);
	}

	public void getMenuGroupListWithOrgan() throws Exception {
		String treeJson = menuGroupInfoManager.buildMenuGroupTree(node,
				groupOid, true, organIds);
		Struts2Utils.getResponse().getWriter().print(treeJson);
	}

	public void getMenuGroupListByCode() throws Exception {
		// Without a code, the response body is an empty string rather than JSON.
		String treeJson = "";
		if (menuGroupInfoCode != null && !menuGroupInfoCode.equals("")) {
			treeJson = menuGroupInfoManager.buildMenuGroupTreeByCode(
					menuGroupInfoCode, false, "");
		}
		Struts2Utils.getResponse().getWriter().print(treeJson);
	}

	public void getMenuGroupListByCodeWithOrgan() throws Exception {
		// When node is missing, the tree starts from "-1".
		if (node == null || node.equals("")) {
			node = "-1";
		}
		String treeJson = "";
		if (menuGroupInfoCode != null && !menuGroupInfoCode.equals("")) {
			treeJson = menuGroupInfoManager.buildMenuGroupTreeByCode(node,
					menuGroupInfoCode, true, organIds);
		}
		Struts2Utils.getResponse().getWriter().print(treeJson);
	}

	// Root groups are serialized with the list excludes and the inherited date pattern.
	public void getRootGroupList() throws IOException, Exception {
		List<MenuGroupInfo> list = menuGroupInfoManager
				.getRootGroup();
		JsonUtils.write(list, Struts2Utils.getResponse().getWriter(),
				getExcludes(), getDatePattern());
	}
}
