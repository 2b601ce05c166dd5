/*
 * Handles menu item requests under /menu. Request parameters are bound onto the prepared
 * MenuItemInfo and the setter fields, then void action methods delegate to MenuItemInfoManager and
 * print any reply straight to the response. pagedQuery does its own filter parsing, sort ordering
 * and optional query caching on the inherited criteria before writing an ExtJS page as JSON. The
 * duplicate-name checks print a flag string from the manager, while the save, insert and delete
 * calls write nothing.
 */
package com.sylarix.menu.web;

import com.sylarix.menu.domain.MenuItemInfo;
import com.sylarix.menu.manager.MenuItemInfoManager;
import com.sinosoftframework.core.manager.EntityManager;
import com.sinosoftframework.core.struts2.CrudExtActionSupport;
import com.sinosoftframework.core.utils.json.JsonUtils;
import com.sinosoftframework.core.utils.page.ExtjsPage;
import com.sinosoftframework.core.utils.struts2.Struts2Utils;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.IOException;

import org.apache.struts2.convention.annotation.InterceptorRef;
import org.apache.struts2.convention.annotation.InterceptorRefs;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

@Namespace("/menu")
@InterceptorRefs({ @InterceptorRef("paramsPrepareParamsStack") })
@Results({ @Result(name = "reload", location = "menu-item-info.action", type = "redirect") })
public class MenuItemInfoAction extends CrudExtActionSupport<MenuItemInfo, String> {
	private static final long serialVersionUID = 1L;
	
	@Autowired
	MenuItemInfoManager menuItemInfoManager;

	@Override
	protected EntityManager<MenuItemInfo, String> getEntityManager() {
		return menuItemInfoManager;
	}

	// -- 页面属性 --//
	MenuItemInfo entity = new MenuItemInfo();

	// systemOid and sysOrMenu are only forwarded to the manager as sent.
	private String systemOid;

	private String sysOrMenu;
	
	// These are kept apart from the inherited filterTxt/filterValue pair, and only getMenuJson
	// reads them.
	private String menuFilterTxt;
	
	private String menuFilterValue;


	/**
	 * Action函数, 模型对象准备函数.
	 */
	@Override
	protected void prepareModel() throws Exception {
		if (id != null) {
			entity = menuItemInfoManager.get(id);
		} else
			entity = new MenuItemInfo();
	}

	/**
	 * Action函数, 模型对象获取函数.
	 */
	@Override
	public MenuItemInfo getModel() {
		return entity;
	}
	
	/**
	 * 判断菜单中文名称是否重复
	 * @throws IOException
	 */
	public void judgeMenuCnameRepeat() throws IOException {
		
		// The name and id come from the prepared entity after the second parameter pass, not from
		// separate fields.
		String flag = menuItemInfoManager.judgeMenuCnameRepeat(sysOrMenu,systemOid,entity.getMenuCname(),entity.getId());
		Struts2Utils.getResponse().getWriter().print(flag);
	}
	
	public void insertMenuItemInfo() {
		menuItemInfoManager.insertMenuItemInfo(entity, systemOid, sysOrMenu);
	}
	
	public void judgeMenuEnameRepeat() throws IOException {
		String flag = menuItemInfoManager.judgeMenuEnameRepeat(entity.getMenuEname(),entity.getId());
		Struts2Utils.getResponse().getWriter().print(flag);
	}
	
	
	public void pagedQuery() throws Exception {
		// start 40 with limit 20 gives page 3; limit must be non-zero.
		int pageNo = (start / limit) + 1;
		if (this.sort != null && !"".equals(this.sort)) {
			// dir must be present whenever sort is. Any value other than asc, in any letter case,
			// sorts descending.
			boolean isAsc = dir.equalsIgnoreCase("asc");
			if (isAsc)
				this.criteria.addOrder(Order.asc(this.sort));
			else
				this.criteria.addOrder(Order.desc(this.sort));
		}
		// A non-null message from beforeQuery skips the query, and the message is returned as
		// {success:true,mes:...}.
		String result = this.beforeQuery(this.criteria);
		if (result == null) {

			if (this.filterTxt != null && this.filterValue != null
					&& !this.filterTxt.equals("")
					&& !this.filterValue.equals("")) {
				// filterTxt and filterValue are parallel ';'-separated lists, and every name needs
				// a value at the same index. "menuCname;menuEname" with "%abc%;empty" gives a LIKE
				// on menuCname and IS NULL on menuEname. A trailing empty value is kept, so
				// "x;" yields "x" and "".
				String[] filterT = this.filterTxt.split(";");
				String[] filterV = this.filterValue.split(";", -1);
				for (int index = 0; index < filterT.length; index++) {
					// A % anywhere in the value turns it into a LIKE pattern, so a literal % can
					// never be matched by equality.
					if (filterV[index].indexOf("%") >= 0) {
						this.criteria = this.criteria.add(Restrictions.like(
								filterT[index], filterV[index]));
						continue;
					}
					if (filterV[index].equals("empty")) {
						this.criteria = this.criteria.add(Restrictions
								.isNull(filterT[index]));
						continue;
					}
					// Other values go through buildWhere with a descriptor for the model property.
					// A name without a matching getter and setter throws IntrospectionException
					// and falls back to plain equality.
					PropertyDescriptor propertyDescriptor = null;
					try {
						propertyDescriptor = new PropertyDescriptor(
								filterT[index], this.getModel().getClass());
						this.criteria = this.buildWhere(this.criteria,
								propertyDescriptor, filterT[index],
								filterV[index], false);
					} catch (IntrospectionException e) {
						this.criteria = this.criteria.add(Restrictions.eq(
								filterT[index], filterV[index]));
					}

				}
			}
			// Cached queries share a region named after the model class.
			if (cache) {
				this.criteria.setCacheable(true);
				this.criteria.setCacheRegion(this.getModel().getClass()
						.getName());
			}
			ExtjsPage<MenuItemInfo> page = this.getEntityManager()
					.pagedQuery(this.criteria, pageNo, limit);
			// The page size is set from limit after the query, so the JSON reports the requested
			// size.
			page.setPageSize(limit);
			afterQuery(page);
			JsonUtils.write(page, Struts2Utils.getResponse().getWriter(),
					getExcludes(), getDatePattern());
		} else
			Struts2Utils.getResponse().getWriter()
					.print("{success:true,mes:'" + result + "'}");
	}
	
	/**
	 * 新建保存修改菜单
	 */
	public void saveMenuItemInfo() {
		menuItemInfoManager.saveMenuItemInfo(entity,systemOid);
	}

	/**
	 * 删除菜单
	 */
	public void deleteMenuItemInfo() {
		// Uses the id of the entity that was prepared from the id parameter.
		menuItemInfoManager.deleteMenuItemInfo(entity.getId());
	}
	
	public void deleteMenuItemInfos() {
		// Unlike deleteMenuItemInfo, this passes the raw id parameter straight through.
		menuItemInfoManager.deleteMenuItemInfos(id);
	}
	
	/**
	 * 新建修改保存并复制菜单
	 */
	public void insertMenuItemInfoB() {
		menuItemInfoManager.insertMenuItemInfoB(entity,systemOid);
	}
	
	/**
	 * 查询菜单json
	 * @throws IOException 
	 */
	public void getMenuJson() throws IOException {
		String json = menuItemInfoManager.getMenuJson(menuFilterTxt, menuFilterValue);
		Struts2Utils.getResponse().getWriter().print(json);
	}

	// The list JSON drops the proxy internals and the childrens, menuItemInfo and systemInfo
	// associations. The load variant below keeps systemInfo but drops menugroup.
	@Override
	public String[] getExcludes() {
		return new String[] { "hibernateLazyInitializer", "handler",
				"childrens", "menuItemInfo", "systemInfo" };
	}

	@Override
	public String[] getExcludesLoad() {
		return new String[] { "hibernateLazyInitializer", "handler",
				"childrens", "menuItemInfo", "menugroup" };
	}

	public void setSysOrMenu(String sysOrMenu) {
		this.sysOrMenu = sysOrMenu;
	}

	public void setSystemOid(String systemOid) {
		this.systemOid = systemOid;
	}

	public void setMenuFilterTxt(String menuFilterTxt) {
		this.menuFilterTxt = menuFilterTxt;
	}

	public void setMenuFilterValue(String menuFilterValue) {
		this.menuFilterValue = menuFilterValue;
	}
	
	
}
