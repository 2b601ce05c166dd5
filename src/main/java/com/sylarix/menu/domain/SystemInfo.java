/*
 * Maps a system row in System_Info, cached read-write, holding its code, name, isOpen flag, URL,
 * description, ipaddr, ipport, isControl, operator and operation time. Its menu items hang off it
 * as a lazy collection owned by MenuItemInfo.systemInfo. Cascade ALL means persisting or deleting
 * a system carries over to every item in that set. SystemInfoDao checks for duplicates by counting
 * systems on one of these properties, such as systemCode.
 */
package com.sylarix.menu.domain;

import com.sinosoftframework.core.domain.IdEntity;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * <br/>=========================================================
 * <br/>功能：系统信息。
 * <br/>实现类：SystemInfo
 */
 @Entity
@Table(name = "System_Info")
@Cache(region = "com.sylarix.menu.domain.SystemInfo", usage = CacheConcurrencyStrategy.READ_WRITE) 
public class SystemInfo extends IdEntity{
     private static final long serialVersionUID = 1L;
    //系统编码
     private String systemCode;
     //系统名称
     private String systemName;
     //是否开放
     private String isOpen;
     //系统URL
     private String url;
     //系统描述
     private String systemDescription;
     private String ipaddr;
     private String ipport;
     private String isControl;
     private String operator;
     @Column(name="Operate_Date")
     private Timestamp operateDate;
     /**
      * The set starts empty, so a new system can take items before it is saved. The items' own
      * systemInfo field, not this set, decides the stored link.
      */
     private Set<MenuItemInfo> menuItemInfo = new HashSet<MenuItemInfo>();

    /**
    * @return 返回menuItemInfo
    */
     @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy ="systemInfo")
     @Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
     public Set<MenuItemInfo> getMenuItemInfo() {
         return menuItemInfo;
     }

    /**
    * @param menuItemInfo 要设置的 menuItemInfo
    */
     public void setMenuItemInfo(Set<MenuItemInfo> menuItemInfo) {
         this.menuItemInfo = menuItemInfo;
     }
     
     
	public String getSystemCode() {
		return systemCode;
	}
	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;

    }

	public String getSystemName() {
		return systemName;
	}
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
	
	/**
	 * isOpen is a String, not a boolean, so callers compare it against whatever text values are
	 * stored.
	 */
	public String getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSystemDescription() {
		return systemDescription;
	}
	public void setSystemDescription(String systemDescription) {
		this.systemDescription = systemDescription;
	}
	
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getIpaddr() {
		return ipaddr;
	}
	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}
	public String getIpport() {
		return ipport;
	}
	public void setIpport(String ipport) {
		this.ipport = ipport;
	}
	/**
	 * isControl is likewise stored as a String flag.
	 */
	public String getIsControl() {
		return isControl;
	}
	public void setIsControl(String isControl) {
		this.isControl = isControl;
	}
	public Timestamp getOperateDate() {
		return operateDate;
	}
	public void setOperateDate(Timestamp operateDate) {
		this.operateDate = operateDate;
	}
	
}
