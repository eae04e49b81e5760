/*
 * Returns club-count markers, each tying a count to a point and to exactly one of a city or a
 * region. ClubCountMarker enforces its rules when built and has no setters, so a constructed
 * marker keeps them. The outer list is stored as given, without checks.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class GetClubCountMarkersResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	public static class ClubCountMarker implements Serializable {

		private static final long serialVersionUID = 1L;
		private CityId cityId;
		private RegionId regionId;
		private GeoPoint geoPoint;
		private int count;

		public ClubCountMarker(CityId cityId, RegionId regionId, GeoPoint geoPoint, int count) {
			// exactly one of cityId and regionId must be given
			Preconditions.checkArgument(cityId != null || regionId != null);
			// With the check above, this makes the pair an exclusive or. cityId set with regionId
			// null passes; both set fails here; both null fails above. Guava throws
			// IllegalArgumentException on either failure.
			Preconditions.checkArgument(cityId == null || regionId == null);
			// A missing point throws NullPointerException from Guava's checkNotNull.
			Preconditions.checkNotNull(geoPoint);
			// The count must be 1 or more; 0 or a negative value throws IllegalArgumentException.
			Preconditions.checkArgument(count > 0);

			this.cityId = cityId;
			this.regionId = regionId;
			this.geoPoint = geoPoint;
			this.count = count;
		}

		public CityId getCityId() {
			return cityId;
		}

		public int getCount() {
			return count;
		}

		public GeoPoint getGeoPoint() {
			return geoPoint;
		}

		public RegionId getRegionId() {
			return regionId;
		}

	}

	private List<ClubCountMarker> clubCountMarkers;

	public GetClubCountMarkersResponseData(List<ClubCountMarker> clubCountMarkers) {
		this.clubCountMarkers = clubCountMarkers;
	}

	public List<ClubCountMarker> getClubCountMarkers() {
		return clubCountMarkers;
	}

}
