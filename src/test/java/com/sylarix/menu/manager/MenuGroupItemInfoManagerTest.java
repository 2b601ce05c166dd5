/*
 * Checks both ways MenuGroupItemInfoManager builds a group's item tree, through the Spring
 * context: by group code without check boxes, and by group id with them. Each test runs in a
 * transaction that Spring rolls back afterwards.
 */
package com.sylarix.menu.manager;

import static org.junit.Assert.assertEquals;

import com.sylarix.menu.domain.MenuGroupInfo;
import com.sylarix.menu.domain.MenuItemInfo;
import com.sylarix.menu.domain.SystemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class MenuGroupItemInfoManagerTest {
	@Autowired
	SystemInfoManager systemInfoManager;
	@Autowired
	MenuItemInfoManager menuItemInfoManager;
	@Autowired
	MenuGroupInfoManager menuGroupInfoManager;
	@Autowired
	MenuGroupItemInfoManager menuGroupItemInfoManager;

	/**
	 * Makes an unsaved menu whose Chinese name, English name and icon all derive from name, so the
	 * tree literal can be predicted; for "top" the icon is "icon-top".
	 */
	static MenuItemInfo menu(String name) {
		MenuItemInfo menu = new MenuItemInfo();
		menu.setMenuCname(name);
		menu.setMenuEname(name);
		menu.setMenuIcon("icon-" + name);
		menu.setIsShow("true");
		return menu;
	}

	@Test
	public void treesOfAGroupHoldingAMenuAndItsSubMenu() {
		SystemInfo system = new SystemInfo();
		system.setSystemCode("GT");
		system.setIsOpen("true");
		system.setIsControl("false");
		systemInfoManager.insertSystemInfo(system);
		MenuItemInfo top = menu("top");
		// The last argument chooses the kind of parent: "true" hangs top under the system id, and
		// "false" below hangs sub under the menu top.
		menuItemInfoManager.insertMenuItemInfo(top, system.getId(), "true");
		MenuItemInfo sub = menu("sub");
		menuItemInfoManager.insertMenuItemInfo(sub, top.getId(), "false");
		MenuGroupInfo group = new MenuGroupInfo();
		group.setGroupCode("G1");
		// Menu ids are passed as one semicolon-separated string, giving G1 one item for top and
		// one for sub.
		menuGroupInfoManager.insertMenuGroup(group, top.getId() + ";" + sub.getId());

		// top is not a leaf because sub, also in G1, stands under it. The code-based tree carries
		// no checked key.
		assertEquals("[{id:'" + top.getId() + "',text:'top',code:'top',leaf:false,expanded:false,iconCls:'icon-top'}]",
				menuGroupItemInfoManager.buildMenuTreeInvalidFlag(system.getId(), "G1"));
		// Nothing of the group stands under sub, so leaf is true. A flag of true adds
		// checked:false just before iconCls.
		assertEquals("[{id:'" + sub.getId() + "',text:'sub',code:'sub',leaf:true,expanded:false,checked:false,iconCls:'icon-sub'}]",
				menuGroupItemInfoManager.buildMenuTree(top.getId(), true, group.getId()));
	}
}
