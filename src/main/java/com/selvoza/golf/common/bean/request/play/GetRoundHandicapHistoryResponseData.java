/*
 * Response pairing a list of round handicaps with a list of rounds. Both lists are stored as given
 * and exposed only through getters.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(2)
public class GetRoundHandicapHistoryResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<RoundHandicap> roundHandicaps;

    private List<Round> rounds;

    /**
     * The two lists are stored independently, and nothing here checks that their sizes or orders
     * line up.
     */
    public GetRoundHandicapHistoryResponseData(List<RoundHandicap> roundHandicaps,
            List<Round> rounds) {
        this.roundHandicaps = roundHandicaps;
        this.rounds = rounds;
    }

    public List<RoundHandicap> getRoundHandicaps() {
        return roundHandicaps;
    }

    public List<Round> getRounds() {
        return rounds;
    }
}
