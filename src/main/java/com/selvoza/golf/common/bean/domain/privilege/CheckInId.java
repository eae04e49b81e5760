/*
 * String-based identifier type for check-ins, built through the BaseId constructor.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.bean.domain.BaseId;

public class CheckInId extends BaseId {

	private static final long serialVersionUID = 1L;

	public CheckInId(String s) {
		super(s);
	}
}
