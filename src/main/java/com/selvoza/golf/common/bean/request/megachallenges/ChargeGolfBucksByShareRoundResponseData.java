/*
 * Response payload for a share-round golf-bucks charge; it carries a single bucks count, set once
 * in the constructor.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_6_1)
@Since(12)
@Deprecated
public class ChargeGolfBucksByShareRoundResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Taken as given, with no range check, so zero or a negative value is returned unchanged.
     */
    private int bucks;

    public ChargeGolfBucksByShareRoundResponseData(int bucks) {
        this.bucks = bucks;
    }

    public int getBucks() {
        return bucks;
    }

}
