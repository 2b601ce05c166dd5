/*
 * Stand-in for com.sinosoftframework.core, written for this project: no registry serves the
 * framework, so this file holds only what the module calls. Hibernate does the work.
 */
package com.sinosoftframework.core.domain;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.annotations.GenericGenerator;

/**
 * Base of every entity: a String id of exactly 20 characters, made when a new entity is saved.
 */
@MappedSuperclass
public class IdEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String id;

	@Id
	@GeneratedValue(generator = "id20")
	@GenericGenerator(name = "id20", strategy = "com.sinosoftframework.core.domain.IdEntity$IdGenerator")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public static class IdGenerator implements IdentifierGenerator {
		public Serializable generate(SessionImplementor session, Object entity) {
			return UUID.randomUUID().toString().replace("-", "").substring(0, 20);
		}
	}
}
