package com.sylarix.menu.manager;

import com.sylarix.menu.dao.MenuGroupInfoDao;
import com.sylarix.menu.dao.MenuGroupItemInfoDao;
import com.sylarix.menu.domain.MenuGroupInfo;
import com.sylarix.menu.domain.MenuGroupItemInfo;
import com.sylarix.menu.domain.MenuItemInfo;
import com.sinosoftframework.core.hiberante.HibernateDao;
import com.sinosoftframework.core.manager.EntityManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the item tree of one menu group, in the tree literals of SystemInfoManager.
 */
@Service
@Transactional
public class MenuGroupItemInfoManager extends EntityManager<MenuGroupItemInfo, String>{

	@Autowired
	MenuGroupItemInfoDao menuGroupItemInfoDao;

	@Autowired
	MenuGroupInfoDao menuGroupInfoDao;

	@Override
	protected HibernateDao<MenuGroupItemInfo, String> getEntityDao() {
		return menuGroupItemInfoDao;
	}

	 /**
	 * @Discription <p>构造组项菜单树</p>
	 * @param node：系统或菜单的Oid
	 * @param flag: 是否加载复选组件
	 * @param menuGroupInfoId：组的Oid
	 * @return String：返回定制的MenuTree
	 */
	@Transactional(readOnly=true)
	public String buildMenuTree(String node,boolean flag,String menuGroupInfoId){
		MenuGroupInfo groupInfo = menuGroupInfoDao.get(menuGroupInfoId);
		return buildItemTree(node, flag, groupInfo.getGroupCode());
	}

	 /**
	 * @Discription <p>构造组项菜单树，不加载复选组件</p>
	 * @param node：系统或菜单的Oid
	 * @param menuGroupInfoCode：组编码
	 * @return String：返回定制的MenuTree
	 */
	@Transactional(readOnly=true)
	public String buildMenuTreeInvalidFlag(String node,String menuGroupInfoCode){
		return buildItemTree(node, false, menuGroupInfoCode);
	}

	// The group's items whose parentMenu is node; an item is a leaf when no item of the group
	// stands under its menu.
	private String buildItemTree(String node,boolean flag,String menuGroupInfoCode){
		List<MenuGroupItemInfo> list = menuGroupItemInfoDao.getMenuGroupItemInfoBySysOidAndGroupInfoOid(node, menuGroupInfoCode);
		StringBuffer treeJson=new StringBuffer("[");
		for(int i=0;i<list.size();i++){
			MenuItemInfo menuItemInfo = list.get(i).getMenuItemInfo();
			if(i>0) treeJson.append(",");
			treeJson.append("{");
			treeJson.append("id:'"+SystemInfoManager.escapeJs(menuItemInfo.getId())+"'");
			treeJson.append(",text:'"+SystemInfoManager.escapeJs(menuItemInfo.getMenuCname())+"'");
			treeJson.append(",code:'"+SystemInfoManager.escapeJs(menuItemInfo.getMenuEname())+"'");
			int size=menuGroupItemInfoDao.getMenuGroupItemInfoSizeBySysOidAndGroupInfoOid(menuItemInfo.getId(), menuGroupInfoCode);
			if(size>0){
				treeJson.append(",leaf:false");
			}else{
				treeJson.append(",leaf:true");
			}
			treeJson.append(",expanded:false");
			if(flag){
				treeJson.append(",checked:false");
			}
			treeJson.append(",iconCls:'"+SystemInfoManager.escapeJs(menuItemInfo.getMenuIcon())+"'");
			treeJson.append("}");
		}
		treeJson.append("]");
		return treeJson.toString();
	}
}
