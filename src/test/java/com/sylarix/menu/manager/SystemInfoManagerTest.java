/*
 * Checks that pagedQuery counts every row matching the criteria before it cuts out one page, and
 * that the page is taken from the ordered rows.
 */
package com.sylarix.menu.manager;

import static org.junit.Assert.assertEquals;

import com.sylarix.menu.domain.SystemInfo;
import com.sinosoftframework.core.utils.page.ExtjsPage;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class SystemInfoManagerTest {
	@Autowired
	SystemInfoManager systemInfoManager;

	@Test
	public void pagedQueryCountsTheFilteredRowsAndPagesThemInOrder() {
		// XX fails the PQ% filter, so three of the four systems match.
		for (String code : new String[] { "PQ1", "PQ3", "XX", "PQ2" }) {
			SystemInfo system = new SystemInfo();
			system.setSystemCode(code);
			system.setIsOpen("true");
			system.setIsControl("true");
			systemInfoManager.insertSystemInfo(system);
		}
		// With page 2 and size 2 over PQ3, PQ2, PQ1 in descending order, the page holds only PQ1:
		// the total is 3 and there is one row.
		ExtjsPage<SystemInfo> page = systemInfoManager.pagedQuery(systemInfoManager.createCriteria()
				.add(Restrictions.like("systemCode", "PQ%")).addOrder(Order.desc("systemCode")), 2, 2);
		assertEquals(3, page.getTotalCount());
		assertEquals(1, page.getResult().size());
		assertEquals("PQ1", page.getResult().get(0).getSystemCode());
	}
}
