/*
 * Typed identifier for an enterprise user that hands its string id to BaseId.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.selvoza.golf.common.bean.domain.BaseId;

public class EnterpriseUserId extends BaseId {

	private static final long serialVersionUID = 1L;

	public EnterpriseUserId(String id) {
		super(id);
	}

}
