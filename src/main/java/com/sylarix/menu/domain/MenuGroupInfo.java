/*
 * Maps a menu group row in Menu_Group_Info, cached read-write in the second-level cache. A group
 * holds two lazy, fully cascaded collections: its links to menu items, owned by
 * MenuGroupItemInfo.menuGroupInfo, and its child groups, matched through parentGroup. Because both
 * sides are inverse, saving or deleting a group reaches its links and child groups, but adding to
 * a set alone writes no foreign key.
 */
package com.sylarix.menu.domain;

import com.sinosoftframework.core.domain.IdEntity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.ForeignKey;

/**
 * <br/>=========================================================
 * <br/>功能：组信息。
 * <br/>实现类：MenuGroupInfo
 */
 @Entity
@Table(name = "Menu_Group_Info")
@Cache(region = "com.sylarix.menu.domain.MenuGroupInfo", usage = CacheConcurrencyStrategy.READ_WRITE) 
public class MenuGroupInfo extends IdEntity implements Serializable {
     private static final long serialVersionUID = 1L;
    //组编码
    private String groupCode;
    //组名称
    private String groupName;
    //父组编码
    private String parentGroup;
    //组顺序
    private int groupOrder;
    //操作时间
    private Timestamp operateDate;
    //操作人用户编码
	private String operator;
	//组项信息
	private Set<MenuGroupItemInfo> groupItemInfo = new HashSet<MenuGroupItemInfo>();
	//组信息
	private Set<MenuGroupInfo> groupfo = new HashSet<MenuGroupInfo>();
	
	  /**
	   * This is the inverse side: the Group_Oid column is written from each item's menuGroupInfo,
	   * so callers must set that field on the item as well as adding the item to this set.
	   */
	  @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy ="menuGroupInfo")
	  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	public Set<MenuGroupItemInfo> getGroupItemInfo() {
		return groupItemInfo;
	}

	public void setGroupItemInfo(Set<MenuGroupItemInfo> groupItemInfo) {
		this.groupItemInfo = groupItemInfo;
	}
	
	/**
	 * 级联保存、更新、删除、刷新子项;
	 * 延迟加载子项.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY,mappedBy ="parentGroup")
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	@ForeignKey(name = "none") // parentGroup is a plain oid string: null or '' for a root group
	public Set<MenuGroupInfo> getGroupfo() {
		return groupfo;
	}

	public void setGroupfo(Set<MenuGroupInfo> groupfo) {
		this.groupfo = groupfo;
	}
	 
	/**
	 * groupCode is the value MenuGroupItemInfoDao matches against when it selects a group's links.
	 */
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getParentGroup() {
		return parentGroup;
	}
	public void setParentGroup(String parentGroup) {
		this.parentGroup = parentGroup;
	}
	/**
	 * The order is a primitive, so an unset order reads as 0.
	 */
	public int getGroupOrder() {
		return groupOrder;
	}
	public void setGroupOrder(int groupOrder) {
		this.groupOrder = groupOrder;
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
	
	
	
}
