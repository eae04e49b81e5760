/*
 * Settings for the free round privilege, marked deprecated. New instances start disabled at 900
 * points and may hold weekday half-day slots, which validate checks.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.apiservice.DeprecatedSince;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@DeprecatedSince(2)
public class FreeRoundSetting extends PrivilegeSetting {

	public static final int DEFAULT_POINTS = 900;

	public static final int MAX_PRIVILEGE_COUNT = 2;

	private static final long serialVersionUID = 1L;

	private List<DayAndMeridiemSetting> enabledDayAndMeridiems;

	public FreeRoundSetting() {
		setEnabled(false);
		setPoints(DEFAULT_POINTS);
	}

	public List<DayAndMeridiemSetting> getEnabledDayAndMeridiems() {
		return enabledDayAndMeridiems;
	}

	@Override
	public Privilege getPrivilege() {
		return Privilege.FREE_ROUND;
	}

	public void setEnabledDayAndMeridiems(List<DayAndMeridiemSetting> enabledDayAndMeridiems) {
		this.enabledDayAndMeridiems = enabledDayAndMeridiems;
	}

	/**
	 * The base points check runs first, and a list that CollectionUtils.isEmpty accepts ends
	 * validation there. Any other list may have up to 10 entries, each with a Monday-to-Friday day
	 * and an AM or PM meridiem; count goes unchecked. An entry with day null or SUNDAY is
	 * rejected.
	 */
	@Override
	public void validate() {
		super.validate();

		if (CollectionUtils.isEmpty(enabledDayAndMeridiems)) {
			return;
		}

		Validator.checkNotEmptyCollection("enabledDayAndMeridiems", enabledDayAndMeridiems);
		Validator.checkArgument("too many enabledDayAndMeridiems", enabledDayAndMeridiems.size() <= 10);
		for (DayAndMeridiemSetting daySetting : enabledDayAndMeridiems) {
			Day day = daySetting.day;
			Validator.checkArgument("FreeRoundSetting day not valid", day != null && day.isWeekday());

			Meridiem meridiem = daySetting.meridiem;
			Validator.checkArgument("FreeRoundSetting meridiem not valid", meridiem != null && meridiem != Meridiem.UNKNOWN);
		}
	}
}
