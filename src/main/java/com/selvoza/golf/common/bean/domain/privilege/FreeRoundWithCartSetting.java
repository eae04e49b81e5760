/*
 * Settings for the free round with cart privilege. New instances start disabled at 900 points and
 * may list weekday half-day slots, which validate checks.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.apiservice.Since;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(2)
public class FreeRoundWithCartSetting extends PrivilegeSetting {

	public static final int DEFAULT_POINTS = 900;

	public static final int MAX_PRIVILEGE_COUNT = 2;

	private static final long serialVersionUID = 1L;

	private List<DayAndMeridiemSetting> enabledDayAndMeridiems;

	public FreeRoundWithCartSetting() {
		setEnabled(false);
		setPoints(DEFAULT_POINTS);
	}

	public List<DayAndMeridiemSetting> getEnabledDayAndMeridiems() {
		return enabledDayAndMeridiems;
	}

	@Override
	public Privilege getPrivilege() {
		return Privilege.FREE_ROUND_WITH_CART;
	}

	public void setEnabledDayAndMeridiems(List<DayAndMeridiemSetting> enabledDayAndMeridiems) {
		this.enabledDayAndMeridiems = enabledDayAndMeridiems;
	}

	/**
	 * Once the inherited points check passes, a list that CollectionUtils.isEmpty accepts needs
	 * nothing more. Otherwise the list is capped at 10 entries, and each must name a weekday from
	 * Monday to Friday and a meridiem of AM or PM, with count ignored. An eleventh entry or a
	 * FRIDAY UNKNOWN entry fails.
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
			Validator.checkArgument("FreeRoundWithCartSetting day not valid", day != null && day.isWeekday());

			Meridiem meridiem = daySetting.meridiem;
			Validator.checkArgument("FreeRoundWithCartSetting meridiem not valid", meridiem != null && meridiem != Meridiem.UNKNOWN);
		}
	}
}
