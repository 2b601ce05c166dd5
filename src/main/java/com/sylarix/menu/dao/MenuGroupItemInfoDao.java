/*
 * Runs two HQL lookups over group-item links that share one filter: the link's parentMenu string
 * must equal the first argument and its group's groupCode must equal the second. One returns how
 * many links match and the other returns the links themselves, sorted by their menu item's
 * menuOrder, so a caller can size a list before loading it.
 */
package com.sylarix.menu.dao;

import com.sylarix.menu.domain.MenuGroupItemInfo;
import com.sinosoftframework.core.hiberante.HibernateDao;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.stereotype.Repository;

/**
 * <br/>=========================================================
 * <br/>功能：组项信息Dao。
 * <br/>实现类：MenuGroupItemInfoDao
 */
@Repository
public class MenuGroupItemInfoDao extends HibernateDao<MenuGroupItemInfo,String>{
    
    /**
     * Counts with the same filter as the list query below; an HQL count comes back as a Long,
     * which is narrowed to int here.
     */
    public int getMenuGroupItemInfoSizeBySysOidAndGroupInfoOid(String parentMenuOid ,String menuGroupInfoCode){
        Session session = getSession();
        String querySql = "select count(id) FROM MenuGroupItemInfo WHERE parentMenu=:parentMenuOid and menuGroupInfo.groupCode=:menuGroupInfoCode";
        Query query = session.createQuery(querySql);
        query.setString("parentMenuOid", parentMenuOid);
        query.setString("menuGroupInfoCode", menuGroupInfoCode);
        int count = ((Long) query.uniqueResult()).intValue();
        // 返回总记录数
        return count;
    }
    
    public List<MenuGroupItemInfo> getMenuGroupItemInfoBySysOidAndGroupInfoOid(String parentMenuOid ,String menuGroupInfoCode){
        Session session = getSession();
        // The first argument is matched against the parentMenu string and the second against the
        // group's code, not against either entity's oid.
        String querySql = "FROM MenuGroupItemInfo WHERE parentMenu=:parentMenuOid and menuGroupInfo.groupCode=:menuGroupInfoCode order by menuItemInfo.menuOrder";
        Query query = session.createQuery(querySql);
        query.setString("parentMenuOid", parentMenuOid);
        query.setString("menuGroupInfoCode", menuGroupInfoCode);
        List<MenuGroupItemInfo> list = query.list();
        return list;
    }
    
}
