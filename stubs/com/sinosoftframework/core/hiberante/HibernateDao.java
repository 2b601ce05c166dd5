/*
 * Stand-in for com.sinosoftframework.core, written for this project: no registry serves the
 * framework, so this file holds only what the module calls. Hibernate does the work.
 */
package com.sinosoftframework.core.hiberante;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * DAO base on the Spring-managed SessionFactory's current session; the entity class comes from
 * the subclass's type arguments.
 */
@SuppressWarnings("unchecked")
public class HibernateDao<T, PK extends Serializable> {

	@Autowired
	protected SessionFactory sessionFactory;

	protected Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
			.getActualTypeArguments()[0];

	public Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	public T get(PK id) {
		return (T) getSession().get(entityClass, id);
	}

	/** Saves a new entity or the changes of an edited one. */
	public void save(T entity) {
		getSession().saveOrUpdate(entity);
	}

	public void delete(T entity) {
		getSession().delete(entity);
	}

	/** Deletes the row with this id, with its cascades; a row that is gone already is passed over. */
	public void delete(PK id) {
		T entity = get(id);
		if (entity != null) {
			delete(entity);
		}
	}

	/** HQL with positional ? parameters. */
	public <X> List<X> find(String hql, Object... values) {
		Query query = getSession().createQuery(hql);
		for (int i = 0; i < values.length; i++) {
			query.setParameter(i, values[i]);
		}
		return query.list();
	}

	/** HQL with named parameters; a null value is bound too. */
	public <X> List<X> find(String hql, Map<String, ?> values) {
		Query query = getSession().createQuery(hql);
		for (Map.Entry<String, ?> value : values.entrySet()) {
			query.setParameter(value.getKey(), value.getValue());
		}
		return query.list();
	}

	public List<T> find(Criterion... criterions) {
		return createCriteria(criterions).list();
	}

	public List<T> findBy(String propertyName, Object value) {
		return find(Restrictions.eq(propertyName, value));
	}

	public T findUniqueBy(String propertyName, Object value) {
		return (T) createCriteria(Restrictions.eq(propertyName, value)).uniqueResult();
	}

	public Criteria createCriteria(Criterion... criterions) {
		Criteria criteria = getSession().createCriteria(entityClass);
		for (Criterion c : criterions) {
			criteria.add(c);
		}
		return criteria;
	}
}
