/*
 * Response returning round ids, local round ids and full rounds as three separate lists, each
 * stored as given at construction. Nothing here checks the lists against one another, so their
 * lengths and order are exactly what the caller passes.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetMyRoundsResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private List<RoundId> roundIds;
    @Since(7)
    private List<LocalRoundId> localRoundIds;
    private List<Round> rounds;

    public GetMyRoundsResponseData(List<RoundId> roundIds, List<LocalRoundId> localRoundIds, List<Round> rounds) {
        this.roundIds = roundIds;
        this.localRoundIds = localRoundIds;
        this.rounds = rounds;
    }

    public List<LocalRoundId> getLocalRoundIds() {
        return localRoundIds;
    }

    public List<RoundId> getRoundIds() {
        return roundIds;
    }

    public List<Round> getRounds() {
        return rounds;
    }
}
