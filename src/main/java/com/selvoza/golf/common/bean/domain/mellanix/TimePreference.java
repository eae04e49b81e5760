/*
 * A fixed set of scheduling time preferences, each paired with a description string that getDesc
 * returns.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public enum TimePreference {
    UNKNOWN("unknown"),
    /**
     * This description is capitalized while the others are lowercase, so any code matching on
     * getDesc must use exactly this case.
     */
    ANYTIME("Anytime"),
    WEEKDAY_DAYTIME("weekday_daytime"),
    WEEKDAY_EVENING("weekday_evening"),
    WEEKEND_DAYTIME("weekend_daytime"),
    WEEKEND_EVENING("weekend_evening");

    TimePreference(String desc) {
        this.desc = desc;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }
}
