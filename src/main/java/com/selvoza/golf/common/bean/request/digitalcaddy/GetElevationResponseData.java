/*
 * Returns elevation results as a list of Location values, together with an error string.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_5_7)
public class GetElevationResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<Location> locations;
    @Since(clientVersion = ClientVersion.VERSION_13_8)
    private String error;

    /**
     * The arguments come in the order error, then locations; both are stored as given, and nothing
     * here requires one to be null when the other is set.
     */
    public GetElevationResponseData(String error, List<Location> locations) {
        this.error = error;
        this.locations = locations;
    }

    public String getError() {
        return error;
    }

    public List<Location> getLocations() {
        return locations;
    }

}
