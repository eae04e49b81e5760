/*
 * Settings for the free range ball privilege; new instances start disabled at 30 points, and only
 * the inherited points check applies.
 */
package com.selvoza.golf.common.bean.domain.privilege;

public class FreeRangeBallSetting extends PrivilegeSetting {

	public static final int DEFAULT_POINTS = 30;

	private static final long serialVersionUID = 1L;

	public FreeRangeBallSetting() {
		setEnabled(false);
		setPoints(DEFAULT_POINTS);
	}

	@Override
	public Privilege getPrivilege() {
		return Privilege.FREE_RANGE_BALL;
	}
}
