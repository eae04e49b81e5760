/*
 * Describes how long a league membership lasts: either without end or within a TimeRange.
 * Instances come only from the two factories, and each factory sets exactly one of these two
 * forms, so callers should check isInfinite() before using the range.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class MembershipPeriod implements Serializable {
    private static final long serialVersionUID = 1L;

    public static MembershipPeriod ofInfinite() {
        return new MembershipPeriod(true);
    }

    public static MembershipPeriod ofPeriod(TimeRange membershipValidThru) {
        return new MembershipPeriod(membershipValidThru);
    }

    private TimeRange membershipValidThru;

    private boolean infinite;

    /**
     * Null for an infinite period.
     */
    public TimeRange getMembershipValidThru() {
        return membershipValidThru;
    }

    public boolean isInfinite() {
        return infinite;
    }

    private MembershipPeriod(boolean infinite) {
        this.infinite = infinite;
    }

    private MembershipPeriod(TimeRange membershipValidThru) {
        // A period without a range must be built with ofInfinite() instead; passing null here
        // throws NullPointerException.
        Preconditions.checkNotNull(membershipValidThru);
        this.membershipValidThru = membershipValidThru;
        this.infinite = false;
    }

}
