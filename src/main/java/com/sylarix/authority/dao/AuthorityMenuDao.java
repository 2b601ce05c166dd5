package com.sylarix.authority.dao;

import com.sylarix.authority.domain.AuthorityMenu;
import com.sinosoftframework.core.hiberante.HibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <br/>=========================================================
 * <br/>功能：菜单权限Dao。
 * <br/>实现类：AuthorityMenuDao
 */
@Repository
public class AuthorityMenuDao extends HibernateDao<AuthorityMenu,String>{

}
