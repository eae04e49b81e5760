/*
 * Pages through club cards for a ClubSearchCondition3 and passes the page string to
 * BasePageRequestData. The user's geo point is not stored here; it is read and written on the
 * search condition, so both geo accessors need the condition to be non-null. validate checks the
 * condition and delegates to its own validate. In map mode it refuses any page.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserGeoPoint;
import com.selvoza.golf.common.bean.domain.course.listing.ClubSearchCondition3;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_14_12)
@Encryption(Encryption.Type.AES_USER)
public class SearchClubCards3RequestData extends BasePageRequestData implements WithUserGeoPoint {

    private static final long serialVersionUID = 1L;

    private ClubSearchCondition3 clubSearchCondition;

    public SearchClubCards3RequestData(ClubSearchCondition3 clubSearchCondition, String page) {
        super(page);
        this.clubSearchCondition = clubSearchCondition;
    }

    public ClubSearchCondition3 getClubSearchCondition() {
        return clubSearchCondition;
    }

    @Override
    public GeoPoint getGeoPoint() {
        return clubSearchCondition.getGeoPoint();
    }

    @Override
    @Server
    public void setGeoPoint(GeoPoint geoPoint) {
        clubSearchCondition.setGeoPoint(geoPoint);
    }

    @Override
    public void validate() {
        // The null check must precede clubSearchCondition.validate(), which would otherwise throw
        // NullPointerException.
        Validator.checkNotNull("clubSearchCondition", clubSearchCondition);
        clubSearchCondition.validate();
        if (clubSearchCondition.isMapMode()) {
            // For example, map mode with a null page passes, while map mode with any page string
            // fails.
            Validator.checkNull("page", getPage());
        }
    }
}
