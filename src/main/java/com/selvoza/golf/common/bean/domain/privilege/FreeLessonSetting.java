/*
 * Settings for the free lesson privilege; new instances start disabled at 900 points, and
 * validation is only the inherited positive-points check.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.apiservice.Since;

@Since(4)
public class FreeLessonSetting extends PrivilegeSetting {

	public static final int DEFAULT_POINTS = 900;

	private static final long serialVersionUID = 1L;

	public FreeLessonSetting() {
		setEnabled(false);
		setPoints(DEFAULT_POINTS);
	}

	@Override
	public Privilege getPrivilege() {
		return Privilege.FREE_LESSON;
	}
}
