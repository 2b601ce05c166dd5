/*
 * Checks both item-tree actions over a group holding B and B1: by group id with check boxes from
 * the system node, and by group code without them from B's node.
 */
package com.sylarix.menu.web;

import java.util.Map;

public class MenuGroupItemInfoActionTest extends ActionTestSupport {

	public void testItemTreesByGroupIdWithBoxesAndByCodeWithout() throws Exception {
		Map<String, String> ids = fixture();
		call("/menu/menu-group-info!insertMenuGroup.action", "groupCode", "TREE", "groupName", "TREE", "menuOids",
				ids.get("B") + ";" + ids.get("B1"));
		String group = idOf(call("/menu/menu-group-info!getMenuGroupList.action", "node", "-1"), "TREE");
		String code = ids.get("code");
		// The fixture menus have no icon, so iconCls holds the text 'null'. B is not a leaf
		// because B1 of the same group stands under it.
		assertEquals("[{id:'" + ids.get("B") + "',text:'B',code:'" + code + "B',leaf:false,expanded:false,checked:false,iconCls:'null'}]",
				call("/menu/menu-group-item-info!getMenuTree.action", "node", ids.get("system"), "menuGroupInfoId", group));
		assertEquals("[{id:'" + ids.get("B1") + "',text:'B1',code:'" + code + "B1',leaf:true,expanded:false,iconCls:'null'}]",
				call("/menu/menu-group-item-info!buildMenuTreeInvalidFlag.action", "node", ids.get("B"),
						"menuGroupInfoCode", "TREE"));
	}
}
