/*
 * Drives the menu-group actions end to end through ActionTestSupport on a fresh fixture system and
 * reads back the tree literals they answer. The group tree is addressed by node: "-1" lists the
 * root groups, a group id lists that group's top items and sub-groups, and a group id followed
 * directly by a menu id lists the items under that menu in that group. The helpers pull ids and
 * node texts out of those literals with regular expressions, so the assertions depend on the key
 * order of each literal.
 */
package com.sylarix.menu.web;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import net.sf.json.JSONArray;
import org.springframework.jdbc.core.JdbcTemplate;

public class MenuGroupInfoActionTest extends ActionTestSupport {

	/**
	 * Returns the first capture group of regex in text, and fails the test with the whole text
	 * when nothing matches.
	 */
	private static String find(String text, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(text);
		assertTrue(text, matcher.find());
		return matcher.group(1);
	}

	/**
	 * groupOid is passed as well as node. For the root list the tests pass an empty string.
	 */
	private String tree(String node, String groupOid) throws Exception {
		return call("/menu/menu-group-info!getMenuGroupList.action", "node", node, "groupOid", groupOid);
	}

	/** Adds a group with these menus and returns its id. */
	private String group(String code, String menuOids, String... more) throws Exception {
		// menuOids is a semicolon-separated list of menu ids; more appends further parameters such
		// as parentGroup.
		String[] params = { "groupCode", code, "groupName", code, "menuOids", menuOids };
		call("/menu/menu-group-info!insertMenuGroup.action", concat(params, more));
		// Finds the new group among the root groups by its code, which also serves as its name, so
		// codes must differ within a test.
		return idOf(tree("-1", ""), code);
	}

	/** The texts of the nodes of a tree literal, in order. */
	private static String texts(String tree) {
		// Replaces each innermost {...} node by its text and then drops the remaining quotes, so
		// [{...text:'A'...},{...text:'B'...}] becomes [A,B].
		return tree.replaceAll("\\{[^{}]*?text:'([^']*)'[^{}]*\\}", "$1").replace("'", "");
	}

	public void testInsertedGroupTreeListsTopItemsThenASubMenuOnExpanding() throws Exception {
		Map<String, String> ids = fixture();
		String group = group("INS", ids.get("A") + ";" + ids.get("A1") + ";" + ids.get("Ab"));
		// Pins the id width at 20 characters. Node ids below are a group id and a menu id run
		// together with no separator.
		assertEquals(20, group.length());
		// A root group inserted without a parent or an order answers parent:'null' and
		// groupOrder:'0'.
		assertTrue(tree("-1", "").contains("text:'INS',code:'INS',parent:'null',groupOrder:'0',type:'group'"));
		String top = tree(group, group);
		// Only A is a top item. A1 and Ab stand under A, so they appear only when A is expanded.
		assertEquals("[A]", texts(top));
		// A is first in menuOids, at index 0, so its itemOrder is '0'.
		assertTrue(top, top.contains("itemOrder:'0',type:'item',expanded:false,allowChildren:true}"));
		String underA = tree(group + ids.get("A"), group);
		assertEquals("[A1,Ab]", texts(underA));
		assertTrue(underA, underA.contains("id:'" + group + ids.get("A1") + "',menuId:'" + ids.get("A1") + "'"));
		// Ab is third in menuOids, at index 2, so its itemOrder is '2'. Nothing of the group
		// stands under it, so it is a leaf.
		assertTrue(underA, underA.contains("itemOrder:'2',type:'item',expanded:false,allowChildren:true,leaf:true"));
	}

	public void testSaveGroupItemAddsUnchosenSubMenusKeepsAChoiceAndTakesSubGroups() throws Exception {
		Map<String, String> ids = fixture();
		String group = group("ITEMS", "");
		String sub = group("ITEMS-SUB", "");
		// The leading ';' makes an empty first entry, so B, A, A1 and the sub-group sit at indices
		// 1 to 4, and those indices become their orders; the sub-group's groupOrder is '4'.
		call("/menu/menu-group-info!saveGroupItem.action", "groupOid", group, "menuOids",
				";" + ids.get("B") + ";" + ids.get("A") + ";" + ids.get("A1") + ";" + sub);
		String top = tree(group, group);
		// The sub-group is listed before the menus in the top list.
		assertEquals("[ITEMS-SUB,B,A]", texts(top));
		assertTrue(top, top.contains("parent:'" + group + "',groupOrder:'4',type:'group'"));
		assertTrue(top, top.matches(".*text:'B',[^}]*itemOrder:'1'.*text:'A',[^}]*itemOrder:'2'.*"));
		// B's sub-menus Bb and B1 were not chosen but are added with B. Their relative order is
		// not fixed, so both orders are accepted.
		String underB = texts(tree(group + ids.get("B"), group));
		assertTrue(underB, underB.equals("[Bb,B1]") || underB.equals("[B1,Bb]"));
		// A1 was chosen explicitly, so only A1 is kept under A and the button Ab is not added. A1
		// keeps its index, 3, as its itemOrder.
		String underA = tree(group + ids.get("A"), group);
		assertEquals("[A1]", texts(underA));
		assertTrue(underA, underA.contains("itemOrder:'3'"));
	}

	public void testSaveGroupOrdersGroupsAndDeleteTakesThemWithTheirItems() throws Exception {
		Map<String, String> ids = fixture();
		String first = group("ORD1", ids.get("A"));
		String second = group("ORD2", "");
		// saveGroup takes group ids in their new order: ORD2 then ORD1 gives them groupOrder 1 and
		// 2.
		call("/menu/menu-group-info!saveGroup.action", "menuOids", second + ";" + first);
		// The proxy is run directly so that the exception from the unknown id "gone" reaches the
		// test. It reuses the request left by the previous call, with menuOids replaced.
		request.setParameter("menuOids", first + ";gone");
		try {
			getActionProxy("/menu/menu-group-info!saveGroup.action").execute();
			fail("a save that fails answers no success");
		} catch (NullPointerException e) {
		}
		// The failed save left the orders as the first call set them: ORD1 keeps 2 rather than
		// taking 1.
		assertTrue(tree("-1", "").matches(".*text:'ORD2',[^}]*groupOrder:'1'.*text:'ORD1',[^}]*groupOrder:'2'.*"));
		// Deleting groups takes their items with them, so the code-based item tree of ORD1 is
		// empty afterwards.
		call("/menu/menu-group-info!deleteMenuGroup.action", "menuOids", first + ";" + second);
		assertFalse(tree("-1", "").contains("ORD"));
		assertEquals("[]", call("/menu/menu-group-item-info!buildMenuTreeInvalidFlag.action", "node",
				ids.get("system"), "menuGroupInfoCode", "ORD1"));
	}

	public void testSaveMenuGroupReplacesAGroup() throws Exception {
		Map<String, String> ids = fixture();
		// saveMenuGroup given the groupOid of an existing group replaces that group: OLD leaves
		// the roots and NEW holds only B.
		String old = group("OLD", ids.get("A"));
		call("/menu/menu-group-info!saveMenuGroup.action", "groupCode", "NEW", "groupName", "新", "menuOids",
				ids.get("B"), "groupOid", old);
		String roots = tree("-1", "");
		assertFalse(roots, roots.contains("text:'OLD'"));
		assertEquals("[B]", texts(call("/menu/menu-group-info!getMenuGroupListByCode.action", "menuGroupInfoCode", "NEW")));
		// Without a group code the action answers an empty body, not an empty list.
		assertEquals("", call("/menu/menu-group-info!getMenuGroupListByCode.action"));
	}

	public void testQuotesInGroupAndMenuNamesStayInsideTheirLiterals() throws Exception {
		Map<String, String> ids = fixture();
		call("/menu/menu-item-info!insertMenuItemInfo.action", "systemOid", ids.get("system"), "menuCname", "Tom's",
				"menuEname", "Tom's", "isShow", "true", "sysOrMenu", "true");
		// Tree literals escape a single quote as \', so the lookup searches for Tom\'s.
		String menu = idOf(call("/menu/system-info!getMenuTree.action", "node", ids.get("system")), "Tom\\'s");
		call("/menu/menu-group-info!insertMenuGroup.action", "groupCode", "QUOTE", "groupName", "Tom's", "menuOids", menu);
		String group = idOf(tree("-1", ""), "Tom\\'s");
		// Both the group name and the menu names stay escaped inside their quoted values.
		assertTrue(tree(group, group).contains("text:'Tom\\'s',code:'Tom\\'s'"));
	}

	public void testRemoveAnItemTakesTheItemsUnderItsMenuInThatGroupOnly() throws Exception {
		Map<String, String> ids = fixture();
		String menus = ids.get("A") + ";" + ids.get("A1") + ";" + ids.get("B");
		String group = group("REM", menus);
		String other = group("REM-OTHER", menus);
		// Takes the item's oid, not its node id, from A's item node; removeGroup reads that oid
		// from the groupOid parameter.
		String item = find(tree(group, group), "oid:'(\\w+)',groupOid:'\\w+',parentMenu:'\\w+',text:'A'");
		call("/menu/menu-group-info!removeGroup.action", "groupOid", item);
		// Removing A's item takes A1 under it in REM only. REM-OTHER holds the same menus and
		// still lists A1 under A.
		assertEquals("[B]", texts(tree(group, group)));
		assertEquals("[A1]", texts(tree(other + ids.get("A"), other)));
		// The same action given a group id removes the whole group.
		call("/menu/menu-group-info!removeGroup.action", "groupOid", group);
		assertFalse(tree("-1", "").contains("text:'REM'"));
	}

	public void testJudgeExistAnswersTrueWhenTakenWithinTheParentGroup() throws Exception {
		String group = group("TAKEN", "");
		call("/menu/menu-group-info!insertMenuGroup.action", "groupCode", "TAKEN-SUB", "groupName", "TAKEN-SUB",
				"parentGroup", group);
		String sub = idOf(tree(group, group), "TAKEN-SUB");
		// With no id and no parentGroup, a root code that is already taken answers true.
		assertEquals("true", call("/menu/menu-group-info!judgeExist.action", "filterTxt", "groupCode", "filterValue", "TAKEN"));
		// Passing the group's own id excludes it, so its own code counts as free when the group is
		// edited.
		assertEquals("false", call("/menu/menu-group-info!judgeExist.action", "filterTxt", "groupCode", "filterValue",
				"TAKEN", "id", group));
		// Sub-group codes are checked within the given parent: TAKEN-SUB is taken under TAKEN but
		// free under TAKEN-SUB itself.
		assertEquals("true", call("/menu/menu-group-info!judgeExist.action", "filterTxt", "groupCode", "filterValue",
				"TAKEN-SUB", "parentGroup", group));
		assertEquals("false", call("/menu/menu-group-info!judgeExist.action", "filterTxt", "groupCode", "filterValue",
				"TAKEN-SUB", "parentGroup", sub));
	}

	public void testRootsAreGroupsWithoutParentAndTheTreeTakesAnEmptyParentToo() throws Exception {
		group("ROOT-NULL", "");
		// A group saved with an empty parentGroup still shows among the tree roots, but the JSON
		// from getRootGroupList leaves it out.
		group("ROOT-EMPTY", "", "parentGroup", "");
		String roots = tree("-1", "");
		assertTrue(roots, roots.contains("text:'ROOT-NULL'") && roots.contains("text:'ROOT-EMPTY'"));
		JSONArray list = JSONArray.fromObject(call("/menu/menu-group-info!getRootGroupList.action"));
		assertTrue(list.toString(), list.toString().contains("\"groupCode\":\"ROOT-NULL\""));
		assertFalse(list.toString(), list.toString().contains("ROOT-EMPTY"));
	}

	public void testOrganTreesListShownMenusOfTypeOneAndTheOrganizationsGrantedTheMenu() throws Exception {
		Map<String, String> ids = fixture();
		String group = group("ORGAN", ids.get("A") + ";" + ids.get("Ab") + ";" + ids.get("A1") + ";" + ids.get("C"));
		String code = ids.get("code");
		// Organizations, a role, its two organization grants and its grant of menu A are written
		// with plain SQL, with ids prefixed by the fixture code. In SQL, 'two''s' stores two's.
		JdbcTemplate sql = new JdbcTemplate(applicationContext.getBean(DataSource.class));
		sql.update("insert into Organization_Info(id, orgEname, orgShortCname) values (?, 'one', '一'), (?, 'two''s', '二')",
				code + "O1", code + "O2");
		sql.update("insert into Authority_Role(id) values (?)", code + "R");
		sql.update("insert into Authority_Dept_Role(id, organization, Role_Oid) values (?, ?, ?), (?, ?, ?)", code + "D1",
				code + "O1", code + "R", code + "D2", code + "O2", code + "R");
		sql.update("insert into Authority_Menu(id, menu, Role_Oid) values (?, ?, ?)", code + "M", ids.get("A"), code + "R");

		// C is hidden, so only A is listed at the top.
		assertEquals("[A]", texts(call("/menu/menu-group-info!getMenuGroupListWithOrgan.action", "node", group,
				"groupOid", group)));
		// Under A come the organizations granted A through the role, in either order, and then A1.
		// The button Ab is left out although it was chosen. O9 matches none of the granted
		// organizations.
		String underA = call("/menu/menu-group-info!getMenuGroupListWithOrgan.action", "node", group + ids.get("A"),
				"groupOid", group, "organIds", code + "O1;" + code + "O9");
		assertTrue(underA, texts(underA).matches("\\[(一,二|二,一),A1\\]"));
		// An organization node's id is the menu id followed by the organization id. O1 is in
		// organIds, so it is checked.
		assertTrue(underA, underA.contains("id:'" + ids.get("A") + code + "O1',organId:'" + code
				+ "O1',organEname:'one',text:'一',checked:true"));
		// O2 is not in organIds, so it is unchecked, and its name keeps the escaped quote.
		assertTrue(underA, underA.contains("organEname:'two\\'s',text:'二',checked:false,type:'item',leaf:true"));
		// The code-based variant looks the group up by its code ORGAN and checks only O2.
		String byCode = call("/menu/menu-group-info!getMenuGroupListByCodeWithOrgan.action", "node", group + ids.get("A"),
				"menuGroupInfoCode", "ORGAN", "organIds", code + "O2");
		assertTrue(byCode, byCode.contains("text:'二',checked:true"));
	}
}
