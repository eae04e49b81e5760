/*
 * Deprecated request for the user's tee time info, built from initialTimestampOfToday plus an
 * optional abTestChannel and geoPoint. Three constructors take growing argument lists, and there
 * are no setters, so whatever a constructor leaves out stays null. validate checks only the
 * timestamp.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_6)
@Encryption(Encryption.Type.AES_USER)
@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_25)
public class GetMyTeeTimeInfoRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * validate passes initialTimestampOfToday > 0 to Validator.checkValid, so 0 or any negative
     * value gives false there.
     */
    private long initialTimestampOfToday;

    @Since(clientVersion = ClientVersion.VERSION_8_14)
    private String abTestChannel;

    @Since(clientVersion = ClientVersion.VERSION_8_14)
    private GeoPoint geoPoint;

    /**
     * Leaves abTestChannel and geoPoint null. No check runs here, so a timestamp of 0 is accepted
     * until validate is called.
     */
    public GetMyTeeTimeInfoRequestData(long initialTimestampOfToday) {
        this.initialTimestampOfToday = initialTimestampOfToday;
    }

    public String getAbTestChannel() {
        return abTestChannel;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public long getInitialTimestampOfToday() {
        return initialTimestampOfToday;
    }

    @Override
    public void validate() {
        Validator.checkValid(initialTimestampOfToday > 0);
    }

    public GetMyTeeTimeInfoRequestData(long initialTimestampOfToday, String abTestChannel) {
        this.initialTimestampOfToday = initialTimestampOfToday;
        this.abTestChannel = abTestChannel;
    }

    /**
     * Fullest constructor; the other two give the same result with their missing trailing fields
     * left null.
     */
    public GetMyTeeTimeInfoRequestData(long initialTimestampOfToday, String abTestChannel, GeoPoint geoPoint) {
        this.initialTimestampOfToday = initialTimestampOfToday;
        this.abTestChannel = abTestChannel;
        this.geoPoint = geoPoint;
    }

}
