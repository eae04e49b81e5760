package com.selvoza.golf.common.apiservice;

import java.io.Serializable;

/**
 * The class is used as the default value of {@link InheritanceMeta#defaultType()}
 * as {@code null} is not allowed.
 */
public class Null implements Serializable {
	private static final long serialVersionUID = 1L;

	private Null() {
	}

	/**
	 * Forces singleton in case of deserialization.
	 */
	private Object readResolve() {
		return NULL;
	}

	/**
	 * This is the only instance. The private constructor and readResolve stop deserialization from
	 * producing separate copies.
	 */
	private static final Null NULL = new Null();
}
