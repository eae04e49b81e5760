/*
 * Returns live pin points for a course as a list of GeoPoint values. The list is stored as given,
 * and this class enforces no validation or ordering.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(3)
public class GetClubLivePinPointsResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private List<GeoPoint> geoPoints;

	public GetClubLivePinPointsResponseData(List<GeoPoint> geoPoints) {
		this.geoPoints = geoPoints;
	}

	public List<GeoPoint> getGeoPoints() {
		return geoPoints;
	}

}
