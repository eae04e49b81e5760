/*
 * Asks for elevations at a list of Location points within one club. The constructor takes only the
 * club id and the locations. validate() requires a non-empty id, a non-empty list, and coordinates
 * on each point that GeoPoint.isAvailable accepts.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class GetElevationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ClubId clubId;
    private List<Location> locations;
    /**
     * The deprecated courseId, holeNumber and roundHoleIndex are not set by the constructor and
     * not read by validate(), so they keep their defaults of null and 0 unless filled some other
     * way.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_14)
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    @Deprecated
    private CourseId courseId;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_14)
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    @Deprecated
    private int holeNumber;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_14)
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    @Deprecated
    private int roundHoleIndex;

    public GetElevationRequestData(ClubId clubId, List<Location> locations) {
        this.clubId = clubId;
        this.locations = locations;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public List<Location> getLocations() {
        return locations;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", clubId);
        // This check runs before the loop, so the loop only walks a list that has already passed
        // it.
        Validator.checkNotEmptyCollection("locations", locations);
        for (Location location : locations) {
            // Passes longitude first, then latitude. Each location is checked under the same
            // message, so the message does not say which point failed.
            Validator.checkArgument("location's geoPoint is not available",
                    GeoPoint.isAvailable(location.getLongitude(), location.getLatitude()));
        }
    }

}
