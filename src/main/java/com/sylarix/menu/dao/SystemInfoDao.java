/*
 * Counts systems whose named property equals a given value, which is used to check for duplicates
 * before saving.
 */
package com.sylarix.menu.dao;

import com.sylarix.menu.domain.SystemInfo;
import com.sinosoftframework.core.hiberante.HibernateDao;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * <br/>=========================================================
 * <br/>功能：系统信息Dao。
 * <br/>实现类：SystemInfoDao
 */
@Repository
public class SystemInfoDao extends HibernateDao<SystemInfo,String>{

	/**
	 * filterTxt is used directly as the property name, so it must name a mapped SystemInfo
	 * property. For example, ("systemCode", "X") returns how many systems already use code X, and
	 * zero means none do.
	 */
	public int judgeSystemInfoRepeat(String filterTxt,String filterValue){
		Session session = this.getSession();
		Criteria criteria = session.createCriteria(SystemInfo.class);
		criteria = criteria.add(Restrictions.eq(filterTxt, filterValue));
		int size = (Integer) criteria.setProjection(Projections.count("id")).uniqueResult();
		return size;
	}
}
