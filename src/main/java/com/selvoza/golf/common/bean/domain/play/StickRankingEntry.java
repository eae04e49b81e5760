/*
 * Pairs one club, identified by type and number, with its ranking by actual distance and,
 * optionally, its ranking by true distance. The fields are final and set once in the constructor,
 * which requires the club and the actual-distance ranking. validate re-checks those two and
 * delegates to each ranking's own validate.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick.StickTypeAndNumber;
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry.RoundRanking;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_15_15)
public class StickRankingEntry implements Serializable, Validatable {
    private static final long serialVersionUID = 1L;

    private final StickTypeAndNumber stickTypeAndNumber;

    /**
     * May be null; the constructor allows it and validate skips it.
     */
    private final RoundRanking trueDistanceRanking;

    private final RoundRanking actualDistanceRanking;

    public StickRankingEntry(
            StickTypeAndNumber stickTypeAndNumber, RoundRanking trueDistanceRanking, RoundRanking actualDistanceRanking) {
        Preconditions.checkNotNull(stickTypeAndNumber);
        Preconditions.checkNotNull(actualDistanceRanking);

        this.stickTypeAndNumber = stickTypeAndNumber;
        this.trueDistanceRanking = trueDistanceRanking;
        this.actualDistanceRanking = actualDistanceRanking;
    }

    public RoundRanking getActualDistanceRanking() {
        return actualDistanceRanking;
    }

    public StickTypeAndNumber getStickTypeAndNumber() {
        return stickTypeAndNumber;
    }

    public RoundRanking getTrueDistanceRanking() {
        return trueDistanceRanking;
    }

    /**
     * This repeats the constructor's null checks because Java deserialization does not run the
     * constructor, so a received instance can hold nulls.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("stickTypeAndNumber", stickTypeAndNumber);

        Validator.checkNotNull("actualDistanceRanking", actualDistanceRanking);
        actualDistanceRanking.validate();

        if (trueDistanceRanking != null) {
            trueDistanceRanking.validate();
        }
    }
}
