/*
 * Stand-in for com.sinosoftframework.core, written for this project: no registry serves the
 * framework, so this file holds only what the module calls. Struts, Hibernate and json-lib do
 * the work.
 */
package com.sinosoftframework.core.struts2;

import com.sinosoftframework.core.manager.EntityManager;
import com.sinosoftframework.core.utils.json.JsonUtils;
import com.sinosoftframework.core.utils.page.ExtjsPage;
import com.sinosoftframework.core.utils.struts2.Struts2Utils;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.beans.PropertyDescriptor;
import java.io.Serializable;

import org.apache.commons.beanutils.ConvertUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Base of the ExtJS CRUD actions. Every action method is void and writes its answer to the
 * response. prepare() readies criteria and the model before the action method runs.
 */
@SuppressWarnings("unchecked")
public abstract class CrudExtActionSupport<T, PK extends Serializable> extends ActionSupport implements
		ModelDriven<T>, Preparable {
	private static final long serialVersionUID = 1L;

	protected String id;
	protected int start;
	protected int limit = 20;
	protected String sort;
	protected String dir;
	protected String filterTxt;
	protected String filterValue;
	protected boolean cache;
	protected Criteria criteria;

	protected abstract EntityManager<T, PK> getEntityManager();

	protected abstract void prepareModel() throws Exception;

	public void prepare() throws Exception {
		criteria = getEntityManager().createCriteria();
		prepareModel();
	}

	/** One page of rows, sorted by sort/dir, filtered where property filterTxt holds filterValue. */
	public void pagedQuery() throws Exception {
		if (sort != null && !"".equals(sort)) {
			criteria.addOrder("asc".equalsIgnoreCase(dir) ? Order.asc(sort) : Order.desc(sort));
		}
		String result = beforeQuery(criteria);
		if (result != null) {
			Struts2Utils.getResponse().getWriter().print("{success:true,mes:'" + result + "'}");
			return;
		}
		if (filterTxt != null && filterValue != null && !"".equals(filterTxt) && !"".equals(filterValue)) {
			criteria = buildWhere(criteria, new PropertyDescriptor(filterTxt, getModel().getClass()), filterTxt,
					filterValue, true);
		}
		ExtjsPage<T> page = getEntityManager().pagedQuery(criteria, start / limit + 1, limit);
		afterQuery(page);
		JsonUtils.write(page, Struts2Utils.getResponse().getWriter(), getExcludes(), getDatePattern());
	}

	public void loadData() throws Exception {
		String result = beforeLoadDate();
		if (result == null) {
			JsonUtils.write(getEntityManager().get((PK) id), Struts2Utils.getResponse().getWriter(),
					getExcludesLoad(), getDatePattern());
		} else {
			Struts2Utils.getResponse().getWriter().print("{success:true,mes:'" + result + "'}");
		}
	}

	public void save() throws Exception {
		getEntityManager().save(getModel());
		Struts2Utils.getResponse().getWriter().print("{success:true}");
	}

	public void delete() throws Exception {
		getEntityManager().delete((PK) id);
		Struts2Utils.getResponse().getWriter().print("{success:true}");
	}

	/** A message stops the query and is answered instead; null lets it run. */
	protected String beforeQuery(Criteria criteria) {
		return null;
	}

	/**
	 * Adds the condition that property name holds value, converted to the property's type; with
	 * like, a String property need only contain it.
	 */
	protected Criteria buildWhere(Criteria criteria, PropertyDescriptor propertyDescriptor, String name,
			String value, boolean like) {
		Class<?> type = propertyDescriptor.getPropertyType();
		if (like && type == String.class) {
			return criteria.add(Restrictions.like(name, value, MatchMode.ANYWHERE));
		}
		return criteria.add(Restrictions.eq(name, ConvertUtils.convert(value, type)));
	}

	protected void afterQuery(ExtjsPage<T> page) {
	}

	/** A message stops loadData and is answered instead; null lets it run. */
	protected String beforeLoadDate() {
		return null;
	}

	/** Property names left out of the list JSON. */
	public String[] getExcludes() {
		return new String[] { "hibernateLazyInitializer", "handler" };
	}

	/** Property names left out of the JSON of one loaded row. */
	public String[] getExcludesLoad() {
		return getExcludes();
	}

	public String getDatePattern() {
		return "yyyy-MM-dd HH:mm:ss";
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setFilterTxt(String filterTxt) {
		this.filterTxt = filterTxt;
	}

	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}
}
