/*
 * Describes how long a membership lasts and how its start is chosen, built through two factories
 * that differ only in the start type they set. validate() checks the day count, the start type and
 * the restricted-days text, and also rewrites an empty restrictedDays to null.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_14)
public class MembershipDurationSetting implements Serializable, Validatable {
    private static final long serialVersionUID = 1L;

    public enum DurationStartType {
        UNKNOWN, BY_THE_DATE_USER_PURCHASE, BY_FIXED_DATE
    }

    @NotNull
    private DurationStartType durationStartType;
    private int durationInDays;
    private String restrictedDays;

    /**
     * Copies the day count from the time range and sets the start type to BY_FIXED_DATE;
     * restrictedDays stays null.
     */
    public static MembershipDurationSetting createDefault(TimeRange timeRange) {
        Preconditions.checkNotNull(timeRange);
        MembershipDurationSetting setting = new MembershipDurationSetting();
        setting.durationStartType = DurationStartType.BY_FIXED_DATE;
        setting.durationInDays = timeRange.getDurationInDays();
        return setting;
    }

    public static MembershipDurationSetting createUserPurchaseSetting(TimeRange timeRange) {
        Preconditions.checkNotNull(timeRange);
        MembershipDurationSetting setting = new MembershipDurationSetting();
        setting.durationStartType = DurationStartType.BY_THE_DATE_USER_PURCHASE;
        setting.durationInDays = timeRange.getDurationInDays();
        return setting;
    }

    public int getDurationInDays() {
        return durationInDays;
    }

    public String getRestrictedDays() {
        return restrictedDays;
    }

    /**
     * With a null or UNKNOWN start type, both this method and isStartByUserPurchaseDate return
     * false; putting the constant first means the comparison cannot throw.
     */
    public boolean isStartByFixedDate() {
        return DurationStartType.BY_FIXED_DATE == durationStartType;
    }

    public boolean isStartByUserPurchaseDate() {
        return DurationStartType.BY_THE_DATE_USER_PURCHASE == durationStartType;
    }

    @Override
    public void validate() {
        // Checked before the start type, so a setting with 0 days reports the duration error
        // first; 1 and 365 are the bounds passed to the check.
        Validator.requireInRange("duration in days is invalid: " + durationInDays, 1, 365, durationInDays);

        Validator.checkNotNull("durationStartType", durationStartType);
        Validator.checkArgument("invalid durationStartType: " + durationStartType,
            durationStartType != DurationStartType.UNKNOWN);

        // validate() changes state here: an empty string becomes null, so a just-validated object
        // returns either null or non-empty text from getRestrictedDays.
        if (!Strings.isNullOrEmpty(restrictedDays)) {
            Validator.checkInRange(restrictedDays, 1, 200, restrictedDays.length());
        } else {
            // Normalize empty to null
            restrictedDays = null;
        }
    }
}
