/*
 * Manages menu items as a tree in which each item belongs to a system record and may have a parent
 * item. The add and save methods stamp the operate time, turn the incoming isShow value "true"
 * into "Y" and any other value into "N", and set the parent and system links before saving through
 * the DAO. The name checks return the strings "true" or "false" based on DAO counts. getMenuJson
 * picks the visible top-level items using checked filter properties, then builds each subtree
 * recursively through getMenuItemInfoByMenuItemInfoOid into one single-quoted JavaScript object
 * literal.
 */
package com.sylarix.menu.manager;

import com.sylarix.menu.dao.MenuItemInfoDao;
import com.sylarix.menu.dao.StyleInfoDao;
import com.sylarix.menu.dao.SystemInfoDao;
import com.sylarix.menu.domain.MenuItemInfo;
import com.sylarix.menu.domain.SystemInfo;
import com.sinosoftframework.core.hiberante.HibernateDao;
import com.sinosoftframework.core.manager.EntityManager;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MenuItemInfoManager extends EntityManager<MenuItemInfo, String>{
	
	@Autowired
	MenuItemInfoDao menuItemInfoDao; 
	
	@Autowired
	SystemInfoDao systemInfoDao; 
	
	@Autowired
	StyleInfoDao styleInfoDao;
	
	/**
	 * Hands the menu item DAO to the EntityManager base class.
	 */
	@Override
	protected HibernateDao<MenuItemInfo, String> getEntityDao() {
		return menuItemInfoDao;
	}
	//判断菜单名字是否重复
	@Transactional(readOnly = true)
	public String judgeMenuCnameRepeat(String type,String systemOid,String menuCname,String oid) {
		String flag = "true";//flag=true,表示不重复，false,表示重复
		int size = 0;
		// A non-blank oid means an existing item is being edited. A null or blank oid falls
		// through to the add-style count checks.
		if(oid!=null && !"".equals(oid.trim())){//修改
			size = menuItemInfoDao.getMenuItemInfoSize(oid, menuCname);
			if(size>0){
				flag = "false";
			}else{
				// When the edit-time count is zero, the stored item decides the scope of the
				// second check. A root item with no parent recurses with type "true" and its
				// system id. A child recurses with its parent's id. Passing oid "" forces the add
				// branch.
				MenuItemInfo m = this.menuItemInfoDao.get(oid);
				if(m.getMenuItemInfo()==null){
					flag=judgeMenuCnameRepeat("true",m.getSystemInfo().getId(),menuCname,"");
				}else{
					flag=judgeMenuCnameRepeat("",m.getMenuItemInfo().getId(),menuCname,"");
				}
			}
			
		}else{
			// Type "true" means systemOid really is a system id. Otherwise systemOid holds a
			// parent menu id, which is loaded so its system id can be passed as the third count
			// argument.
			if("true".equals(type)){
			size = menuItemInfoDao.getMenuItemInfoSize("",menuCname,systemOid); 
				// In the add branch the result becomes "false" only when the count is zero.
				if(size==0){
					flag = "false";
				}
			}
			else{
				size = menuItemInfoDao.getMenuItemInfoSize(systemOid,menuCname,this.menuItemInfoDao.get(systemOid).getSystemInfo().getId()); 
				if(size==0){
					flag = "false";
				}
			}
		}
		return flag;
	}
	//添加一级菜单和二级菜单
	@Transactional(propagation = Propagation.REQUIRED)
	public void insertMenuItemInfo(MenuItemInfo menuItemInfo,String systemOid,String sysOrMenu){
		// sysOrMenu "true" attaches the new item directly to the system systemOid. Any other value
		// treats systemOid as the parent menu id and copies that parent's system. A null sysOrMenu
		// throws NullPointerException.
		if(sysOrMenu.equals("true")){//添加一级菜单
			SystemInfo systemInfo = this.systemInfoDao.get(systemOid);
			menuItemInfo.setOperateDate(new Timestamp(System.currentTimeMillis()));
			menuItemInfo.setMenuType("1");//默认一级菜单
			menuItemInfo.setSystemInfo(systemInfo);
			// Only the exact string "true" maps to "Y" and any other value maps to "N". A null
			// isShow throws NullPointerException because equals is called on it.
			if(menuItemInfo.getIsShow().equals("true")){
				menuItemInfo.setIsShow("Y");
			}
			else{
				menuItemInfo.setIsShow("N");
			}
			this.menuItemInfoDao.save(menuItemInfo);
		}else{//添加二级
			MenuItemInfo pMenuItemInfo = this.menuItemInfoDao.get(systemOid);
			menuItemInfo.setOperateDate(new Timestamp(System.currentTimeMillis()));
			menuItemInfo.setMenuItemInfo(pMenuItemInfo);
			// Items created under a parent here still get menuType "1", unlike
			// insertMenuItemInfoB, which uses "2".
			menuItemInfo.setMenuType("1");
			menuItemInfo.setSystemInfo(pMenuItemInfo.getSystemInfo());
			if(menuItemInfo.getIsShow().equals("true")){
				menuItemInfo.setIsShow("Y");
			}
			else{
				menuItemInfo.setIsShow("N");
			}
			this.menuItemInfoDao.save(menuItemInfo);
		}

	}
	//添加一级菜单下面的子菜单
	@Transactional(propagation = Propagation.REQUIRED)
	public void insertMenuItemInfoB(MenuItemInfo menuItemInfo,String pMenuItemInfoOid){
		MenuItemInfo pMenuItemInfo = this.menuItemInfoDao.get(pMenuItemInfoOid);
		menuItemInfo.setOperateDate(new Timestamp(System.currentTimeMillis()));
		menuItemInfo.setMenuItemInfo(pMenuItemInfo);
		menuItemInfo.setMenuType("2");
		menuItemInfo.setSystemInfo(pMenuItemInfo.getSystemInfo());
		if(menuItemInfo.getIsShow().equals("true")){
			menuItemInfo.setIsShow("Y");
		}
		else{
			menuItemInfo.setIsShow("N");
		}
		this.menuItemInfoDao.save(menuItemInfo);
	}
	
	//判断menuEname是否重复
	@Transactional(readOnly = true)
	public String judgeMenuEnameRepeat(String menuEname,String id){
		String returnString = "true";
		int result = 0;
		// With an id, a positive id-scoped count gives "false". A zero count falls back to the
		// same global count as the add case, where zero gives "false".
		if(id!=null && !"".equals(id.trim())){
			result = this.menuItemInfoDao.judgeMenuEnameRepeat(menuEname,id);
			if(result>0){
				returnString = "false";
			}else{
				result = this.menuItemInfoDao.judgeMenuEnameRepeat(menuEname);
				if(result==0){
					returnString = "false";
				}
			}
		}else{
			result = this.menuItemInfoDao.judgeMenuEnameRepeat(menuEname);
			if(result==0){
				returnString = "false";
			}
		}
		return returnString;
	}
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveMenuItemInfo(MenuItemInfo menuItemInfo,String systemOid) {
		SystemInfo systemInfo = this.systemInfoDao.get(systemOid);
		// The parent is read from the stored row, so any parent carried by the caller's object is
		// replaced and an edit keeps the old parent. The system, by contrast, is reset from
		// systemOid.
		MenuItemInfo storedMenuItemInfo = this.menuItemInfoDao.get(menuItemInfo.getId());
		MenuItemInfo pMenuItemInfo = storedMenuItemInfo.getMenuItemInfo();
		menuItemInfo.setOperateDate(new Timestamp(System.currentTimeMillis()));
		if(menuItemInfo.getIsShow().equals("true")){
			menuItemInfo.setIsShow("Y");
		}
		else{
			menuItemInfo.setIsShow("N");
		}
		menuItemInfo.setMenuItemInfo(pMenuItemInfo);
		menuItemInfo.setSystemInfo(systemInfo);
		this.menuItemInfoDao.save(menuItemInfo);
	}
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteMenuItemInfo(String oid){
		this.menuItemInfoDao.delete(oid);
	}
	
	/**
	 * 批量删除
	 * @param ids
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteMenuItemInfos(String ids){
		// split drops trailing empty segments, so "a;b;" deletes a and b. An empty ids string
		// yields one empty id, and a leading ";" yields an empty first id.
		String[] oid = ids.split(";");
		for(int i=0;i<oid.length;i++){
			this.menuItemInfoDao.delete(oid[i]);
		}
	}
	
	/**
	 * 用来获取菜单
	 * @param menuFilterTxt
	 * @param menuFilterValue
	 * @return
	 */
	@Transactional(readOnly = true)
	public String getMenuJson(String menuFilterTxt,String menuFilterValue){
		//menuFilterTxt='role_style','code_style'
		String[] menuFilterTxts = menuFilterTxt.split(";");
		// Values are matched to names by position. Fewer values than names throws
		// ArrayIndexOutOfBoundsException, and extra values are ignored.
		String[] menuFilterValues = menuFilterValue.split(";");
		String hql = "";
		Object[] params = new Object[menuFilterTxts.length];
		//and role_style=? and code_style=?
		for(int i=0;i<menuFilterTxts.length;i++){
			String propertyName = menuFilterTxts[i].trim();
			// Only dotted Java-identifier paths are concatenated into the HQL text, while the
			// values are bound as positional parameters. Example: names "role_style;code_style"
			// with values "A;B" give " and role_style = ? and code_style = ?" with params
			// {"A","B"}.
			if(!isPropertyPath(propertyName)){
				throw new IllegalArgumentException("Invalid menu filter property: " + propertyName);
			}
			hql += " and " + propertyName + " = ?";
			params[i] = menuFilterValues[i];
		}
		// Keys and strings use single quotes, so the result is a JavaScript object literal rather
		// than strict JSON.
		StringBuffer treeJson = new StringBuffer("{'info':[");
		//一级菜单集合
		List<MenuItemInfo> list=this.menuItemInfoDao.find("from MenuItemInfo where isShow='Y' and (menuItemInfo is null or menuItemInfo = '') "+hql+" order by menuOrder", params);
		for(int i=0;i<list.size();i++){
			if(i>0){
				treeJson.append(",");
			}
			treeJson.append("{'allowChildren':true,'allowDelete':true,'allowEdit':true,'children':[");
			MenuItemInfo menuItemInfo = list.get(i);
			//菜单的子菜单
			String json = getMenuItemInfoByMenuItemInfoOid(menuItemInfo.getId());
			treeJson.append(json);
			treeJson.append("],'descn':'menu','draggable':true,");
			treeJson.append("'iconCls':'" + SystemInfoManager.escapeJs(menuItemInfo.getMenuIcon()) + "',");
			treeJson.append("'id':'" + menuItemInfo.getId() + "',");
			// An empty child string marks the node as a leaf that is not a root. Any children set
			// leaf to false and root to true.
			if (json.equals("")) {
				treeJson.append("'leaf':true,");
				treeJson.append("'root':false,");
			}else{
				treeJson.append("'leaf':false,");
				treeJson.append("'root':true,");
			}
			treeJson.append("'name':'" + SystemInfoManager.escapeJs(menuItemInfo.getMenuCname()) + "','parentId':0,'qtip':'',");
			treeJson.append("'text':'" + SystemInfoManager.escapeJs(menuItemInfo.getMenuCname()) + "',");
			treeJson.append("'theSort':'" + menuItemInfo.getId() + "',");
			if(menuItemInfo.getMenuUrl()==null){
				treeJson.append("'url':''}");
			}else{
				treeJson.append("'url':'" + SystemInfoManager.escapeJs(menuItemInfo.getMenuUrl()) + "'}");
			}
		}
		treeJson.append("],'msg':'已经登陆','success':true}");
		return treeJson.toString();
	}

	private static boolean isPropertyPath(String name) {
		// The -1 limit keeps empty segments, so "", "a.", ".a" and "a..b" are all rejected by the
		// length check below.
		String[] parts = name.split("\\.", -1);
		for (String part : parts) {
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int j = 1; j < part.length(); j++) {
				char c = part.charAt(j);
				// Identifier-ignorable characters are refused even though isJavaIdentifierPart
				// accepts them. "user.role_style" passes, and "role_style = 1" fails at the space.
				if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * 根据菜单的父oid和菜单的显示类型，查询菜单下面所有子菜单，拼成Json。
	 * @param menuItemInfoOid
	 * @return
	 */
	@Transactional(readOnly = true)
	public String getMenuItemInfoByMenuItemInfoOid(String menuItemInfoOid){
		StringBuffer treeJson = new StringBuffer("");
		//获取单菜下所有子菜单(二级菜单)
		List<MenuItemInfo> cList=this.menuItemInfoDao.getMenuItemInfoByMenuItemInfoOid(menuItemInfoOid,"Y","1");
		for(int i=0;i<cList.size();i++){
			if(i>0){
				treeJson.append(",");
			}
			treeJson.append("{'allowChildren':true,'allowDelete':true,'allowEdit':true,'children':[");
			MenuItemInfo menuItemInfo = cList.get(i);
			String json = getMenuItemInfoByMenuItemInfoOid(menuItemInfo.getId());
			treeJson.append(json);
			treeJson.append("],'descn':'menu','draggable':true,");
			treeJson.append("'iconCls':'" + SystemInfoManager.escapeJs(menuItemInfo.getMenuIcon()) + "',");
			treeJson.append("'id':'" + menuItemInfo.getId() + "',");
			if (json.equals("")) {
				treeJson.append("'leaf':true,");
				treeJson.append("'root':false,");
			}else{
				treeJson.append("'leaf':false,");
				treeJson.append("'root':true,");
			}
			treeJson.append("'name':'" + SystemInfoManager.escapeJs(menuItemInfo.getMenuCname()) + "','parentId':0,'qtip':'',");
			treeJson.append("'text':'" + SystemInfoManager.escapeJs(menuItemInfo.getMenuCname()) + "',");
			treeJson.append("'theSort':'" + menuItemInfo.getId() + "',");
			if(menuItemInfo.getMenuUrl()==null){
				treeJson.append("'url':''}");
			}else{
				treeJson.append("'url':'" + SystemInfoManager.escapeJs(menuItemInfo.getMenuUrl()) + "'}");
			}
		}
		// Returns "" when there are no children, which the caller tests to set leaf and root.
		return treeJson.toString();
	}
}
