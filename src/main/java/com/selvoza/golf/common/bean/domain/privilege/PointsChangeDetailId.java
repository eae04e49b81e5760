/*
 * String-based identifier type for PointsChangeDetail records, built through the BaseId
 * constructor.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.bean.domain.BaseId;

public class PointsChangeDetailId extends BaseId {

	private static final long serialVersionUID = 1L;

	public PointsChangeDetailId(String s) {
		super(s);
	}
}
