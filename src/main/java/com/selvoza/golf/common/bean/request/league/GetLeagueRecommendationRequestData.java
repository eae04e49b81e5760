/*
 * Request for recommended leagues, optionally near a GeoPoint. The constructor accepts a null
 * point, and a null point skips every check in validate.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueRecommendationRequestData extends ApiRequestData {
	
	private static final long serialVersionUID = 1L;
	
	private GeoPoint geoPoint;
	
	public GetLeagueRecommendationRequestData(GeoPoint geoPoint) {
		super();
		this.geoPoint = geoPoint;
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	@Override
	public void validate() {
		// When a point is given, it must first not be the unknown marker and then be valid; the
		// unknown test runs first.
		if (geoPoint != null) {
		    Validator.checkFalseWithMessage("geoPoint is unknown", geoPoint.isUnKnown());
            Validator.checkArgument("geoPoint is invalid", geoPoint.isValid());
        }
	}
	
}
