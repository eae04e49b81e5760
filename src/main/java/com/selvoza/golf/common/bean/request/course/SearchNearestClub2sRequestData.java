/*
 * Request for clubs nearest to a geo point, either as a page of results or as a single nearest
 * club filtered by hole count. The plain constructor gives a paged search. The oneNearestClub
 * factories set page to 0 and onlyOne to true. validate enforces a non-negative page and a hole
 * count of 0, 9 or 18.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserAvailableGeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(3)
public class SearchNearestClub2sRequestData extends ApiRequestData implements
	WithUserAvailableGeoPoint {
    private static final long serialVersionUID = 1L;

    private GeoPoint geoPoint;
    private int page;
    private boolean onlyOne;
    @Since(10)
    private int holeCount;

    /*
     * by default no need to return PrivilegeSettings
     */
    private boolean needPrivilegeSettingses;

    /**
     * onlyOne, holeCount and needPrivilegeSettingses keep their Java defaults here: false, 0 and
     * false.
     */
    public SearchNearestClub2sRequestData(GeoPoint geoPoint, int page) {
	this.geoPoint = geoPoint;
	this.page = page;
    }

    /**
     * Starts from page 0 and marks the request as single-result. holeCount is stored unchecked
     * until validate runs, so a value such as 27 is only rejected there.
     */
    public static SearchNearestClub2sRequestData oneNearestClub(
	    GeoPoint geoPoint, int holeCount) {
	SearchNearestClub2sRequestData result = new SearchNearestClub2sRequestData(
		geoPoint, 0);
	result.onlyOne = true;
	result.holeCount = holeCount;
	return result;
    }
    
    /**
     * Shorthand for
     * {@link #oneNearestClub(com.selvoza.golf.common.bean.domain.geo.GeoPoint,
     * int)} with 0
     */
    public static SearchNearestClub2sRequestData oneNearestClub(
	    GeoPoint geoPoint) {
	return oneNearestClub(geoPoint, 0);
    }
    
    @Override
    public GeoPoint getGeoPoint() {
	return geoPoint;
    }

    public int getHoleCount() {
	return holeCount;
    }

    public int getPage() {
	return page;
    }

    public boolean isNeedPrivilegeSettingses() {
	return needPrivilegeSettingses;
    }

    public boolean isOnlyOne() {
	return onlyOne;
    }
    
    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
	this.geoPoint = geoPoint;
    }

    public void setNeedPrivilegeSettingses(boolean needPrivilegeSettingses) {
	this.needPrivilegeSettingses = needPrivilegeSettingses;
    }

    @Override
    public void validate() {
	// Page numbering starts at 0, so 0 is accepted and -1 fails.
	Validator.checkArgument("page is negative", this.page >= 0);

	// 0 is the value set by the plain constructor and the one-argument factory, so requests that
	// never choose a hole count still pass.
	Validator.checkArgument(
		"holeCount should be 0, 9 or 18",
		this.holeCount == 0 || this.holeCount == 9 || this.holeCount == 18);
    }
}
