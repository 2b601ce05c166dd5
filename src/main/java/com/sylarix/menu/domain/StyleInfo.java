/*
 * Maps the Style_Info table with read-write second-level caching; it declares no fields of its
 * own, so its columns are only those it inherits from IdEntity.
 */
package com.sylarix.menu.domain;

import com.sinosoftframework.core.domain.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * <br/>=========================================================
 * <br/>功能：样式信息。
 * <br/>实现类：StyleInfo
 */
 @Entity
@Table(name = "Style_Info")
@Cache(region = "com.sylarix.menu.domain.StyleInfo", usage = CacheConcurrencyStrategy.READ_WRITE) 
public class StyleInfo extends IdEntity{
     private static final long serialVersionUID = 1L;
	
}
