/*
 * Enumerates three request methods and resolves a text tag to one, trying the exact name before
 * its upper-cased form.
 */
package com.selvoza.golf.common.apiservice;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.Map;

public enum HttpMethod {
	POST,
	GET,
	PUT;

	private static final Map<String, HttpMethod> methodMap = Maps.newHashMap();
	static {
		for (HttpMethod method : values()) {
			methodMap.put(method.name(), method);
		}
	}

	public static HttpMethod resolve(String tag) {
		if (!Strings.isNullOrEmpty(tag)) {
			HttpMethod method = methodMap.get(tag);
			// So "get" resolves to GET, while an unknown tag yields null.
			return (method == null) ? methodMap.get(tag.toUpperCase()) : method;
		}
		return null;
	}
}
