/*
 * Paged response for the round history: one page of round briefs, a count of unconfirmed rounds,
 * and a cursor kept by the paging base class.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

public class GetRoundHistoriesResponseData extends BasePageResponseData {

    private static final long serialVersionUID = 1L;

    private int unconfirmedRounds;

    private List<RoundBrief> roundBriefs;

    /**
     * The no-argument constructor leaves the list null and unconfirmedRounds at 0.
     */
    public GetRoundHistoriesResponseData() {
    }

    /**
     * The cursor goes to BasePageResponseData. The count and the list are stored as given.
     */
    public GetRoundHistoriesResponseData(int unconfirmedRounds, List<RoundBrief> roundBriefs,
            String cursor) {
        super(cursor);
        this.unconfirmedRounds = unconfirmedRounds;
        this.roundBriefs = roundBriefs;
    }

    public List<RoundBrief> getRoundBriefs() {
        return roundBriefs;
    }

    public int getUnconfirmedRounds() {
        return unconfirmedRounds;
    }
}
