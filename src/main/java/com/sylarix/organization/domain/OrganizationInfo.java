/*
 * Maps an Organization_Info row with its English name and its Chinese short name, beside what
 * IdEntity supplies.
 */
package com.sylarix.organization.domain;

import com.sinosoftframework.core.domain.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * <br/>=========================================================
 * <br/>功能：机构信息。
 * <br/>实现类：OrganizationInfo
 */
@Entity
@Table(name = "Organization_Info")
public class OrganizationInfo extends IdEntity {
	private static final long serialVersionUID = 1L;
	//机构英文名称
	private String orgEname;
	//机构中文简称
	private String orgShortCname;

	public String getOrgEname() {
		return orgEname;
	}
	public void setOrgEname(String orgEname) {
		this.orgEname = orgEname;
	}
	/**
	 * The short Chinese name is the text the organ trees show for an organization, for example
	 * text:'一' for orgShortCname '一'.
	 */
	public String getOrgShortCname() {
		return orgShortCname;
	}
	public void setOrgShortCname(String orgShortCname) {
		this.orgShortCname = orgShortCname;
	}
}
