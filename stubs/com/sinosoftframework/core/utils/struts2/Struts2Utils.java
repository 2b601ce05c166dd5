/*
 * Stand-in for com.sinosoftframework.core, written for this project: no registry serves the
 * framework, so this file holds only what the module calls. Struts does the work.
 */
package com.sinosoftframework.core.utils.struts2;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

public class Struts2Utils {

	/** The response of the request that the current action serves. */
	public static HttpServletResponse getResponse() {
		return ServletActionContext.getResponse();
	}
}
