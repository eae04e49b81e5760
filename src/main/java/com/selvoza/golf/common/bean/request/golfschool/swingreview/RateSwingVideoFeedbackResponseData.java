/*
 * Reply to a rating, telling the client whether the review was resent to another coach. The flag
 * is set by the constructor and read through isResentToOtherCoach.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class RateSwingVideoFeedbackResponseData extends ApiResponseData {

    public boolean resentToOtherCoach;

    public RateSwingVideoFeedbackResponseData(boolean resentToOtherCoach) {
        this.resentToOtherCoach = resentToOtherCoach;
    }

    public boolean isResentToOtherCoach() {
        return resentToOtherCoach;
    }
}
