package com.sylarix.menu.web;

import com.opensymphony.xwork2.ActionContext;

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
	 * Calls uri with the given name, value pairs as request parameters, in a Hibernate session
	 * bound as OpenSessionInViewFilter binds it, and returns the answer.
	 */
	protected String call(String uri, String... params) throws Exception {
		request = new MockHttpServletRequest();
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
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
}
