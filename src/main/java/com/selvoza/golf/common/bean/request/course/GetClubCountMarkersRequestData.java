/*
 * Deprecated request for club-count markers, scoped either by a geographic rectangle or by a
 * region. Each constructor takes one scope and rejects null through Guava's checkNotNull, which
 * throws NullPointerException. validate requires at least one scope and further validates a
 * rectangle. doMerge copies another request's scope in.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.geo.GeoRectangle;
import com.selvoza.golf.common.bean.request.ReplaceMergeRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Since(clientVersion = ClientVersion.VERSION_8_3)
@Encryption(Encryption.Type.AES_USER)
@Deprecated
public class GetClubCountMarkersRequestData extends ReplaceMergeRequestData<GetClubCountMarkersRequestData> {

	private static final long serialVersionUID = 1L;

	private GeoRectangle geoRectangle;
	private RegionId regionId;

	public GetClubCountMarkersRequestData(GeoRectangle geoRectangle) {
		Preconditions.checkNotNull(geoRectangle);
		this.geoRectangle = geoRectangle;
	}

	public GetClubCountMarkersRequestData(RegionId regionId) {
		Preconditions.checkNotNull(regionId);
		this.regionId = regionId;
	}

	public GeoRectangle getGeoRectangle() {
		return geoRectangle;
	}

	public RegionId getRegionId() {
		return regionId;
	}

	@Override
	public void validate() {
		Validator.checkAnyNotNull("geoRectangle, regionId", geoRectangle, regionId);
		// Only a rectangle has its own validate. A region-only request needs nothing beyond the
		// any-not-null check above.
		if (geoRectangle != null) {
			geoRectangle.validate();
		}
	}

	@Override
	protected void doMerge(GetClubCountMarkersRequestData o) {
		this.geoRectangle = o.geoRectangle;
		this.regionId = o.regionId;
	}

}
