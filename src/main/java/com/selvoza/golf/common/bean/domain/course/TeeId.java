/*
 * Typed identifier for a tee, built from a string handed unchanged to BaseId.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.bean.domain.BaseId;

public class TeeId extends BaseId {
	private static final long serialVersionUID = 1L;
	
	public TeeId(String value) {
		super(value);
	}
}
