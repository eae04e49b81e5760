/*
 * Carries one number for each of four stroke categories (off the tee, approach, around the green,
 * putts) as a value that cannot change after construction. The class is marked deprecated and has
 * no field for wedge play.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Deprecated
@Since(clientVersion = ClientVersion.VERSION_7_6)
@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_11)
public class StrokeCategoryStatsEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private double offTheTee;
    private double approachTheGreen;
    private double aroundTheGreen;
    private double putts;

    public StrokeCategoryStatsEntry(double offTheTee, double approachTheGreen,
            double aroundTheGreen,
            double putts) {
        super();
        this.offTheTee = offTheTee;
        this.approachTheGreen = approachTheGreen;
        this.aroundTheGreen = aroundTheGreen;
        this.putts = putts;
    }

    public double getApproachTheGreen() {
        return approachTheGreen;
    }

    public double getAroundTheGreen() {
        return aroundTheGreen;
    }

    public double getOffTheTee() {
        return offTheTee;
    }

    public double getPutts() {
        return putts;
    }

    /**
     * Treats exactly 100 as the invalid value, and every other input, including negatives and NaN,
     * counts as valid. It reads none of this object's fields, so callers pass in one of the getter
     * results.
     */
    public boolean isValidValue(double val) {
        return val != 100;
    }
}
