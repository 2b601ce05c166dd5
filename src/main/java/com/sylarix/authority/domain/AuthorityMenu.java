/*
 * Maps one Authority_Menu row, which grants a menu to a role through the Role_Oid column. The menu
 * is held as its id string, not as an entity reference.
 */
package com.sylarix.authority.domain;

import com.sinosoftframework.core.domain.IdEntity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * <br/>=========================================================
 * <br/>功能：角色的菜单权限。
 * <br/>实现类：AuthorityMenu
 */
@Entity
@Table(name = "Authority_Menu")
public class AuthorityMenu extends IdEntity {
	private static final long serialVersionUID = 1L;
	//菜单Oid
	private String menu;
	//角色
	private AuthorityRole role;

	public String getMenu() {
		return menu;
	}
	public void setMenu(String menu) {
		this.menu = menu;
	}

	/**
	 * Lazy, so the role is fetched only when first read, and that read needs an open Hibernate
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "Role_Oid")
	public AuthorityRole getRole() {
		return role;
	}
	public void setRole(AuthorityRole role) {
		this.role = role;
	}
}
