package com.sylarix.menu.dao;

import com.sylarix.menu.domain.StyleInfo;
import com.sinosoftframework.core.hiberante.HibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <br/>=========================================================
 * <br/>功能：样式信息Dao。
 * <br/>实现类：StyleInfoDao
 */
@Repository
public class StyleInfoDao extends HibernateDao<StyleInfo,String>{
    
}
