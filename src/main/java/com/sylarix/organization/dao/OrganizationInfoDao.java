package com.sylarix.organization.dao;

import com.sylarix.organization.domain.OrganizationInfo;
import com.sinosoftframework.core.hiberante.HibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <br/>=========================================================
 * <br/>功能：机构信息Dao。
 * <br/>实现类：OrganizationInfoDao
 */
@Repository
public class OrganizationInfoDao extends HibernateDao<OrganizationInfo,String>{

}
