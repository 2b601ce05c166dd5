/*
 * Counts and lists menu items with Criteria and HQL queries over the parent link menuItemInfo, the
 * owning systemInfo and the fields menuCname, menuEname, menuUrl, isShow, menuType and menuOrder.
 * A null parent marks a top-level item of a system, so most queries pick either a system's top
 * level or one item's direct children. The count methods act as existence or duplicate checks,
 * where zero means no match. The list methods return items sorted by menuOrder for building menus
 * one level at a time.
 */
package com.sylarix.menu.dao;

import com.sylarix.menu.domain.MenuItemInfo;
import com.sinosoftframework.core.hiberante.HibernateDao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * <br/>=========================================================
 * <br/>功能：菜单项信息Dao。
 * <br/>实现类：MenuItemInfoDao
 */
@Repository
public class MenuItemInfoDao extends HibernateDao<MenuItemInfo,String>{
    
    /**
     * Counts items whose id and menuCname both match, so the result is zero unless the record with
     * that id already carries the name. The Criteria count projection is cast to Integer here,
     * while the HQL counts below are cast to Long.
     */
    public int getMenuItemInfoSize(String oid,String menuCname){
        Session session = getSession();
        Criteria criteria = session.createCriteria(MenuItemInfo.class);
        criteria.add(Restrictions.eq("id", oid));
        criteria.add(Restrictions.eq("menuCname", menuCname));
        int size = (Integer) criteria.setProjection(Projections.count("id")).uniqueResult();
        return size;
    }
    
/**
 * Counts same-named siblings. An empty menuItemInfoOid restricts the count to top-level items with
 * no parent; any other value, including null, restricts it to children of that parent. The system
 * filter is joined in only when systemInfoOid is neither null nor empty. Example: ("", "Home",
 * "s1") counts top-level items named Home in system s1, while ("p1", "Home", "") counts children
 * of p1 named Home across every system.
 */
public int getMenuItemInfoSize(String menuItemInfoOid,String menuCname,String systemInfoOid){
        
        Session session = getSession();
        Criteria criteria = session.createCriteria(MenuItemInfo.class);
        if("".equals(menuItemInfoOid)){
            criteria.add(Restrictions.eq("menuCname", menuCname));
            criteria.add(Restrictions.isNull("menuItemInfo.id"));
            if(systemInfoOid!= null && !"".equals(systemInfoOid)){
                // From here the criteria variable points at the systemInfo sub-criteria, so the id
                // restriction below applies to the system's id and not the item's.
                criteria = criteria.createCriteria("systemInfo");
                criteria = criteria.add(Restrictions.eq("id", systemInfoOid));
                
            }
        }else{
            criteria.add(Restrictions.eq("menuCname", menuCname));
            criteria.add(Restrictions.eq("menuItemInfo.id", menuItemInfoOid));
            if(systemInfoOid!= null && !"".equals(systemInfoOid)){
                criteria = criteria.createCriteria("systemInfo");
                criteria = criteria.add(Restrictions.eq("id", systemInfoOid));
                
            }
        }
        int size = (Integer) criteria.setProjection(Projections.count("id")).uniqueResult();
        return size;
    }
    
    /**
     * Counts items with exactly this id; zero means no such item exists.
     */
    public int getMenuItemInfoTreeSize(String id){
        Session session = getSession();
        String querySql = "select count(id) FROM MenuItemInfo WHERE id=:id";
        Query query = session.createQuery(querySql);
        query.setString("id", id);
        int count = ((Long) query.uniqueResult()).intValue();
        return count;
    }
    
    /**
     * Counts the direct children whose parent id is the given id, so a non-zero result means the
     * item has sub-items.
     */
    public int buildMenuItemInfoTree(String id){
        Session session = getSession();
        String querySql = "select count(id) FROM MenuItemInfo WHERE menuItemInfo.id=:id";
        Query query = session.createQuery(querySql);
        query.setString("id", id);
        int count = ((Long) query.uniqueResult()).intValue();
        return count;
    }
    
    /**
     * Counts the given system's items that have no URL, treating a null menuUrl and an empty one
     * alike.
     */
    public int buildMenuItemInfoSTree(String id){
        Session session = getSession();
        String querySql = "select count(id) FROM MenuItemInfo WHERE systemInfo.id=:id and (menuUrl is null or menuUrl = '')";
        Query query = session.createQuery(querySql);
        query.setString("id", id);
        int count = ((Long) query.uniqueResult()).intValue();
        return count;
    }
    
    /**
     * Counts the system's top-level items, which are those with no parent item.
     */
    public int getMenuItemInfoBySystemOid(String id){
        Session session = getSession();
        String querySql = "select count(id) FROM MenuItemInfo WHERE systemInfo.id=:id and menuItemInfo is null";
        Query query = session.createQuery(querySql);
        query.setString("id", id);
        int count = ((Long) query.uniqueResult()).intValue();
        return count;
    }
    
    /**
     * Counts items with this menuEname across all systems; zero means the name is not yet used.
     */
    public int judgeMenuEnameRepeat(String menuEname){
        Session session=this.getSession();
        String querySql="select count(*) from MenuItemInfo where menuEname = :menuEname";
        Query query =session.createQuery(querySql); 
        query.setString("menuEname", menuEname);
        return ((Long) query.uniqueResult()).intValue();
        
    }
    
    /**
     * Counts items that have both this id and this menuEname, so the result is non-zero only when
     * the record with that id already holds the name; every other record is ignored.
     */
    public int judgeMenuEnameRepeat(String menuEname,String id){
        Session session=this.getSession();
        String querySql="select count(*) from MenuItemInfo where menuEname = :menuEname and id=:id";
        Query query =session.createQuery(querySql); 
        query.setString("menuEname", menuEname);
        query.setString("id", id);
        return ((Long) query.uniqueResult()).intValue();
        
    }
    
    /**
     * Lists the direct children of the given item in ascending menuOrder. An empty isShow skips
     * the isShow filter; any other value must match exactly.
     */
    public List<MenuItemInfo> getMenuItemInfoByMenuItemInfoOid(String oid,String isShow) {
        Session session =this.getSession();
        Criteria criteria=session.createCriteria(MenuItemInfo.class);
        criteria.add(Restrictions.eq("menuItemInfo.id", oid));
        if(!"".equals(isShow)){
            criteria.add(Restrictions.eq("isShow", isShow));
        }
        criteria.addOrder(Order.asc("menuOrder"));
        return criteria.list();
    }
    
    /**
     * Returns the top-level items of a system whose isShow matches, ordered by menuOrder; unlike
     * the child query above, the isShow filter is always applied.
     */
    public List<MenuItemInfo> getMenuItemInfoBySystemInfoOidAndIsShow(String oid,String isShow){
        Session session =this.getSession();
        String querySql="FROM MenuItemInfo mii WHERE mii.systemInfo.id=:oid and menuItemInfo is null and isShow=:isShow order by mii.menuOrder";
        Query query = session.createQuery(querySql);
        query.setString("oid", oid);
        query.setString("isShow", isShow);
        return query.list();
    }
    
    /**
     * Returns the same top-level list without the isShow filter, so items with any isShow value
     * are included.
     */
    public List<MenuItemInfo> getMenuItemInfoBySystemInfoOid(String oid){
        Session session =this.getSession();
        String querySql="FROM MenuItemInfo mii WHERE mii.systemInfo.id=:oid and menuItemInfo is null order by mii.menuOrder";
        Query query = session.createQuery(querySql);
        query.setString("oid", oid);
        return query.list();
    }
    
    /**
     * Returns the children of one parent that match all three values; unlike the two-argument
     * overload, an empty isShow is bound as a value and not skipped.
     */
    public List<MenuItemInfo> getMenuItemInfoByMenuItemInfoOid(String menuItemInfoOid,String isShow,String menuType){
        Session session =this.getSession();
        String querySql="from MenuItemInfo where menuType=:menuType and isShow=:isShow and menuItemInfo.id =:menuItemInfoOid order by menuOrder";
        Query query = session.createQuery(querySql);
        query.setString("menuItemInfoOid", menuItemInfoOid);
        query.setString("isShow", isShow);
        query.setString("menuType", menuType);
        return query.list();
    }
}
