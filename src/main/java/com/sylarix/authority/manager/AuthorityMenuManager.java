/*
 * Hands the inherited EntityManager operations their DAO, so menu grants are read and written
 * through AuthorityMenuDao. The class-level annotation runs every public method in a Spring
 * transaction.
 */
package com.sylarix.authority.manager;

import com.sylarix.authority.dao.AuthorityMenuDao;
import com.sylarix.authority.domain.AuthorityMenu;
import com.sinosoftframework.core.hiberante.HibernateDao;
import com.sinosoftframework.core.manager.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Supplies the menu-grant DAO to the inherited EntityManager operations.
 */
@Service
@Transactional
public class AuthorityMenuManager extends EntityManager<AuthorityMenu, String>{

	@Autowired
	AuthorityMenuDao authorityMenuDao;

	/**
	 * This is the one hook the base class needs: each inherited operation reaches the database
	 * through the field Spring injects.
	 */
	@Override
	protected HibernateDao<AuthorityMenu, String> getEntityDao() {
		return authorityMenuDao;
	}
}
