/*
 * Wraps one NormalPrize, stored without a null check. The class extends ApiResponseData directly,
 * so unlike the mega challenge responses it passes no timestamp.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrize;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(12)
public class GetNormalPrizeInfoResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private NormalPrize normalPrize;

    public GetNormalPrizeInfoResponseData(NormalPrize normalPrize) {
        this.normalPrize = normalPrize;
    }

    public NormalPrize getNormalPrize() {
        return normalPrize;
    }
}
