/*
 * Pairs a GrandPrize with a participation count; both are fixed at construction.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(12)
public class GrandPrizeParticipantInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A null prize throws NullPointerException and a negative count throws
     * IllegalArgumentException. Zero is allowed, so a prize nobody has entered can still be
     * wrapped.
     */
    public GrandPrizeParticipantInfo(final GrandPrize grandPrize, final int participateTimes) {
        checkNotNull(grandPrize);
        checkArgument(participateTimes >= 0);
        this.grandPrize = grandPrize;
        this.participateTimes = participateTimes;
    }

    public GrandPrize getGrandPrize() {
        return grandPrize;
    }

    public int getParticipateTimes() {
        return participateTimes;
    }

    private GrandPrize grandPrize;
    private int participateTimes;
}
