/*
 * Typed identifier for an enterprise product plan, built from its string id.
 */
package com.selvoza.golf.common.bean.domain.enterprise.product;

import com.selvoza.golf.common.bean.domain.BaseId;

/**
 * Enterprise Product Plan Id class
 */
public class EnterpriseProductPlanId extends BaseId {
	private static final long serialVersionUID = 1L;

	public EnterpriseProductPlanId(String id) {
		super(id);
	}
}
