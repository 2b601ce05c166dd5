package com.sylarix.menu.web;

import com.opensymphony.xwork2.ActionContext;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.struts2.StrutsSpringTestCase;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Runs actions through the real Struts and Spring configuration, one request at a time.
 */
public abstract class ActionTestSupport extends StrutsSpringTestCase {

	/**
	 * Calls uri with the given name, value pairs as request parameters (a later pair overrides an
	 * earlier one of the same name), in a Hibernate session
	 * bound as OpenSessionInViewFilter binds it, and returns the answer.
	 */
	protected String call(String uri, String... params) throws Exception {
		request = new MockHttpServletRequest();
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		SessionFactory sessionFactory = applicationContext.getBean(SessionFactory.class);
		Session session = SessionFactoryUtils.getSession(sessionFactory, true);
		session.setFlushMode(FlushMode.MANUAL);
		TransactionSynchronizationManager.bindResource(sessionFactory, new SessionHolder(session));
		try {
			// each request starts with no action context, as the Struts filter leaves it
			ActionContext.setContext(null);
			return executeAction(uri);
		} finally {
			TransactionSynchronizationManager.unbindResource(sessionFactory);
			SessionFactoryUtils.closeSession(session);
		}
	}

	private static int systems;

	protected static String[] concat(String[] a, String[] b) {
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	/** The id of the node with this text in a tree literal. */
	protected static String idOf(String tree, String text) {
		Matcher matcher = Pattern.compile("id:'(\\w+)',[^{}]*?text:'" + Pattern.quote(text) + "'").matcher(tree);
		assertTrue(tree, matcher.find());
		return matcher.group(1);
	}

	/**
	 * Adds a system with the top menus B (order 1), A (order 2) and the hidden C (order 3); under
	 * A the sub-menu A1 and the button Ab (order 2); under B the button Bb, then the sub-menu B1
	 * (order 1). Returns their ids by name, the system's as "system" and its code as "code".
	 */
	protected Map<String, String> fixture() throws Exception {
		Map<String, String> ids = new HashMap<String, String>();
		String code = "S" + ++systems;
		ids.put("code", code);
		call("/menu/system-info!insertSystemInfo.action", "systemCode", code, "systemName", code, "isOpen", "true",
				"isControl", "false");
		ids.put("system", idOf(call("/menu/system-info!getMenuList.action", "node", "-1"), code));
		addMenu(ids, "insertMenuItemInfo", "system", "A", "sysOrMenu", "true", "menuOrder", "2");
		addMenu(ids, "insertMenuItemInfo", "system", "B", "sysOrMenu", "true", "menuOrder", "1");
		addMenu(ids, "insertMenuItemInfo", "system", "C", "sysOrMenu", "true", "menuOrder", "3", "isShow", "false");
		addMenu(ids, "insertMenuItemInfo", "A", "A1", "sysOrMenu", "false", "menuUrl", "/a1");
		addMenu(ids, "insertMenuItemInfoB", "A", "Ab", "menuOrder", "2");
		addMenu(ids, "insertMenuItemInfoB", "B", "Bb");
		addMenu(ids, "insertMenuItemInfo", "B", "B1", "sysOrMenu", "false", "menuOrder", "1");
		return ids;
	}

	private void addMenu(Map<String, String> ids, String method, String parent, String name, String... more)
			throws Exception {
		String[] params = { "systemOid", ids.get(parent), "menuCname", name, "menuEname", ids.get("code") + name,
				"isShow", "true" };
		call("/menu/menu-item-info!" + method + ".action", concat(params, more));
		ids.put(name, idOf(call("/menu/system-info!getMenuTree.action", "node", ids.get(parent)), name));
	}
}
