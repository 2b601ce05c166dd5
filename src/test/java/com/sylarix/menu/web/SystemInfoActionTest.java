/*
 * Drives the system-info action end to end and checks the strings it writes back. The covered
 * actions are insert and save with flag conversion, paged filtered queries, code-uniqueness
 * checks, the menu trees in their variants, and deleting a system. Tree answers are checked by
 * substring or regex because they are written as unquoted-key script literals rather than strict
 * JSON. Most tests start from fixture(), whose map gives the ids of a system, its menus A, B and
 * C, their children A1, B1, Ab and Bb, and the shared code prefix.
 */
package com.sylarix.menu.web;

import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class SystemInfoActionTest extends ActionTestSupport {

	private JSONObject load(String id) throws Exception {
		return JSONObject.fromObject(call("/menu/system-info!loadData.action", "id", id));
	}

	public void testInsertAndSaveStoreTrueFlagsAsYAndLoadTrimsThePort() throws Exception {
		call("/menu/system-info!insertSystemInfo.action", "systemCode", "FLAGS", "systemName", "旗", "isOpen", "true",
				"isControl", "no", "ipport", " 8081 ");
		// Node -1 asks for the top of the tree, which lists systems. The new system's id is picked
		// out there by its name.
		String id = idOf(call("/menu/system-info!getMenuList.action", "node", "-1"), "旗");
		JSONObject system = load(id);
		// A flag sent as "true" is stored as Y and any other value as N, so "no" becomes N. The
		// padded port comes back trimmed.
		assertEquals("Y", system.getString("isOpen"));
		assertEquals("N", system.getString("isControl"));
		assertEquals("8081", system.getString("ipport"));
		call("/menu/system-info!saveSystemInfo.action", "id", id, "systemName", "旗二", "isOpen", "false",
				"isControl", "true");
		system = load(id);
		assertEquals("旗二", system.getString("systemName"));
		assertEquals("N", system.getString("isOpen"));
		assertEquals("Y", system.getString("isControl"));
	}

	public void testPagedQueryFiltersSortsAndPages() throws Exception {
		for (String code : new String[] { "PAGE2", "PAGE3", "PAGE1" }) {
			call("/menu/system-info!insertSystemInfo.action", "systemCode", code, "isOpen", "true", "isControl", "true");
		}
		// With start 2 and limit 2, the page number is 2/2+1 = 2. The like-filter matches all
		// three codes, sorted descending as PAGE3, PAGE2, PAGE1, so page 2 holds only PAGE1.
		// totalCount still counts all 3 matches.
		JSONObject page = JSONObject.fromObject(call("/menu/system-info!pagedQuery.action", "start", "2", "limit",
				"2", "sort", "systemCode", "dir", "desc", "filterTxt", "systemCode", "filterValue", "PAGE"));
		assertEquals(3, page.getInt("totalCount"));
		JSONArray rows = page.getJSONArray("result");
		assertEquals(1, rows.size());
		assertEquals("PAGE1", rows.getJSONObject(0).getString("systemCode"));
	}

	public void testCodeAndValueChecksAnswerTrueWhenTaken() throws Exception {
		String id = fixture().get("system");
		String code = load(id).getString("systemCode");
		assertEquals("true", call("/menu/system-info!judgeSystemCodeRepeat.action", "systemCode", code));
		assertEquals("false", call("/menu/system-info!judgeSystemCodeRepeat.action", "systemCode", code + "X"));
		// judgeExist answers true while another row holds the value. Passing the row's own id
		// leaves it out of the check, so the answer becomes false.
		assertEquals("true", call("/menu/system-info!judgeExist.action", "filterTxt", "systemCode", "filterValue", code));
		assertEquals("false", call("/menu/system-info!judgeExist.action", "filterTxt", "systemCode", "filterValue",
				code, "id", id));
	}

	public void testMenuTreesListShownMenusInOrderWithOrWithoutBoxes() throws Exception {
		Map<String, String> ids = fixture();
		String top = call("/menu/system-info!getMenuList.action", "node", "-1");
		assertTrue(top, top.contains("id:'" + ids.get("system") + "',text:'" + ids.get("code") + "',code:'"
				+ ids.get("code") + "',leaf:false,expanded:false,iconCls:'cog'"));
		String menus = call("/menu/system-info!getMenuList.action", "node", ids.get("system"));
		// B must come before A, and C, whose isShow is N, must be absent.
		assertTrue(menus, menus.matches("\\[\\{id:'" + ids.get("B") + "'.*\\},\\{id:'" + ids.get("A") + "'.*\\}\\]"));
		assertFalse(menus, menus.contains("text:'C'"));
		String underA = call("/menu/system-info!getMenuCheckList.action", "node", ids.get("A"));
		assertTrue(underA, underA.contains("text:'A1',code:'" + ids.get("code") + "A1',leaf:true,expanded:false,checked:false"));
		assertTrue(underA, underA.contains("text:'Ab'") && underA.endsWith("allowAdd:false,allowEdit:true}]"));
		// The plain tree never carries a checked attribute. Only the check variants add it.
		assertFalse(call("/menu/system-info!getMenuList.action", "node", ids.get("A")).contains("checked"));
	}

	public void testTreesWithoutButtonsSkipButtonsAndSetBoxesAndIconsByFlag() throws Exception {
		Map<String, String> ids = fixture();
		String underB = call("/menu/system-info!getMenuListNotButton.action", "node", ids.get("B"));
		// Without buttons, B's children start with B1 and the button Bb is skipped.
		assertTrue(underB, underB.startsWith("[{id:'" + ids.get("B1") + "'") && underB.endsWith("}]"));
		assertFalse(underB, underB.contains("Bb") || underB.contains("checked"));
		assertTrue(underB, underB.contains("iconCls"));
		String checked = call("/menu/system-info!getMenuCheckListNotButton.action", "node", ids.get("A"));
		assertTrue(checked, checked.contains("text:'A1'") && checked.contains("checked:false"));
		assertFalse(checked, checked.contains("text:'Ab'"));
		String byDir = call("/menu/system-info!getMenuListNotButtonByDir.action", "node", ids.get("system"));
		// The by-directory tree leaves out iconCls.
		assertTrue(byDir, byDir.contains("text:'A'") && !byDir.contains("iconCls"));
	}

	public void testMaintenanceTreeShowsEveryMenuWithItsDetails() throws Exception {
		Map<String, String> ids = fixture();
		String menus = call("/menu/system-info!getMenuTree.action", "node", ids.get("system"));
		// The maintenance tree shows hidden menus too. A null URL is written as the text 'null',
		// and the operate date uses the yyyy-MM-dd pattern.
		assertTrue(menus, menus.contains("text:'C',menuEname:'" + ids.get("code") + "C',menuUrl:'null',menuType:'1',isShow:'N',menuOrder:'3'"));
		assertTrue(menus, menus.matches(".*operateDate:'\\d{4}-\\d{2}-\\d{2}',leaf:false.*"));
		String underA = call("/menu/system-info!getMenuCheckTree.action", "node", ids.get("A"));
		assertTrue(underA, underA.contains("text:'A1',menuEname:'" + ids.get("code") + "A1',menuUrl:'/a1'"));
		assertTrue(underA, underA.contains("checked:false,allowDelete:true,iconCls:'add',allowAddSystem:false,sysOrMenu:false,allowAdd:false"));
	}

	public void testDeleteSystemTakesItsMenusAndTheirGroupLinks() throws Exception {
		Map<String, String> ids = fixture();
		// Links the group DEL to A and A1. After the delete, no menu with the code prefix remains,
		// and DEL's tree under A is empty.
		call("/menu/menu-group-info!insertMenuGroup.action", "groupCode", "DEL", "menuOids", ids.get("A") + ";" + ids.get("A1"));
		call("/menu/system-info!deleteSystemByOid.action", "id", ids.get("system"));
		assertEquals("{success:false}", call("/menu/system-info!loadData.action", "id", ids.get("system")));
		assertEquals(0, JSONObject.fromObject(call("/menu/menu-item-info!pagedQuery.action", "filterTxt", "menuEname",
				"filterValue", ids.get("code") + "%")).getInt("totalCount"));
		assertEquals("[]", call("/menu/menu-group-item-info!buildMenuTreeInvalidFlag.action", "node", ids.get("A"),
				"menuGroupInfoCode", "DEL"));
	}
}
