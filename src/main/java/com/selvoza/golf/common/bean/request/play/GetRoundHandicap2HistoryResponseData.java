/*
 * Response wrapping a list of player round handicap records. The list is stored as given, with no
 * null check.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.bean.domain.play.PlayerRoundHandicap;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetRoundHandicap2HistoryResponseData extends ApiResponseData {

    private List<PlayerRoundHandicap> histories;

    public GetRoundHandicap2HistoryResponseData(List<PlayerRoundHandicap> histories) {
        this.histories = histories;
    }

    public List<PlayerRoundHandicap> getHistories() {
        return histories;
    }
}
