/*
 * Persists one menu entry of a system as a self-referencing tree. Each row points to its parent
 * through Parent_Oid and to its system through System_Oid, and the parent side sees its children
 * and its group links as lazy inverse sets. Removing an entry cascades to its whole subtree of
 * sub-menus and buttons and to the group items that hold it, so one delete clears every level
 * below. Instances are kept in a read-write second-level cache region named after the class.
 */
package com.sylarix.menu.domain;

import com.sinosoftframework.core.domain.IdEntity;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * <br/>=========================================================
 * <br/>功能：菜单项信息。
 * <br/>实现类：MenuItemInfo
 */
 @Entity
@Table(name = "Menu_Item_Info")
@Cache(region = "com.sylarix.menu.domain.MenuItemInfo", usage = CacheConcurrencyStrategy.READ_WRITE) 
public class MenuItemInfo extends IdEntity {
     private static final long serialVersionUID = 1L;
	//菜单中文名称
	private String menuCname;
	//菜单英文名称
	private String menuEname;
	//菜单URL
	private String menuUrl;
	//菜单类型："1"菜单，"2"按钮
	private String menuType;
	//是否显示："Y"/"N"
	private String isShow;
	//菜单顺序
	private int menuOrder;
	//菜单图标
	private String menuIcon;
	//操作人用户编码
	private String operator;
	//操作时间
	private Timestamp operateDate;
	//上级菜单
	private MenuItemInfo menuItemInfo;
	//下级菜单
	private Set<MenuItemInfo> childrens = new HashSet<MenuItemInfo>();
	//所属系统
	private SystemInfo systemInfo;
	//菜单所在的组项
	private Set<MenuGroupItemInfo> menugroup = new HashSet<MenuGroupItemInfo>();

	/**
	 * The mapping annotations sit on getters, so Hibernate uses property access and maps every
	 * getter/setter pair here; the unannotated pairs become plain columns.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "Parent_Oid")
	public MenuItemInfo getMenuItemInfo() {
		return menuItemInfo;
	}
	/**
	 * Setting this side is what stores the link. The childrens set is the inverse (mappedBy) side
	 * and is never written from.
	 */
	public void setMenuItemInfo(MenuItemInfo menuItemInfo) {
		this.menuItemInfo = menuItemInfo;
	}

	/**
	 * 删除菜单时级联删除其子菜单和按钮。
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "menuItemInfo")
	public Set<MenuItemInfo> getChildrens() {
		// CascadeType.ALL also carries save, merge and refresh down to the children, not only
		// removal. Because the set is inverse, adding a child to it alone stores no parent.
		return childrens;
	}
	public void setChildrens(Set<MenuItemInfo> childrens) {
		this.childrens = childrens;
	}

	/**
	 * Lazy like the parent link: the system is fetched on first access, which needs an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "System_Oid")
	public SystemInfo getSystemInfo() {
		return systemInfo;
	}
	public void setSystemInfo(SystemInfo systemInfo) {
		this.systemInfo = systemInfo;
	}

	/**
	 * 删除菜单时级联删除它的组项。
	 */
	@OneToMany(cascade = CascadeType.REMOVE, fetch = FetchType.LAZY, mappedBy = "menuItemInfo")
	public Set<MenuGroupItemInfo> getMenugroup() {
		// Only removal cascades here. Group items are created and linked through their own
		// menuItemInfo side.
		return menugroup;
	}
	public void setMenugroup(Set<MenuGroupItemInfo> menugroup) {
		this.menugroup = menugroup;
	}

	public String getMenuCname() {
		return menuCname;
	}
	public void setMenuCname(String menuCname) {
		this.menuCname = menuCname;
	}
	public String getMenuEname() {
		return menuEname;
	}
	public void setMenuEname(String menuEname) {
		this.menuEname = menuEname;
	}
	public String getMenuUrl() {
		return menuUrl;
	}
	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
	public String getMenuType() {
		return menuType;
	}
	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}
	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	/**
	 * This is a primitive int, so an unset order reads as 0 rather than null, and a null column
	 * value cannot be loaded into it.
	 */
	public int getMenuOrder() {
		return menuOrder;
	}
	public void setMenuOrder(int menuOrder) {
		this.menuOrder = menuOrder;
	}
	public String getMenuIcon() {
		return menuIcon;
	}
	public void setMenuIcon(String menuIcon) {
		this.menuIcon = menuIcon;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public Timestamp getOperateDate() {
		return operateDate;
	}
	public void setOperateDate(Timestamp operateDate) {
		this.operateDate = operateDate;
	}
}
