/*
 * Carries the grand prize winner sections through two constructors. The no-argument one passes
 * true to the base class and leaves the list null. The other passes a timestamp and requires a
 * non-null list.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.GrandPrizeWinnerInfoSection;

import java.util.List;

@Since(12)
public class GetGrandPrizeWinnerInfosResponseData extends MegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    private List<GrandPrizeWinnerInfoSection> grandPrizeWinnerInfoSections;

    /**
     * With this constructor the sections field stays null, so getGrandPrizeWinnerInfoSections
     * returns null.
     */
    public GetGrandPrizeWinnerInfosResponseData() {
        super(true);
    }

    public List<GrandPrizeWinnerInfoSection> getGrandPrizeWinnerInfoSections() {
        return grandPrizeWinnerInfoSections;
    }

    public GetGrandPrizeWinnerInfosResponseData(List<GrandPrizeWinnerInfoSection> grandPrizeWinnerInfoSections,
                                                long timestamp) {
        super(timestamp);
        // Guava throws NullPointerException if the list is null, before the field is assigned.
        Preconditions.checkNotNull(grandPrizeWinnerInfoSections);
        this.grandPrizeWinnerInfoSections = grandPrizeWinnerInfoSections;
    }
}
