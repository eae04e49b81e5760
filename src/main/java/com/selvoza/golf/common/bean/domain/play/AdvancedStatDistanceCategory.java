/*
 * Enumerates distance bands, in yards, used to group advanced stats, each with a fixed label
 * returned by getDisplayName. The bands run from longest to shortest, with UNKNOWN first and
 * PUTTING last.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public enum AdvancedStatDistanceCategory {
    UNKNOWN("unknown"),
    GREATER_THAN_500(">500 yards"),
    BETWEEN_450_500("450-500 yards"),
    BETWEEN_400_450("400-450 yards"),
    BETWEEN_350_400("350-400 yards"),
    BETWEEN_300_350("300-350 yards"),
    BETWEEN_250_300("250-300 yards"),
    BETWEEN_200_250("200-250 yards"),
    BETWEEN_150_200("150-200 yards"),
    BETWEEN_100_150("100-150 yards"),
    BETWEEN_50_100("50-100 yards"),
    LESS_THAN_50("<50 yards"),
    PUTTING("Putting");

    /**
     * Set once by the constructor and never reassigned.
     */
    private String displayName;

    AdvancedStatDistanceCategory(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

}
