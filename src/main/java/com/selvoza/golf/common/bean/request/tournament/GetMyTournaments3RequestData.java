/*
 * Request payload asking for the caller's tournaments. It carries an optional geo point and two
 * flags, one to exclude finished entries and one to exclude unfinished ones. The class annotations
 * mark it for per-user AES encryption and set a minimum client version. Its validate rejects only
 * the case where both exclusion flags are on.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserGeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_10)
public class GetMyTournaments3RequestData extends ApiRequestData implements WithUserGeoPoint {
	private static final long serialVersionUID = 1L;

	@Since(clientVersion = ClientVersion.VERSION_16_22)
	private GeoPoint geoPoint;

	private boolean excludeFinished;
	private boolean excludeNotFinished;

	@Override
	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public boolean isExcludeFinished() {
		return excludeFinished;
	}

	public boolean isExcludeNotFinished() {
		return excludeNotFinished;
	}

	public void setExcludeFinished(boolean excludeFinished) {
		this.excludeFinished = excludeFinished;
	}

	public void setExcludeNotFinished(boolean excludeNotFinished) {
		this.excludeNotFinished = excludeNotFinished;
	}

	@Override
	public void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	@Override
	public void validate() {
    	// Fails with the given message only when both flags are true; false/false, true/false and
    	// false/true all pass.
    	Validator.checkFalseWithMessage("excludeFinished and excludeNotFinished should not all" +
    			" be true", (excludeFinished  && excludeNotFinished));
	}
}
