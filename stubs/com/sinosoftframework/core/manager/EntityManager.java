/*
 * Stand-in for com.sinosoftframework.core, written for this project: no registry serves the
 * framework, so this file holds only what the module calls. Hibernate and Spring do the work.
 */
package com.sinosoftframework.core.manager;

import com.sinosoftframework.core.hiberante.HibernateDao;
import com.sinosoftframework.core.utils.page.ExtjsPage;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.impl.CriteriaImpl;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ReflectionUtils;

/**
 * Manager base: hands its calls to the entity's DAO, each in a transaction.
 */
@Transactional
public abstract class EntityManager<T, PK extends Serializable> {

	private static final Field ORDER_ENTRIES = ReflectionUtils.findField(CriteriaImpl.class, "orderEntries");
	static {
		ReflectionUtils.makeAccessible(ORDER_ENTRIES);
	}

	protected abstract HibernateDao<T, PK> getEntityDao();

	@Transactional(readOnly = true)
	public T get(PK id) {
		return getEntityDao().get(id);
	}

	@Transactional(readOnly = true)
	public List<T> findBy(String propertyName, Object value) {
		return getEntityDao().findBy(propertyName, value);
	}

	@Transactional(readOnly = true)
	public Criteria createCriteria() {
		return getEntityDao().createCriteria();
	}

	public void save(T entity) {
		getEntityDao().save(entity);
	}

	public void delete(PK id) {
		getEntityDao().delete(id);
	}

	/**
	 * Counts the rows the criteria select (its sort orders set aside for the count), then returns
	 * page pageNo (from 1) of pageSize rows.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Transactional(readOnly = true)
	public ExtjsPage pagedQuery(Criteria criteria, int pageNo, int pageSize) {
		Object orders = ReflectionUtils.getField(ORDER_ENTRIES, criteria);
		ReflectionUtils.setField(ORDER_ENTRIES, criteria, new ArrayList());
		int totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		ReflectionUtils.setField(ORDER_ENTRIES, criteria, orders);
		criteria.setProjection(null).setResultTransformer(CriteriaSpecification.ROOT_ENTITY);
		List result = criteria.setFirstResult((pageNo - 1) * pageSize).setMaxResults(pageSize).list();
		return new ExtjsPage(pageNo, pageSize, totalCount, result);
	}
}
