package com.sylarix.menu.dao;

import com.sylarix.menu.domain.MenuGroupInfo;
import com.sinosoftframework.core.hiberante.HibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <br/>=========================================================
 * <br/>功能：组信息Dao。
 * <br/>实现类：MenuGroupInfoDao
 */
@Repository
public class MenuGroupInfoDao extends HibernateDao<MenuGroupInfo,String>{
    
}
