package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.BaseId;

public class CityId extends BaseId {

	private static final long serialVersionUID = 1L;

	public CityId(String id) {
		super(id);
	}

    /**
     * Checks whether the city id is a non-empty string of digits.
     *
     * @param cityId city id
     * @return whether cityId is valid
     */
    public static boolean isValidCityId(CityId cityId) {
        // The id must be one or more digits and nothing else, e.g. "007" passes; "", "-1" and
        // "12a" fail, as do a null cityId or id.
        return cityId != null && !Strings.isNullOrEmpty(cityId.getId()) && cityId.getId().matches("[0-9]+");
    }
}
