/*
 * Wraps the recaps returned for a round; the final list is set once in the constructor, stored as
 * given without a null check, and exposed by the only getter.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundRecap;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_7)
public class GetRoundRecapsResponseData extends ApiResponseData {

    private final List<RoundRecap> roundRecaps;

    public GetRoundRecapsResponseData(List<RoundRecap> roundRecaps) {
        this.roundRecaps = roundRecaps;
    }

    public List<RoundRecap> getRoundRecaps() {
        return roundRecaps;
    }
}
