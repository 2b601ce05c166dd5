/*
 * A Spring transactional service for StyleInfo entities with String ids. It adds no methods of its
 * own and only hands the autowired StyleInfoDao to the EntityManager base class through
 * getEntityDao.
 */
package com.sylarix.menu.manager;

import com.sylarix.menu.dao.StyleInfoDao;
import com.sylarix.menu.domain.StyleInfo;
import com.sinosoftframework.core.hiberante.HibernateDao;
import com.sinosoftframework.core.manager.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class StyleInfoManager extends EntityManager<StyleInfo, String>{
	
	@Autowired
	StyleInfoDao styleInfoDao; 
	
	@Override
	protected HibernateDao<StyleInfo, String> getEntityDao() {
		return styleInfoDao;
	}
}
