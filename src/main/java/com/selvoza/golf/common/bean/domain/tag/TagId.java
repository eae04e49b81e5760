/*
 * String-backed identifier for tags, built entirely by the BaseId constructor.
 */
package com.selvoza.golf.common.bean.domain.tag;

import com.selvoza.golf.common.bean.domain.BaseId;

public class TagId extends BaseId {

	private static final long serialVersionUID = 1L;

	public TagId(String value) {
		super(value);
	}
}
