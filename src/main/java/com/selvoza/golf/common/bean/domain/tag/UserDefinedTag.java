/*
 * Abstract generic tag base for user-defined tags; validate simply runs Tag's checks.
 */
package com.selvoza.golf.common.bean.domain.tag;

import com.selvoza.golf.common.bean.domain.BaseId;

public abstract class UserDefinedTag<T extends BaseId> extends Tag {

	public UserDefinedTag() {}

	public UserDefinedTag(Type type, String tagName) {
		super(type, tagName);
	}

	@Override
	public void validate() {
		super.validate();
	}
}
