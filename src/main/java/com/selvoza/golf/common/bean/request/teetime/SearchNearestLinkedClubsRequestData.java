/*
 * Requests the nearest linked clubs around a geographic point, and is marked for user-level AES
 * encryption.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class SearchNearestLinkedClubsRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private GeoPoint geoPoint;

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public SearchNearestLinkedClubsRequestData(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	@Override
	public void validate() {
		// Only the point's presence is checked. Its coordinates get no range check here.
		Validator.checkRequired("geoPoint", geoPoint);
	}

}
