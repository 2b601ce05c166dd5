/*
 * Drives the style-info action's inherited CRUD methods end to end. It saves two rows, reads the
 * second row's id from the first page, and loads that row by id. It then deletes it and checks
 * that the page now holds one row with a different id.
 */
package com.sylarix.menu.web;

import net.sf.json.JSONObject;

public class StyleInfoActionTest extends ActionTestSupport {

	private JSONObject page() throws Exception {
		return JSONObject.fromObject(call("/menu/style-info!pagedQuery.action", "start", "0", "limit", "10"));
	}

	public void testInheritedJobsSaveListLoadAndDelete() throws Exception {
		assertEquals("{success:true}", call("/menu/style-info!save.action"));
		assertEquals("{success:true}", call("/menu/style-info!save.action"));
		JSONObject page = page();
		assertEquals(2, page.getInt("totalCount"));
		String id = page.getJSONArray("result").getJSONObject(1).getString("id");
		// New ids are 20 characters long, as IdEntity's generator cuts them from a UUID with its
		// dashes removed.
		assertEquals(20, id.length());
		assertEquals("{\"id\":\"" + id + "\"}", call("/menu/style-info!loadData.action", "id", id));
		assertEquals("{success:true}", call("/menu/style-info!delete.action", "id", id));
		page = page();
		assertEquals(1, page.getInt("totalCount"));
		assertFalse(id.equals(page.getJSONArray("result").getJSONObject(0).getString("id")));
	}
}
