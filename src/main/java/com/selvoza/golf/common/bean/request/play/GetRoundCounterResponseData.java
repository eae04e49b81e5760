/*
 * Response wrapping one round counter. It is immutable and never holds null, because the
 * constructor rejects null.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundCounter;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_6_4)
public class GetRoundCounterResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private RoundCounter roundCounter;

    public GetRoundCounterResponseData(RoundCounter roundCounter) {
        Preconditions.checkNotNull(roundCounter);
        this.roundCounter = roundCounter;
    }

    public RoundCounter getRoundCounter() {
        return roundCounter;
    }
}
