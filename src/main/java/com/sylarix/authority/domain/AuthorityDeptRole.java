/*
 * Maps one Authority_Dept_Role row, naming an organization by its id string; its Role_Oid column
 * has no field here and is written through the one-to-many set of AuthorityRole.
 */
package com.sylarix.authority.domain;

import com.sinosoftframework.core.domain.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * <br/>=========================================================
 * <br/>功能：机构的角色。
 * <br/>实现类：AuthorityDeptRole
 */
@Entity
@Table(name = "Authority_Dept_Role")
public class AuthorityDeptRole extends IdEntity {
	private static final long serialVersionUID = 1L;
	//机构Oid
	private String organization;

	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
}
