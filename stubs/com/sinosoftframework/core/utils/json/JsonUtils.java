/*
 * Stand-in for com.sinosoftframework.core, written for this project: no registry serves the
 * framework, so this file holds only what the module calls. json-lib does the work.
 */
package com.sinosoftframework.core.utils.json;

import java.io.Writer;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JSONSerializer;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;
import net.sf.json.util.CycleDetectionStrategy;

public class JsonUtils {

	/**
	 * Writes object as JSON. The excluded property names are dropped at every depth, dates are
	 * written with datePattern, and a back reference to an object being written becomes null.
	 */
	public static void write(Object object, Writer writer, String[] excludes, final String datePattern) {
		JsonConfig config = new JsonConfig();
		config.setExcludes(excludes);
		config.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);
		JsonValueProcessor dates = new JsonValueProcessor() {
			public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
				return processArrayValue(value, jsonConfig);
			}

			public Object processArrayValue(Object value, JsonConfig jsonConfig) {
				return value == null ? null : new SimpleDateFormat(datePattern).format((Date) value);
			}
		};
		config.registerJsonValueProcessor(Date.class, dates);
		config.registerJsonValueProcessor(Timestamp.class, dates);
		JSONSerializer.toJSON(object, config).write(writer);
	}
}
