/*
 * Maps an Authority_Role row together with the organization grants that point at it.
 */
package com.sylarix.authority.domain;

import com.sinosoftframework.core.domain.IdEntity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * <br/>=========================================================
 * <br/>功能：角色。
 * <br/>实现类：AuthorityRole
 */
@Entity
@Table(name = "Authority_Role")
public class AuthorityRole extends IdEntity {
	private static final long serialVersionUID = 1L;
	//授予此角色的机构
	private Set<AuthorityDeptRole> roleDept = new HashSet<AuthorityDeptRole>();

	/**
	 * No mappedBy is given, so the role owns the Role_Oid column of Authority_Dept_Role and
	 * Hibernate writes that column from this set. The set starts empty for a new role.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "Role_Oid")
	public Set<AuthorityDeptRole> getRoleDept() {
		return roleDept;
	}
	public void setRoleDept(Set<AuthorityDeptRole> roleDept) {
		this.roleDept = roleDept;
	}
}
