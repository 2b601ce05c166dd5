/*
 * Stand-in for com.sinosoftframework.core, written for this project: no registry serves the
 * framework, so this file holds only what the module calls.
 */
package com.sinosoftframework.core.utils.page;

import java.util.List;

/**
 * One page of a paged ExtJS grid: the page number (from 1), its size, the total row count and the
 * rows.
 */
public class ExtjsPage<T> {
	private int pageNo;
	private int pageSize;
	private int totalCount;
	private List<T> result;

	public ExtjsPage(int pageNo, int pageSize, int totalCount, List<T> result) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.totalCount = totalCount;
		this.result = result;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<T> getResult() {
		return result;
	}
}
