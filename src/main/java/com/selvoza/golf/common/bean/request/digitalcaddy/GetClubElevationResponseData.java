/*
 * Returns one elevation value for a club as a double, set once by the constructor.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_9_4)
public class GetClubElevationResponseData extends ApiResponseData {

    private double elevation;

    /**
     * Any double is accepted, including NaN or a negative value; nothing here checks the range.
     */
    public GetClubElevationResponseData(double elevation) {
        this.elevation = elevation;
    }

    public double getElevation() {
        return elevation;
    }
}
