/*
 * Builds tree-node lists for a menu-management UI as JavaScript object-literal text, and saves or
 * deletes SystemInfo records. The three tree builders share one pattern: id "-1" (and, in
 * getMenuTree, also null, "root" or an "xnode-" prefix) lists every SystemInfo ordered by name; an
 * id that matches a SystemInfo lists that system's menu items; any other id is taken as a menu id
 * and lists the menu items found for it. Each node is written as an unquoted-key object with
 * single-quoted string values passed through escapeJs, and menuItemInfoDao counts decide whether a
 * node is a leaf. Inserts and saves stamp the operate date and turn "true"/other flag text into
 * "Y"/"N" before saving.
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

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class SystemInfoManager extends EntityManager<SystemInfo, String>{
	
	/**
	 * Looks up systems for root lists and for telling system ids from menu ids, and does the saves
	 * and deletes.
	 */
	@Autowired
	SystemInfoDao systemInfoDao;
	
	/**
	 * Supplies the child menu lists and the child counts that set each node's leaf flag.
	 */
	@Autowired
	MenuItemInfoDao menuItemInfoDao;
	
	@Autowired
	StyleInfoDao styleInfoDao;

	/**
	 * Hands the inherited EntityManager operations systemInfoDao as the DAO for SystemInfo
	 * entities keyed by String.
	 */
	@Override
	protected HibernateDao<SystemInfo, String> getEntityDao() {
		return systemInfoDao;
	}

	/**
	 * Escapes a value so it can sit inside a single- or double-quoted JavaScript string in the
	 * tree text; for example a'b becomes a\'b, and a line break becomes the two characters \n.
	 */
	static String escapeJs(Object value) {
		// String.valueOf turns a null value into the text "null", so null fields are written as
		// that word rather than failing.
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\': out.append("\\\\"); break;
			case '\'': out.append("\\'"); break;
			case '"': out.append("\\\""); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			case '<': out.append("\\u003C"); break;
			case '>': out.append("\\u003E"); break;
			default:
				if (c < 0x20 || c == 0x2028 || c == 0x2029) {
					out.append(String.format("\\u%04X", (int) c));
				} else {
					out.append(c);
				}
			}
		}
		return out.toString();
	}

	 /**
	 * @Discription <p>构造菜单树</p>
	 * @param id：树的主键
	 * @param flag: 是否加载复选组件
	 * @return String：返回定制的MenuTree
	 */
	@Transactional(readOnly=true)
	public String buildMenuTree(String id,boolean flag){
		// The result always starts with "[" and each branch closes it with "]", so an empty lookup
		// yields "[]". The id must not be null, since id.equals is called on it first.
		List list=null;
		boolean firstItem=true;
		StringBuffer treeJson=new StringBuffer("[");
		if(id.equals("-1")){
			// Root request: one node per system, sorted by systemName.
			list = systemInfoDao.find("FROM SystemInfo order by systemName");
			for(int i=0;i<list.size();i++){
				SystemInfo systemInfo=(SystemInfo)list.get(i);
				// firstItem puts a comma before every node except the first, giving "{...},{...}"
				// with no leading comma.
				if(!firstItem) treeJson.append(",");
				treeJson.append("{");
				treeJson.append("id:'"+escapeJs(systemInfo.getId())+"'");
				treeJson.append(",text:'"+escapeJs(systemInfo.getSystemName())+"'");
				treeJson.append(",code:'"+escapeJs(systemInfo.getSystemCode())+"'");
				// Systems are always marked non-leaf here, without counting their menus.
				treeJson.append(",leaf:false");
				treeJson.append(",expanded:false");
				if(flag){
					treeJson.append(",checked:false");
				}
				treeJson.append(",iconCls:'cog'");
				treeJson.append(",allowDelete:true");
				treeJson.append(",allowAddSystem:true");
				treeJson.append(",sysOrMenu:true");
				treeJson.append(",allowAdd:true");
				treeJson.append(",allowEdit:true");
				treeJson.append("}");
				if(firstItem) firstItem=false;
			}
			treeJson.append("]");
		}else{
			 // A primary-key lookup decides what the id is: a hit means a system was clicked, no
			 // hit means the id is treated as a menu id.
			 Criterion criterion = Restrictions.eq("id", id);
			 List<SystemInfo> systemInfoList = systemInfoDao.find(criterion);
			 if(systemInfoList.size() == 0){//ID不是SystemInfo的主键值，则点击的是菜单
				// Loads the menu items for this menu id, with isShow fixed to "Y".
				list=menuItemInfoDao.getMenuItemInfoByMenuItemInfoOid(id,"Y");
				for(int i=0;i<list.size();i++){
					MenuItemInfo menuItemInfo=(MenuItemInfo)list.get(i);
					if(!firstItem) treeJson.append(",");
					treeJson.append("{");
					treeJson.append("id:'"+escapeJs(menuItemInfo.getId())+"'");
					treeJson.append(",text:'"+escapeJs(menuItemInfo.getMenuCname())+"'");
					treeJson.append(",code:'"+escapeJs(menuItemInfo.getMenuEname())+"'");
					// A count above zero marks the node expandable; zero makes it a leaf, e.g. a
					// count of 3 gives leaf:false.
					int size=menuItemInfoDao.buildMenuItemInfoTree(menuItemInfo.getId());
					if(size>0){
						treeJson.append(",leaf:false");
					}else{
						treeJson.append(",leaf:true");
					}
					treeJson.append(",expanded:false");
					if(flag){
						treeJson.append(",checked:false");
					}
					treeJson.append(",allowDelete:true");
					treeJson.append(",iconCls:'"+escapeJs(menuItemInfo.getMenuIcon())+"'");
					treeJson.append(",allowAddSystem:false");
					treeJson.append(",sysOrMenu:false");
					// Only menuType exactly "1" may get children added; a null menuType would
					// throw a NullPointerException here.
					if(menuItemInfo.getMenuType().equals("1")){
					   treeJson.append(",allowAdd:true");
					}else{
					   treeJson.append(",allowAdd:false");
					}
					treeJson.append(",allowEdit:true");
					treeJson.append("}");
					if(firstItem) firstItem=false;
				}
				treeJson.append("]");
			}else{
				// System clicked: lists its menu items with isShow "Y"; unlike the menu branch,
				// every node here gets allowAdd:true.
				list=menuItemInfoDao.getMenuItemInfoBySystemInfoOidAndIsShow(id,"Y");
				for(int i=0;i<list.size();i++){
					MenuItemInfo menuItemInfo=(MenuItemInfo)list.get(i);
					if(!firstItem) treeJson.append(",");
					treeJson.append("{");
					treeJson.append("id:'"+escapeJs(menuItemInfo.getId())+"'");
					treeJson.append(",text:'"+escapeJs(menuItemInfo.getMenuCname())+"'");
					treeJson.append(",code:'"+escapeJs(menuItemInfo.getMenuEname())+"'");
					int size=menuItemInfoDao.buildMenuItemInfoTree(menuItemInfo.getId());
					if(size>0){
						treeJson.append(",leaf:false");
					}else{
						treeJson.append(",leaf:true");
					}
					treeJson.append(",expanded:false");
					if(flag){
						treeJson.append(",checked:false");
					}
					treeJson.append(",iconCls:'"+escapeJs(menuItemInfo.getMenuIcon())+"'");
					treeJson.append(",allowDelete:true");
					treeJson.append(",allowAddSystem:false");
					treeJson.append(",sysOrMenu:false");
					treeJson.append(",allowAdd:true");
					treeJson.append(",allowEdit:true");
					treeJson.append("}");
					if(firstItem) firstItem=false;
				}
				treeJson.append("]");
			}
			
		}
		return treeJson.toString();
	}
	
	/**
	 * @Discription <p>构造菜单树，不包括按钮</p>
	 * @param id：树的主键
	 * @param flag: 是否加载复选组件
	 * @param iconClsFlag:是否加载iconCls属性
	 * @return String：返回定制的MenuTree
	 */
	@Transactional(readOnly=true)
	public String buildMenuTreeNotButton(String id,boolean flag,boolean iconClsFlag){
		List list=null;
		boolean firstItem=true;
		StringBuffer treeJson=new StringBuffer("[");
		// Same three-way choice as buildMenuTree, but with extra menuType/systemInfoOid fields and
		// optional iconCls.
		if(id.equals("-1")){
			list = systemInfoDao.find("FROM SystemInfo order by systemName");
			for(int i=0;i<list.size();i++){
				SystemInfo systemInfo=(SystemInfo)list.get(i);
				if(!firstItem) treeJson.append(",");
				treeJson.append("{");
				treeJson.append("id:'"+escapeJs(systemInfo.getId())+"'");
				treeJson.append(",text:'"+escapeJs(systemInfo.getSystemName())+"'");
				treeJson.append(",code:'"+escapeJs(systemInfo.getSystemCode())+"'");
				treeJson.append(",systemInfoOid:'"+escapeJs(systemInfo.getId())+"'");
				// Unlike buildMenuTree, a system's leaf flag comes from a count, so a system with
				// a zero count is shown as a leaf.
				int size=menuItemInfoDao.buildMenuItemInfoSTree(systemInfo.getId());
				if(size>0){
					treeJson.append(",leaf:false");
				}else{
					treeJson.append(",leaf:true");
				}
				treeJson.append(",expanded:false");
				if(flag){
					treeJson.append(",checked:false");
				}
				// When iconClsFlag is false, no iconCls key is written at all for any node.
				if(iconClsFlag){
					treeJson.append(",iconCls:'cog'");
				}
				treeJson.append(",allowDelete:true");
				treeJson.append(",allowAddSystem:true");
				treeJson.append(",sysOrMenu:true");
				treeJson.append(",allowAdd:true");
				treeJson.append(",allowEdit:true");
				treeJson.append("}");
				if(firstItem) firstItem=false;
			}
			treeJson.append("]");
		}else{
			 Criterion criterion = Restrictions.eq("id", id);
			 List<SystemInfo> systemInfoList = systemInfoDao.find(criterion);
			 if(systemInfoList.size() == 0){//ID不是SystemInfo的主键值，则点击的是菜单
				list=menuItemInfoDao.getMenuItemInfoByMenuItemInfoOid(id,"Y");
				for(int i=0;i<list.size();i++){
					MenuItemInfo menuItemInfo=(MenuItemInfo)list.get(i);
					// Only items whose menuType equals "1" are written; others are skipped.
					// firstItem flips only when a node is actually written, so skipped items leave
					// no stray commas.
					if(menuItemInfo.getMenuType().equals("1")){
						if(!firstItem) treeJson.append(",");
						treeJson.append("{");
						treeJson.append("id:'"+escapeJs(menuItemInfo.getId())+"'");
						treeJson.append(",text:'"+escapeJs(menuItemInfo.getMenuCname())+"'");
						treeJson.append(",code:'"+escapeJs(menuItemInfo.getMenuEname())+"'");
						treeJson.append(",menuType:'"+escapeJs(menuItemInfo.getMenuType())+"'");
						// Each item must have a non-null SystemInfo, or getSystemInfo().getId()
						// throws a NullPointerException.
						treeJson.append(",systemInfoOid:'"+escapeJs(menuItemInfo.getSystemInfo().getId())+"'");
						//需要检测是否到了最后一级了；
						int size=menuItemInfoDao.buildMenuItemInfoTree(menuItemInfo.getId());
						if(size>0){
							treeJson.append(",leaf:false");
						}else{
							treeJson.append(",leaf:true");
						}
						treeJson.append(",expanded:false");
						if(flag){
							treeJson.append(",checked:false");
						}
						treeJson.append(",allowDelete:true");
						if(iconClsFlag){
							treeJson.append(",iconCls:'"+escapeJs(menuItemInfo.getMenuIcon())+"'");
						}
						treeJson.append(",allowAddSystem:false");
						treeJson.append(",sysOrMenu:false");
						treeJson.append(",allowAdd:true");
						treeJson.append(",allowEdit:true");
						treeJson.append("}");
						if(firstItem) firstItem=false;
					}
				}
				treeJson.append("]");
			}else{
				// In the system branch no menuType filter is applied; every item returned is
				// written.
				list=menuItemInfoDao.getMenuItemInfoBySystemInfoOidAndIsShow(id,"Y");
				for(int i=0;i<list.size();i++){
					MenuItemInfo menuItemInfo=(MenuItemInfo)list.get(i);
					if(!firstItem) treeJson.append(",");
					treeJson.append("{");
					treeJson.append("id:'"+escapeJs(menuItemInfo.getId())+"'");
					treeJson.append(",text:'"+escapeJs(menuItemInfo.getMenuCname())+"'");
					treeJson.append(",code:'"+escapeJs(menuItemInfo.getMenuEname())+"'");
					treeJson.append(",menuType:'"+escapeJs(menuItemInfo.getMenuType())+"'");
					treeJson.append(",systemInfoOid:'"+escapeJs(menuItemInfo.getSystemInfo().getId())+"'");
					//判断是否还有下级菜单；
					int size=menuItemInfoDao.buildMenuItemInfoTree(menuItemInfo.getId());
					if(size>0){
						treeJson.append(",leaf:false");
					}else{
						treeJson.append(",leaf:true");
					}
					treeJson.append(",expanded:false");
					if(flag){
						treeJson.append(",checked:false");
					}
					if(iconClsFlag){
						treeJson.append(",iconCls:'"+escapeJs(menuItemInfo.getMenuIcon())+"'");
					}
					treeJson.append(",allowDelete:true");
					treeJson.append(",allowAddSystem:false");
					treeJson.append(",sysOrMenu:false");
					treeJson.append(",allowAdd:true");
					treeJson.append(",allowEdit:true");
					treeJson.append("}");
					if(firstItem) firstItem=false;
				}
				treeJson.append("]");
			}
			
		}
		return treeJson.toString();
	}
	
	 /**
	 * @Discription <p>判断系统代码是否重复</p>
	 * @param systemCode : 用户新增的系统代码
	 * @return String
	 */
	@Transactional(readOnly=true)
	public String judgeSystemCodeRepeat(String systemCode) {
		// Returns text rather than a boolean: any non-zero count from the systemCode check gives
		// "true", a count of 0 gives "false".
		String returnString="true";
		int result=systemInfoDao.judgeSystemInfoRepeat("systemCode", systemCode);//1、判断SystemCode重复
		if(result==0){
			returnString="false";
		}
		return returnString;
	}
	 /**
	 * @param systemInfo:描述当前的Model
	 * @Discription <p>添加系统信息</p>
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void insertSystemInfo(SystemInfo systemInfo){
		// Stamps the current time as the operate date on each insert, overwriting any value the
		// caller set.
		systemInfo.setOperateDate(new Timestamp(System.currentTimeMillis()));
		// Only the exact text "true" maps to "Y"; anything else, including "Y" itself, maps to
		// "N". A null flag throws a NullPointerException.
		if(systemInfo.getIsControl().equals("true")){
			systemInfo.setIsControl("Y");
		}else{
			systemInfo.setIsControl("N");
		}
		if(systemInfo.getIsOpen().equals("true")){
			systemInfo.setIsOpen("Y");
		}else{
			systemInfo.setIsOpen("N");
		}
		systemInfoDao.save(systemInfo);
	}
	
	 /**
	  * Applies the same date stamp and Y/N flag mapping as insertSystemInfo before the same save
	  * call.
	  */
	 @Transactional(propagation=Propagation.REQUIRED)
	 public void saveSystemInfo(SystemInfo systemInfo){
		 	systemInfo.setOperateDate(new Timestamp(System.currentTimeMillis()));
			if(systemInfo.getIsControl().equals("true")){
				systemInfo.setIsControl("Y");
			}else{
				systemInfo.setIsControl("N");
			}
			if(systemInfo.getIsOpen().equals("true")){
				systemInfo.setIsOpen("Y");
			}else{
				systemInfo.setIsOpen("N");
			}
			systemInfoDao.save(systemInfo);
	}
	/**
	 * @Discription <p>根据OID删除系统</p>
	 * @param  oid:系统的主键；
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void deleteSystemByOid(String oid){
		// Deletes by primary key. SystemInfo's cascade deletes the system's menus with it.
		systemInfoDao.delete(oid);
	}
	 /**
		 * @Discription <p>构造菜单树</p>
		 * @param id：树的主键
		 * @param flag: 是否加载复选组件
		 * @param isShow: 菜单是否显示的查询条件
		 * @return String：返回定制的MenuTree
		 */
		@SuppressWarnings("unchecked")
		@Transactional(readOnly=true)
		public String getMenuTree(String id,boolean flag,String isShow){
			// Unlike the other builders this accepts a null id, and it writes full menu detail
			// fields (URL, order, operator, date) on every node.
			List list=null;
			boolean firstItem=true;
			StringBuffer treeJson=new StringBuffer("[");
			// Null, "root", "-1" and any id whose text before the first "-" is "xnode" all load
			// the system list; for example "xnode-7" splits to "xnode" and takes this branch.
			if(id==null||(id!=null&&(id.equals("root")||id.equals("-1")||id.split("-")[0].equals("xnode")))){
				list = systemInfoDao.find("FROM SystemInfo order by systemName");
				for(int i=0;i<list.size();i++){
					SystemInfo systemInfo=(SystemInfo)list.get(i);
					if(!firstItem) treeJson.append(",");
					treeJson.append("{");
					treeJson.append("id:'"+escapeJs(systemInfo.getId())+"'");
					treeJson.append(",text:'"+escapeJs(systemInfo.getSystemName())+"'");
					treeJson.append(",code:'"+escapeJs(systemInfo.getSystemCode())+"'");
					// System nodes carry the same menu keys as menu nodes, each as an empty
					// string.
					treeJson.append(",menuEname:''");
					treeJson.append(",menuUrl:''");
					treeJson.append(",menuType:''");
					treeJson.append(",isShow:''");
					treeJson.append(",menuOrder:''");
					treeJson.append(",menuIcon:''");
					treeJson.append(",operator:''");
					treeJson.append(",operateDate:''");
					// Counts the system's menus; zero makes the system node a leaf.
					int size=menuItemInfoDao.getMenuItemInfoBySystemOid(systemInfo.getId());
					if(size>0){
						treeJson.append(",leaf:false");
					}else{
						treeJson.append(",leaf:true");
					}
					// Only the first system in the sorted list is written with expanded:true; the
					// others get no expanded key.
					if(i==0)
						treeJson.append(",expanded:true");
					if(flag){
						treeJson.append(",checked:false");
					}
					treeJson.append(",iconCls:'cog'");
					treeJson.append(",allowDelete:true");
					treeJson.append(",allowAddSystem:true");
					treeJson.append(",sysOrMenu:true");
					treeJson.append(",allowAdd:true");
					treeJson.append(",allowEdit:true");
					treeJson.append("}");
					if(firstItem) firstItem=false;
				}
				treeJson.append("]");
			}else{
				 Criterion criterion = Restrictions.eq("id", id);
				 List<SystemInfo> systemInfoList = systemInfoDao.find(criterion);
				 if(systemInfoList.size() == 0){//ID不是SystemInfo的主键值，则点击的是菜单
					// Unlike the other builders, the isShow filter comes from the caller instead
					// of being fixed to "Y".
					list=menuItemInfoDao.getMenuItemInfoByMenuItemInfoOid(id,isShow);//查询得到的与当前菜单Oid父节点相同的所有菜单
					for(int i=0;i<list.size();i++){
						MenuItemInfo menuItemInfo=(MenuItemInfo)list.get(i);
						if(!firstItem) treeJson.append(",");
						treeJson.append("{");
						treeJson.append("id:'"+escapeJs(menuItemInfo.getId())+"'");
						treeJson.append(",text:'"+escapeJs(menuItemInfo.getMenuCname())+"'");
						treeJson.append(",menuEname:'"+escapeJs(menuItemInfo.getMenuEname())+"'");
						treeJson.append(",menuUrl:'"+escapeJs(menuItemInfo.getMenuUrl())+"'");
						treeJson.append(",menuType:'"+escapeJs(menuItemInfo.getMenuType())+"'");
						treeJson.append(",isShow:'"+escapeJs(menuItemInfo.getIsShow())+"'");
						treeJson.append(",menuOrder:'"+escapeJs(menuItemInfo.getMenuOrder())+"'");
						treeJson.append(",menuIcon:'"+escapeJs(menuItemInfo.getMenuIcon())+"'");
						treeJson.append(",operator:'"+escapeJs(menuItemInfo.getOperator())+"'");
						// Keeps the first ten characters of the date's text, the yyyy-mm-dd part
						// of a Timestamp's toString; a null operate date throws a
						// NullPointerException.
						treeJson.append(",operateDate:'"+escapeJs(menuItemInfo.getOperateDate().toString().substring(0,10))+"'");
						int size=menuItemInfoDao.buildMenuItemInfoTree(menuItemInfo.getId());
						if(size>0){
							treeJson.append(",leaf:false");
						}else{
							treeJson.append(",leaf:true");
						}
						
						treeJson.append(",expanded:false");
						if(flag){
							treeJson.append(",checked:false");
						}
						treeJson.append(",allowDelete:true");
						// The icon depends on the last character of menuType: ending in "1" gives
						// task-folder, ending in "2" gives add, and any other value writes no
						// iconCls.
						if(menuItemInfo.getMenuType().endsWith("1")){
							treeJson.append(",iconCls:'task-folder'");
						}else if(menuItemInfo.getMenuType().endsWith("2")){
							treeJson.append(",iconCls:'add'");
						}
						treeJson.append(",allowAddSystem:false");
						treeJson.append(",sysOrMenu:false");
						// allowAdd needs an exact "1", while the icon above only checks the
						// ending, so "11" gets a folder icon but allowAdd:false.
						if(menuItemInfo.getMenuType().equals("1")){
						  treeJson.append(",allowAdd:true");
						}else{
						  treeJson.append(",allowAdd:false");
						}
						treeJson.append(",allowEdit:true");
						treeJson.append("}");
						if(firstItem) firstItem=false;
					}
					treeJson.append("]");
				}else{
					// The system branch calls the DAO with the id alone, so the caller's isShow
					// value is not passed on here.
					list=menuItemInfoDao.getMenuItemInfoBySystemInfoOid(id);//查询得到的该系统下的菜单
					for(int i=0;i<list.size();i++){
						MenuItemInfo menuItemInfo=(MenuItemInfo)list.get(i);
						if(!firstItem) treeJson.append(",");
						treeJson.append("{");
						treeJson.append("id:'"+escapeJs(menuItemInfo.getId())+"'");
						treeJson.append(",text:'"+escapeJs(menuItemInfo.getMenuCname())+"'");
						treeJson.append(",menuEname:'"+escapeJs(menuItemInfo.getMenuEname())+"'");
						treeJson.append(",menuUrl:'"+escapeJs(menuItemInfo.getMenuUrl())+"'");
						treeJson.append(",menuType:'"+escapeJs(menuItemInfo.getMenuType())+"'");
						treeJson.append(",isShow:'"+escapeJs(menuItemInfo.getIsShow())+"'");
						treeJson.append(",menuOrder:'"+escapeJs(menuItemInfo.getMenuOrder())+"'");
						treeJson.append(",menuIcon:'"+escapeJs(menuItemInfo.getMenuIcon())+"'");
						treeJson.append(",operator:'"+escapeJs(menuItemInfo.getOperator())+"'");
						treeJson.append(",operateDate:'"+escapeJs(menuItemInfo.getOperateDate().toString().substring(0,10))+"'");
						int size=menuItemInfoDao.buildMenuItemInfoTree(menuItemInfo.getId());
						if(size>0){
							treeJson.append(",leaf:false");
						}else{
							treeJson.append(",leaf:true");
						}
						treeJson.append(",expanded:false");
						if(flag){
							treeJson.append(",checked:false");
						}
						if(menuItemInfo.getMenuType().endsWith("1")){
							treeJson.append(",iconCls:'task-folder'");
						}else if(menuItemInfo.getMenuType().endsWith("2")){
							treeJson.append(",iconCls:'add'");
						}
						treeJson.append(",allowDelete:true");
						treeJson.append(",allowAddSystem:false");
						treeJson.append(",sysOrMenu:false");
						treeJson.append(",allowAdd:true");
						treeJson.append(",allowEdit:true");
						treeJson.append("}");
						if(firstItem) firstItem=false;
					}
					treeJson.append("]");
				}
				
			}
			// Each branch has already closed the list with "]", so the buffer is returned as is.
			return treeJson.toString();
		}

}
