/*
 * Exercises the menu-item actions end to end on the ActionTestSupport fixture: inserting menus and
 * buttons, editing, cascading deletion, name checks, paged filtering and the menu JSON. Results
 * are read back through loadData, which answers a menu as a JSON object or, once the menu is gone,
 * as the text null.
 */
package com.sylarix.menu.web;

import com.sylarix.menu.manager.MenuItemInfoManager;

import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class MenuItemInfoActionTest extends ActionTestSupport {

	/**
	 * Parses the answer as JSON, so it is meant only for ids that still exist; deleted menus are
	 * compared against the raw text "null" instead.
	 */
	private JSONObject load(String id) throws Exception {
		return JSONObject.fromObject(call("/menu/menu-item-info!loadData.action", "id", id));
	}

	/**
	 * Both name checks answer the text "true" when the name is already taken.
	 */
	private String cname(String... params) throws Exception {
		return call("/menu/menu-item-info!judgeMenuCnameRepeat.action", params);
	}

	private String ename(String... params) throws Exception {
		return call("/menu/menu-item-info!judgeMenuEnameRepeat.action", params);
	}

	public void testInsertMakesMenusUnderTheirParentAndButtons() throws Exception {
		Map<String, String> ids = fixture();
		// C was inserted with isShow false and is stored as N. Menus from insertMenuItemInfo get
		// type 1, and buttons from insertMenuItemInfoB get type 2.
		JSONObject top = load(ids.get("C"));
		assertEquals("1", top.getString("menuType"));
		assertEquals("N", top.getString("isShow"));
		assertEquals(ids.get("system"), top.getJSONObject("systemInfo").getString("id"));
		JSONObject sub = load(ids.get("A1"));
		assertEquals("1", sub.getString("menuType"));
		assertEquals("Y", sub.getString("isShow"));
		// A sub-menu gets the system of its parent menu, although its systemOid parameter was the
		// parent's id.
		assertEquals(ids.get("system"), sub.getJSONObject("systemInfo").getString("id"));
		assertEquals("2", load(ids.get("Ab")).getString("menuType"));
		assertTrue(idOf(call("/menu/system-info!getMenuList.action", "node", ids.get("A")), "A1").equals(ids.get("A1")));
	}

	public void testSaveEditsAMenuAndKeepsItsParent() throws Exception {
		Map<String, String> ids = fixture();
		// The value "no" for isShow is stored as N, and menuOrder 7 is stored as a number.
		call("/menu/menu-item-info!saveMenuItemInfo.action", "id", ids.get("A1"), "systemOid", ids.get("system"),
				"menuCname", "A1二", "isShow", "no", "menuOrder", "7");
		JSONObject menu = load(ids.get("A1"));
		assertEquals("A1二", menu.getString("menuCname"));
		assertEquals("N", menu.getString("isShow"));
		assertEquals(7, menu.getInt("menuOrder"));
		// The renamed A1 is still found under A, so saving does not move it even though systemOid
		// names the system.
		assertEquals(ids.get("A1"), idOf(call("/menu/system-info!getMenuTree.action", "node", ids.get("A")), "A1二"));
	}

	public void testDeleteOneTakesItsSubMenusButtonsAndGroupLinks() throws Exception {
		Map<String, String> ids = fixture();
		call("/menu/menu-group-info!insertMenuGroup.action", "groupCode", "DEL1", "menuOids", ids.get("A") + ";" + ids.get("A1"));
		// Deleting A removes its sub-menu A1, its button Ab and the group items that held them, so
		// DEL1's tree is empty.
		call("/menu/menu-item-info!deleteMenuItemInfo.action", "id", ids.get("A"));
		String menus = call("/menu/system-info!getMenuTree.action", "node", ids.get("system"));
		assertFalse(menus, menus.contains("text:'A'"));
		assertEquals("null", call("/menu/menu-item-info!loadData.action", "id", ids.get("A1")));
		assertEquals("null", call("/menu/menu-item-info!loadData.action", "id", ids.get("Ab")));
		assertEquals("[]", call("/menu/menu-group-item-info!buildMenuTreeInvalidFlag.action", "node", ids.get("system"),
				"menuGroupInfoCode", "DEL1"));
	}

	public void testDeleteSeveralTakesAParentBeforeItsChild() throws Exception {
		Map<String, String> ids = fixture();
		// B is listed before its child B1 and the list ends with ';'. Deleting B takes B1 and Bb,
		// and the later B1 entry does not fail the call.
		call("/menu/menu-item-info!deleteMenuItemInfos.action", "id", ids.get("B") + ";" + ids.get("B1") + ";" + ids.get("C") + ";");
		assertEquals("null", call("/menu/menu-item-info!loadData.action", "id", ids.get("Bb")));
		String menus = call("/menu/system-info!getMenuTree.action", "node", ids.get("system"));
		// Only A remains at the top: the literal starts with A and holds a single node.
		assertTrue(menus, menus.startsWith("[{id:'" + ids.get("A") + "'") && !menus.contains("},{"));
	}

	public void testNameChecksAnswerTrueWhenTakenForAddAndEdit() throws Exception {
		Map<String, String> ids = fixture();
		String system = ids.get("system"), a = ids.get("A"), code = ids.get("code");
		// With sysOrMenu set, the name is checked among the children of systemOid: B is a top menu
		// of the system but A1 is not, and Ab is under A but B is not.
		assertEquals("true", cname("sysOrMenu", "true", "systemOid", system, "menuCname", "B"));
		assertEquals("false", cname("sysOrMenu", "true", "systemOid", system, "menuCname", "A1"));
		assertEquals("true", cname("sysOrMenu", "false", "systemOid", a, "menuCname", "Ab"));
		assertEquals("false", cname("sysOrMenu", "false", "systemOid", a, "menuCname", "B"));
		// With an id, the menu itself is excluded and the name is checked among its siblings: A
		// against itself is free, C beside A is taken, A1 is not A's sibling, and Ab is A1's
		// sibling.
		assertEquals("false", cname("id", a, "menuCname", "A"));
		assertEquals("true", cname("id", a, "menuCname", "C"));
		assertEquals("false", cname("id", a, "menuCname", "A1"));
		assertEquals("true", cname("id", ids.get("A1"), "menuCname", "Ab"));
		// English names are checked across all menus: B1's name is taken and an unused one is
		// free. With an id, the menu's own name counts as free.
		assertEquals("true", ename("menuEname", code + "B1"));
		assertEquals("false", ename("menuEname", code + "Z"));
		assertEquals("false", ename("id", a, "menuEname", code + "A"));
		assertEquals("true", ename("id", a, "menuEname", code + "B"));
		assertEquals("false", ename("id", a, "menuEname", code + "Z"));
	}

	public void testPagedQueryTakesSemicolonSeparatedFilters() throws Exception {
		Map<String, String> ids = fixture();
		// filterTxt and filterValue are parallel semicolon lists: the system id, a like pattern on
		// the English name, and menuUrl matched with the value empty. start is a row offset.
		JSONObject page = JSONObject.fromObject(call("/menu/menu-item-info!pagedQuery.action", "start", "2", "limit", "2",
				"sort", "menuCname", "dir", "desc", "filterTxt", "systemInfo.id;menuEname;menuUrl", "filterValue",
				ids.get("system") + ";" + ids.get("code") + "%;empty"));
		// The seven fixture menus, less A1, the only one with a URL, leave 6.
		assertEquals(6, page.getInt("totalCount"));
		JSONArray rows = page.getJSONArray("result");
		// Descending names give C, Bb, B1, B, Ab, A; offset 2 with limit 2 leaves B1 and B.
		assertEquals(2, rows.size());
		assertEquals("B1", rows.getJSONObject(0).getString("menuCname"));
		assertEquals("B", rows.getJSONObject(1).getString("menuCname"));
		// Filtering on menuOrder 2 and menuType 2 leaves only the button Ab. A has order 2 but
		// type 1.
		page = JSONObject.fromObject(call("/menu/menu-item-info!pagedQuery.action", "filterTxt",
				"menuEname;menuOrder;menuType", "filterValue", ids.get("code") + "%;2;2"));
		assertEquals(1, page.getInt("totalCount"));
		assertEquals(ids.get("Ab"), page.getJSONArray("result").getJSONObject(0).getString("id"));
	}

	public void testMenuJsonListsShownMenusWithTheirSubMenus() throws Exception {
		Map<String, String> ids = fixture();
		// Adds B's, a shown second sub-menu of B whose name and URL contain quotes, to check that
		// they survive in the JSON.
		call("/menu/menu-item-info!insertMenuItemInfo.action", "systemOid", ids.get("B"), "menuCname", "B's",
				"isShow", "true", "sysOrMenu", "false", "menuOrder", "2", "menuUrl", "/b?q='x'");
		JSONObject json = JSONObject.fromObject(call("/menu/menu-item-info!getMenuJson.action", "menuFilterTxt",
				"systemInfo.systemCode", "menuFilterValue", ids.get("code")));
		JSONArray info = json.getJSONArray("info");
		// info holds the shown top menus B and A in menu order; the hidden C is left out.
		assertEquals(2, info.size());
		JSONObject b = info.getJSONObject(0);
		assertEquals("B", b.getString("text"));
		// The button Bb is not among B's children, and B1 (order 1) comes before B's (order 2).
		assertEquals(2, b.getJSONArray("children").size());
		assertEquals("B1", b.getJSONArray("children").getJSONObject(0).getString("text"));
		assertEquals("B's", b.getJSONArray("children").getJSONObject(1).getString("text"));
		assertEquals("/b?q='x'", b.getJSONArray("children").getJSONObject(1).getString("url"));
		JSONObject a = info.getJSONObject(1);
		assertEquals(1, a.getJSONArray("children").size());
		assertEquals("/a1", a.getJSONArray("children").getJSONObject(0).getString("url"));
		// A has a child, so it is not a leaf.
		assertFalse(a.getBoolean("leaf"));
		try {
			// getMenuJson refuses a filter that is not a property path with an
			// IllegalArgumentException naming that filter.
			applicationContext.getBean(MenuItemInfoManager.class).getMenuJson("1=1 or id", "x");
			fail("a filter that is no property path is refused");
		} catch (IllegalArgumentException e) {
			assertEquals("Invalid menu filter property: 1=1 or id", e.getMessage());
		}
	}
}
