/*
 * Settings for the preferred weekend tee times privilege. Unlike the free-round settings, it
 * starts enabled, at 80 points, and lists offered weekend slots, each with a count.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

public class PreferredWeekendTeeTimesSetting extends PrivilegeSetting {

	public static final int DEFAULT_POINTS = 80;

	private static final long serialVersionUID = 1L;

	private List<DayAndMeridiemSetting> teeTimeOffers;

	public PreferredWeekendTeeTimesSetting() {
		setEnabled(true);
		setPoints(DEFAULT_POINTS);
	}

	@Override
	public Privilege getPrivilege() {
		return Privilege.PREFERRED_WEEKEND_TEE_TIMES;
	}

	public List<DayAndMeridiemSetting> getTeeTimeOffers() {
		return teeTimeOffers;
	}

	public void setTeeTimeOffers(List<DayAndMeridiemSetting> teeTimeOffers) {
		this.teeTimeOffers = teeTimeOffers;
	}

	/**
	 * Beyond the base points check, a list that CollectionUtils.isEmpty accepts skips the rest.
	 * Otherwise at most 4 offers pass, each on Saturday or Sunday, in AM or PM, with a count from
	 * 0 to 99. A count of 100 or -1 fails.
	 */
	@Override
	public void validate() {
		super.validate();

		if (CollectionUtils.isEmpty(teeTimeOffers)) {
			return;
		}

		Validator.checkNotEmptyCollection("teeTimeOffers", teeTimeOffers);
		Validator.checkArgument("too many teeTimeOffers", teeTimeOffers.size() <= 4);
		for (DayAndMeridiemSetting daySetting : teeTimeOffers) {
			Day day = daySetting.day;
			Validator.checkArgument("PreferredWeekendTeeTimesSetting day not valid", day != null && day.isWeekend());

			Meridiem meridiem = daySetting.meridiem;
			Validator.checkArgument("PreferredWeekendTeeTimesSetting meridiem not valid", meridiem != null && meridiem != Meridiem.UNKNOWN);

			int count = daySetting.count;
			Validator.checkArgument("PreferredWeekendTeeTimesSetting count not valid", count >= 0 && count < 100);
		}
	}
}
