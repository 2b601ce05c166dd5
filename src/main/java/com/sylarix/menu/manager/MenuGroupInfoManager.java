/*
 * Keeps menu groups and the menu items placed in them, stored through Hibernate DAOs, and renders
 * them as JavaScript object-literal tree text for a client tree widget. Groups nest through the
 * string field parentGroup. A group item records parentMenu as the id of its menu's parent menu,
 * or of the menu's system when it has none, and both the tree queries and recursive removal follow
 * that link. Write paths build items from semicolon-separated id lists. buildMenuGroupTree returns
 * one tree level per call: child groups first, then items, and in organ mode organization leaves
 * taken from role authority on the menu.
 */
package com.sylarix.menu.manager;

import com.sylarix.authority.domain.AuthorityDeptRole;
import com.sylarix.authority.domain.AuthorityMenu;
import com.sylarix.authority.domain.AuthorityRole;
import com.sylarix.authority.manager.AuthorityMenuManager;
import com.sylarix.menu.dao.MenuGroupInfoDao;
import com.sylarix.menu.dao.MenuGroupItemInfoDao;
import com.sylarix.menu.dao.MenuItemInfoDao;
import com.sylarix.menu.domain.MenuGroupInfo;
import com.sylarix.menu.domain.MenuGroupItemInfo;
import com.sylarix.menu.domain.MenuItemInfo;
import com.sylarix.organization.dao.OrganizationInfoDao;
import com.sylarix.organization.domain.OrganizationInfo;
import com.sinosoftframework.core.hiberante.HibernateDao;
import com.sinosoftframework.core.manager.EntityManager;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MenuGroupInfoManager extends EntityManager<MenuGroupInfo, String> {

	@Autowired
	MenuGroupInfoDao		menuGroupInfoDao;

	@Autowired
	MenuGroupItemInfoDao	menuGroupItemInfoDao;

	@Autowired
	MenuItemInfoDao			menuItemInfoDao;

	@Autowired
	AuthorityMenuManager	authorityMenuManager;

	@Autowired
	OrganizationInfoDao		organizationInfoDao;

	@Override
	protected HibernateDao<MenuGroupInfo, String> getEntityDao() {
		return menuGroupInfoDao;
	}

	/**
	 * Saves the group with the current time, then adds one item per id in menuOids whose
	 * getMenuItemInfoTreeSize is positive; a null menuOids saves only the group.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void insertMenuGroup(MenuGroupInfo menuGroupInfo, String menuOids) {
		menuGroupInfo.setOperateDate(new Timestamp(System.currentTimeMillis()));
		menuGroupInfoDao.save(menuGroupInfo);
		if (menuOids != null) {
			// String.split drops trailing empty strings, so "a;b;" gives two ids, but "a;;b" keeps
			// an empty id at index 1.
			String[] menuOid = menuOids.split(";");
			for (int i = 0; i < menuOid.length; i++) {
				MenuGroupItemInfo groupItemInfo = new MenuGroupItemInfo();
				MenuItemInfo menuItemInfo = menuItemInfoDao.get(menuOid[i]);
				int size = menuItemInfoDao.getMenuItemInfoTreeSize(menuOid[i]);
				if (size > 0) {
					groupItemInfo.setMenuGroupInfo(menuGroupInfo);
					groupItemInfo.setMenuItemInfo(menuItemInfo);
					// itemOrder is the index in the split array, starting at 0 and counting
					// entries that were skipped.
					groupItemInfo.setItemOrder(i);
					// A menu with no parent menu is top-level, so its item's parentMenu is its
					// system's id instead.
					if (menuItemInfo.getMenuItemInfo() != null) {
						groupItemInfo.setParentMenu(menuItemInfo.getMenuItemInfo().getId());
					}
					else {
						groupItemInfo.setParentMenu(menuItemInfo.getSystemInfo().getId());
					}
					groupItemInfo.setOperateDate(new java.sql.Timestamp(System.currentTimeMillis()));
					// Blank ids are filtered only here, after the lookups above have already run
					// for them.
					if (!"".equals(menuOid[i].trim()))
						menuGroupItemInfoDao.save(groupItemInfo);
				}
			}
		}
	}

	/**
	 * Deletes each semicolon-separated group id by id; unlike removeGroup, it issues no deletes
	 * for the group's items.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteMenuGroup(String groupOids) {
		String[] groupOid = groupOids.split(";");
		for (int i = 0; i < groupOid.length; i++) {
			menuGroupInfoDao.delete(groupOid[i]);
		}
	}

	/**
	 * The id may name a whole group or a single group item; the group lookup decides which branch
	 * runs.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeGroup(String id) {
		// 移除整个菜单组
		List<MenuGroupInfo> list = menuGroupInfoDao.findBy("id", id);
		if (list.size() > 0) {
			MenuGroupInfo mgi = menuGroupInfoDao.findUniqueBy("id", id);
			// Items are deleted one by one before the group itself is deleted.
			Set<MenuGroupItemInfo> set = mgi.getGroupItemInfo();
			for (MenuGroupItemInfo mgii : set) {
				menuGroupItemInfoDao.delete(mgii);
			}
			menuGroupInfoDao.delete(id);
		}
		else {
			// Not a group id, so the id is treated as a group item id; an unknown id does nothing.
			MenuGroupItemInfo mgii = menuGroupItemInfoDao.get(id);
			if (mgii != null) {
				// Items of the same group recorded with this item's menu as parentMenu are removed
				// first, depth first, before the item itself.
				List<MenuGroupItemInfo> itemList = menuGroupItemInfoDao.find(
						Restrictions.eq("parentMenu", mgii.getMenuItemInfo().getId()),
						Restrictions.eq("menuGroupInfo", mgii.getMenuGroupInfo()));
				// Recursion removes descendants depth first: if item A holds menu m1 and item B in
				// the same group has parentMenu m1, removeGroup(A) deletes B, and B's own
				// children, before A.
				for (MenuGroupItemInfo groupItem : itemList) {
					removeGroup(groupItem.getId());
				}
				menuGroupItemInfoDao.delete(mgii);
			}
		}

	}

	/**
	 * Same item building as insertMenuGroup, except menuOids must not be null, and the group named
	 * by groupInfoOid is deleted after the new group and its items are saved.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveMenuGroup(MenuGroupInfo menuGroupInfo, String menuOids, String groupInfoOid) {
		menuGroupInfo.setOperateDate(new Timestamp(System.currentTimeMillis()));
		menuGroupInfoDao.save(menuGroupInfo);
		String[] menuOid = menuOids.split(";");
		for (int i = 0; i < menuOid.length; i++) {
			MenuGroupItemInfo groupItemInfo = new MenuGroupItemInfo();
			MenuItemInfo menuItemInfo = menuItemInfoDao.get(menuOid[i]);
			int size = menuItemInfoDao.getMenuItemInfoTreeSize(menuOid[i]);
			if (size > 0) {
				groupItemInfo.setMenuGroupInfo(menuGroupInfo);
				groupItemInfo.setMenuItemInfo(menuItemInfo);
				groupItemInfo.setItemOrder(i);
				if (menuItemInfo.getMenuItemInfo() != null) {
					groupItemInfo.setParentMenu(menuItemInfo.getMenuItemInfo().getId());
				}
				else {
					groupItemInfo.setParentMenu(menuItemInfo.getSystemInfo().getId());
				}
				groupItemInfo.setOperateDate(new java.sql.Timestamp(System.currentTimeMillis()));
				if (!"".equals(menuOid[i].trim()))
					menuGroupItemInfoDao.save(groupItemInfo);
			}
		}
		menuGroupInfoDao.delete(groupInfoOid);
	}

	/**
	 * Replaces a group's contents from an ordered id list. Each id naming a group is moved under
	 * this group; each other non-blank id is treated as a menu item id and added as an item.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveGroupItem(String groupInfoOid, String menuOids) throws Exception {
		String[] menuOid = menuOids.split(";");
		MenuGroupInfo groupInfo = menuGroupInfoDao.get(groupInfoOid);
		Map<String, String> existItem = new HashMap<String, String>();
		// All existing items of the group are deleted first, so the list fully replaces them.
		List<MenuGroupItemInfo> itemList = menuGroupItemInfoDao.findBy("menuGroupInfo.id", groupInfoOid);
		for (MenuGroupItemInfo mgii : itemList) {
			groupInfo.setGroupItemInfo(null);
			menuGroupItemInfoDao.delete(mgii.getId());
		}
		int order = 0;
		for (int i = 0; i < menuOid.length; i++) {
			// existItem holds every listed id, including blanks and group ids, and is used only
			// for the child check below.
			existItem.put(menuOid[i], "");
		}
		for (int i = 0; i < menuOid.length; i++) {
			if ("".equals(menuOid[i].trim()))
				continue;
			List<MenuGroupInfo> list = menuGroupInfoDao.findBy("id", menuOid[i]);
			if (list.size() <= 0) {
				MenuGroupItemInfo groupItemInfo = new MenuGroupItemInfo();
				MenuItemInfo menuItemInfo = menuItemInfoDao.findUniqueBy("id", menuOid[i]);
				// The counter increments before use and only for items, so "g1;m1;m2" with g1 a
				// group gives m1 itemOrder 1 and m2 itemOrder 2.
				order++;
				groupItemInfo.setMenuGroupInfo(groupInfo);
				groupItemInfo.setMenuItemInfo(menuItemInfo);
				groupItemInfo.setItemOrder(order);
				if (menuItemInfo.getMenuItemInfo() != null) {
					groupItemInfo.setParentMenu(menuItemInfo.getMenuItemInfo().getId());
				}
				else {
					groupItemInfo.setParentMenu(menuItemInfo.getSystemInfo().getId());
				}
				groupItemInfo.setOperateDate(new java.sql.Timestamp(System.currentTimeMillis()));
				if (!"".equals(menuOid[i].trim()))
					menuGroupItemInfoDao.save(groupItemInfo);
				// 处理子节点
				Set<MenuItemInfo> child = menuItemInfo.getChildrens();
				// If any child of this menu is itself in the list, the children are taken from the
				// list and the automatic descendant expansion is skipped.
				boolean existIn = false;
				for (MenuItemInfo mii : child) {
					if (existItem.containsKey(mii.getId())) {
						existIn = true;
						break;
					}
				}
				if (!existIn) {
					// order is passed by value, so numbers used for descendants do not advance
					// this counter; the next listed item still gets order+1.
					saveChildItem(groupInfo, menuItemInfo, order);
				}
			}
			else {
				MenuGroupInfo menuGroupInfo = list.get(0);
				menuGroupInfo.setParentGroup(groupInfoOid);
				// groupOrder is the position in the whole split array, so in "m1;g1" g1 gets 1.
				menuGroupInfo.setGroupOrder(i);
				menuGroupInfo.setOperateDate(new java.sql.Timestamp(System.currentTimeMillis()));
				menuGroupInfoDao.save(menuGroupInfo);
			}
		}
	}

	/**
	 * Adds every descendant of menuItemInfo to the group depth first, each with parentMenu set to
	 * its direct parent's menu id. With a start order of 3 and children c1 and c2, c1 gets 4, c1's
	 * children count from 5, and c2 also gets 5, because each call keeps its own counter.
	 */
	private void saveChildItem(MenuGroupInfo groupInfo, MenuItemInfo menuItemInfo, int order) throws Exception {

		Set<MenuItemInfo> set = menuItemInfo.getChildrens();
		for (MenuItemInfo mii : set) {
			order++;
			MenuGroupItemInfo groupItemInfo = new MenuGroupItemInfo();
			groupItemInfo.setMenuGroupInfo(groupInfo);
			groupItemInfo.setMenuItemInfo(mii);
			groupItemInfo.setItemOrder(order);
			groupItemInfo.setParentMenu(menuItemInfo.getId());
			groupItemInfo.setOperateDate(new java.sql.Timestamp(System.currentTimeMillis()));
			menuGroupItemInfoDao.save(groupItemInfo);
			if (!mii.getChildrens().isEmpty()) {
				saveChildItem(groupInfo, mii, order);
			}
		}
	}

	/**
	 * Resolves the group by code and uses its id as both the node and the group; when the lookup
	 * finds nothing, both are "".
	 */
	public String buildMenuGroupTreeByCode(String groupCode, boolean organ, String organIds) throws Exception {
		MenuGroupInfo groupInfo = menuGroupInfoDao.findUniqueBy("groupCode", groupCode);
		String groupOid = "";
		if (groupInfo != null) {
			groupOid = groupInfo.getId();
		}
		return buildMenuGroupTree(groupOid, groupOid, organ, organIds);
	}

	/**
	 * As above, but the caller chooses the node to expand inside the group found by code.
	 */
	public String buildMenuGroupTreeByCode(String node, String groupCode, boolean organ, String organIds)
			throws Exception {
		MenuGroupInfo groupInfo = menuGroupInfoDao.findUniqueBy("groupCode", groupCode);
		String groupOid = "";
		if (groupInfo != null) {
			groupOid = groupInfo.getId();
		}
		return buildMenuGroupTree(node, groupOid, organ, organIds);
	}

	public String buildMenuGroupTree(String node, String groupOid, boolean organ, String organIds) throws Exception {
		// Menu nodes are emitted with ids made of the group id followed by the menu id, so
		// dropping the first 20 characters gives back the menu id when group ids are 20 characters
		// long.
		if (node != null && node.length() > 20) {
			node = node.substring(20);
		}
		List<MenuGroupInfo> list = new ArrayList<MenuGroupInfo>();
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuffer treeJson = new StringBuffer("[");
		boolean firstItem = true;
		// node must not be null here; "-1" is the root and lists groups whose parentGroup is null
		// or empty.
		if (node.equals("-1")) {
			list = menuGroupInfoDao.find(
					"From MenuGroupInfo Where parentGroup is null or parentGroup='' Order by groupOrder", map);
			for (MenuGroupInfo mgi : list) {
				if (!firstItem)
					treeJson.append(",");
				treeJson.append("{");
				treeJson.append(groupTreeJson("organ", mgi, null, null));
				treeJson.append("}");
				if (firstItem)
					firstItem = false;
			}

		}
		else {
			// Any other node is treated as a parent group id, and its child groups come before its
			// item entries.
			map.put("parentGroup", node);
			list = menuGroupInfoDao.find("From MenuGroupInfo Where parentGroup=:parentGroup Order by groupOrder", map);
			if (list.size() > 0) {
				for (MenuGroupInfo mgi : list) {
					if (!firstItem)
						treeJson.append(",");
					treeJson.append("{");
					treeJson.append(groupTreeJson("organ", mgi, null, null));
					treeJson.append("}");
					if (firstItem)
						firstItem = false;
				}
				// firstItem is passed on so the comma placement continues correctly after the
				// group entries.
				treeJson.append(groupMenuItemJson(node, groupOid, firstItem, organ, organIds));
			}
			else {
				treeJson.append(groupMenuItemJson(node, groupOid, firstItem, organ, organIds));
			}
		}
		treeJson.append("]");

		return treeJson.toString();
	}

	/**
	 * node is first tried as a group id, listing that group's top-level items, meaning items whose
	 * parentMenu is not the menu of another item in the same group. If there are none, node is
	 * treated as a menu id within groupOid and its direct child items are listed. In organ mode
	 * only shown items of menuType "1" appear, as non-leaves, followed by organization leaves for
	 * node.
	 */
	private String groupMenuItemJson(String node, String groupOid, boolean firstItem, boolean organ, String organIds) {
		StringBuffer treeJson = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("group", node);
		List<MenuGroupItemInfo> itemList = menuGroupItemInfoDao
				.find("From MenuGroupItemInfo where menuGroupInfo.id=:group and parentMenu not in(select menuItemInfo.id from MenuGroupItemInfo where menuGroupInfo.id=:group ) Order by itemOrder",
						map);
		if (itemList.size() > 0) {
			for (MenuGroupItemInfo mgii : itemList) {
				MenuItemInfo menuInfo = mgii.getMenuItemInfo();
				if (organ) {
					if (menuInfo.getMenuType().equals("1") && menuInfo.getIsShow().equals("Y")) {
						MenuGroupInfo groupInfo = mgii.getMenuGroupInfo();
						if (!firstItem)
							treeJson.append(",");
						treeJson.append("{");
						treeJson.append(groupTreeJson("menu", groupInfo, mgii, menuInfo));
						treeJson.append(",expanded:false,allowChildren:true");
						treeJson.append(",leaf:false");
						treeJson.append("}");
						if (firstItem)
							firstItem = false;
						// In this branch the organization leaves for node are appended after every
						// shown item.
						treeJson.append(buildGroupOrganTreeJson(node, organIds, firstItem));
					}
				}
				else {
					if (menuInfo.getIsShow().equals("Y")) {
						MenuGroupInfo groupInfo = mgii.getMenuGroupInfo();
						if (!firstItem)
							treeJson.append(",");
						treeJson.append("{");
						treeJson.append(groupTreeJson("menu", groupInfo, mgii, menuInfo));
						treeJson.append(",expanded:false,allowChildren:true");
						if (checkLeaf(mgii)) {
							treeJson.append(",leaf:true");
							treeJson.append(",allowDrop:false");
						}
						treeJson.append("}");
						if (firstItem)
							firstItem = false;
					}
				}
			}
		}
		else {
			map.clear();
			map.put("parent", node);
			map.put("group", groupOid);
			itemList = menuGroupItemInfoDao
					.find("From MenuGroupItemInfo where parentMenu=:parent and menuGroupInfo.id=:group Order by itemOrder",
							map);
			if (itemList.size() > 0) {
				// 记录上次追加机构信息时的父菜单
				String parentMenu = "";
				boolean addedOrgan = false;
				for (MenuGroupItemInfo mgii : itemList) {
					MenuItemInfo menuInfo = mgii.getMenuItemInfo();
					if (organ) {
						// 过滤节点 目录中不进行配置
						if (menuInfo.getMenuType().equals("1") && menuInfo.getIsShow().equals("Y")) {
							MenuGroupInfo groupInfo = mgii.getMenuGroupInfo();
							if (!firstItem)
								treeJson.append(",");
							treeJson.append("{");
							treeJson.append(groupTreeJson("menu", groupInfo, mgii, menuInfo));
							treeJson.append(",expanded:false,allowChildren:true");
							treeJson.append(",leaf:false");
							treeJson.append("}");
							if (firstItem)
								firstItem = false;
							if (!addedOrgan) {
								treeJson.append(buildGroupOrganTreeJson(node, organIds, firstItem));
								addedOrgan = true;
							}
						}
						else if (!addedOrgan && !parentMenu.equals(menuInfo.getMenuItemInfo().getId())) {
							parentMenu = menuInfo.getMenuItemInfo().getId();
							treeJson.append(buildGroupOrganTreeJson(node, organIds, firstItem));
							// buildGroupOrganTreeJson does not report whether it wrote anything,
							// so firstItem stays true only while this buffer is still empty.
							firstItem = firstItem && treeJson.length() == 0;
							addedOrgan = true;
						}
					}
					else {
						if (menuInfo.getIsShow().equals("Y")) {
							MenuGroupInfo groupInfo = mgii.getMenuGroupInfo();
							if (!firstItem)
								treeJson.append(",");
							treeJson.append("{");
							treeJson.append(groupTreeJson("menu", groupInfo, mgii, menuInfo));
							treeJson.append(",expanded:false,allowChildren:true");
							if (checkLeaf(mgii)) {
								treeJson.append(",leaf:true");
								treeJson.append(",allowDrop:false");
							}
							treeJson.append("}");
							if (firstItem)
								firstItem = false;
						}
					}
				}
			}
			else {
				// A menu node with no child items in organ mode shows only its organization
				// leaves.
				if (organ) {
					treeJson.append(buildGroupOrganTreeJson(node, organIds, firstItem));
				}
			}

		}
		return treeJson.toString();
	}

	/**
	 * Returns the node body without braces, which callers add. "organ" builds a group node and
	 * ignores mgii and menuInfo, which may be null. Any other type builds an item node whose id
	 * joins the group id and the menu id, so one menu in two groups gets two distinct node ids.
	 * Text fields pass through SystemInfoManager.escapeJs, while ids and orders are appended
	 * unescaped.
	 */
	private String groupTreeJson(String type, MenuGroupInfo mgi, MenuGroupItemInfo mgii, MenuItemInfo menuInfo) {
		StringBuffer treeJson = new StringBuffer();
		if (type.equals("organ")) {
			treeJson.append("id:'" + mgi.getId() + "'");
			treeJson.append(",menuId:''");
			treeJson.append(",oid:'" + mgi.getId() + "'");
			treeJson.append(",text:'" + SystemInfoManager.escapeJs(mgi.getGroupName()) + "'");
			treeJson.append(",code:'" + SystemInfoManager.escapeJs(mgi.getGroupCode()) + "'");
			treeJson.append(",parent:'" + SystemInfoManager.escapeJs(mgi.getParentGroup()) + "'");
			treeJson.append(",groupOrder:'" + mgi.getGroupOrder() + "'");
			treeJson.append(",type:'group'");
			treeJson.append(",expanded:false,allowChildren:true");
		}
		else {
			treeJson.append("id:'" + mgi.getId() + menuInfo.getId() + "'");
			treeJson.append(",menuId:'" + menuInfo.getId() + "'");
			treeJson.append(",oid:'" + mgii.getId() + "'");
			treeJson.append(",groupOid:'" + mgi.getId() + "'");
			treeJson.append(",parentMenu:'" + SystemInfoManager.escapeJs(mgii.getParentMenu()) + "'");
			treeJson.append(",text:'" + SystemInfoManager.escapeJs(menuInfo.getMenuCname()) + "'");
			treeJson.append(",code:'" + SystemInfoManager.escapeJs(menuInfo.getMenuEname()) + "'");
			treeJson.append(",iconCls:'" + SystemInfoManager.escapeJs(menuInfo.getMenuIcon()) + "'");
			treeJson.append(",itemOrder:'" + mgii.getItemOrder() + "'");
			treeJson.append(",type:'item'");
		}
		return treeJson.toString();
	}

	/**
	 * Lists one checkable leaf per distinct organization reached from the menu's authority rows:
	 * menu, then role (each role once), then dept-role link, then organization. firstItem is
	 * local, so the caller does not see its final value.
	 */
	private String buildGroupOrganTreeJson(String node, String organIds, boolean firstItem) {
		StringBuffer treeJson = new StringBuffer();
		List<AuthorityMenu> menuList = authorityMenuManager.findBy("menu", node);
		Set<String> idSet = new HashSet<String>();
		Set<String> organIdSet = new HashSet<String>();
		for (AuthorityMenu am : menuList) {
			AuthorityRole role = am.getRole();
			if (!idSet.contains(role.getId())) {
				idSet.add(role.getId());
				Set<AuthorityDeptRole> deptRole = role.getRoleDept();
				Iterator<AuthorityDeptRole> it = deptRole.iterator();
				while (it.hasNext()) {
					AuthorityDeptRole adr = it.next();
					OrganizationInfo organization = organizationInfoDao
							.findUniqueBy("id", adr.getOrganization());
					// Links whose organization lookup returns null are skipped.
					if (organization != null && !organIdSet.contains(organization.getId())) {
						organIdSet.add(organization.getId());
						if (!firstItem)
							treeJson.append(",");
						treeJson.append("{");
						treeJson.append("id:'" + node + organization.getId() + "'");
						treeJson.append(",organId:'" + organization.getId() + "'");
						treeJson.append(",organEname:'" + SystemInfoManager.escapeJs(organization.getOrgEname()) + "'");
						treeJson.append(",text:'" + SystemInfoManager.escapeJs(organization.getOrgShortCname()) + "'");
						// The check is a substring test, so organIds "1001;1002" marks an
						// organization with id "100" as checked.
						if (organIds != null && organIds.indexOf(organization.getId()) >= 0) {
							treeJson.append(",checked:true");
						}
						else {
							treeJson.append(",checked:false");
						}
						treeJson.append(",type:'item'");
						treeJson.append(",leaf:true");
						treeJson.append(",allowDrop:false");
						treeJson.append("}");
						if (firstItem)
							firstItem = false;
					}
				}
			}
		}
		return treeJson.toString();
	}

	/**
	 * Counts an item as a leaf when no group item anywhere has parentMenu equal to its menu id;
	 * the query is not limited to this item's group.
	 */
	private boolean checkLeaf(MenuGroupItemInfo groupItemInfo) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("menuId", groupItemInfo.getMenuItemInfo().getId());
		List<MenuGroupItemInfo> list = menuGroupItemInfoDao.find("From MenuGroupItemInfo Where parentMenu=:menuId", map);
		return list.size() == 0;
	}

	/**
	 * Only a null parentGroup counts here, while the "-1" tree query also accepts an empty string.
	 */
	public List<MenuGroupInfo> getRootGroup() {
		return menuGroupInfoDao.find(Restrictions.isNull("parentGroup"));
	}

	/**
	 * Sets groupOrder to each group's 1-based position, so "g3;g1" gives g3 1 and g1 2.
	 */
	public void saveGroup(String groupOids) {
		String[] groupOid = groupOids.split(";");
		for (int i = 0; i < groupOid.length; i++) {
			MenuGroupInfo groupInfo = menuGroupInfoDao.get(groupOid[i]);
			groupInfo.setGroupOrder(i + 1);
			menuGroupInfoDao.save(groupInfo);
		}
	}
}
