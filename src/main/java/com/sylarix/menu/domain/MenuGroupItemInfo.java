/*
 * Links one menu item to one group and records an item order, the operator, the operation time and
 * a parentMenu string. This side owns both foreign keys, Menu_Oid and Group_Oid, so these are the
 * fields to set when linking an item to a group.
 */
package com.sylarix.menu.domain;

import com.sinosoftframework.core.domain.IdEntity;

import java.sql.Timestamp;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * <br/>=========================================================
 * <br/>功能：组项信息。
 * <br/>实现类：MenuGroupItemInfo
 */
 @Entity
@Table(name = "Menu_Group_Item_Info")
@Cache(region = "com.sylarix.menu.domain.MenuGroupItemInfo", usage = CacheConcurrencyStrategy.READ_WRITE) 
public class MenuGroupItemInfo extends IdEntity {
     private static final long serialVersionUID = 1L;
	//菜单项信息
	private MenuItemInfo menuItemInfo;
	//组信息
	private MenuGroupInfo menuGroupInfo;
	//组项顺序
	private int itemOrder;
	//操作人用户编码
	private String operator;
	//操作时间
	private Timestamp operateDate;
	/**
	 * parentMenu is a plain string with no mapped association; MenuGroupItemInfoDao filters on it
	 * by exact equality.
	 */
	private String parentMenu;

	/**
	 * Saving or merging a link also persists or merges its menu item, but removing the link never
	 * removes the item. The item is loaded on first access.
	 */
	@ManyToOne(cascade={CascadeType.PERSIST, CascadeType.MERGE},fetch = FetchType.LAZY)
	@JoinColumn(name = "Menu_Oid")
	public MenuItemInfo getMenuItemInfo() {
		return menuItemInfo;
	}
	public void setMenuItemInfo(MenuItemInfo menuItemInfo) {
		this.menuItemInfo = menuItemInfo;
	}
	
	/**
	 * This association has no cascade, so the group must already be persisted before a link to it
	 * is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "Group_Oid")
	public MenuGroupInfo getMenuGroupInfo() {
		return menuGroupInfo;
	}
	public void setMenuGroupInfo(MenuGroupInfo menuGroupInfo) {
		this.menuGroupInfo = menuGroupInfo;
	}
	
	public int getItemOrder() {
		return itemOrder;
	}
	public void setItemOrder(int itemOrder) {
		this.itemOrder = itemOrder;
	}
	public Timestamp getOperateDate() {
		return operateDate;
	}
	public void setOperateDate(Timestamp operateDate) {
		this.operateDate = operateDate;
	}
	
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getParentMenu() {
		return parentMenu;
	}
	public void setParentMenu(String parentMenu) {
		this.parentMenu = parentMenu;
	}
}
