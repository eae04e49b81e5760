/*
 * Request payload for one explore category page: a category id, an optional location and a paging
 * cursor handed to the base page request. validate() requires a non-empty category id. When a
 * location is given, it rejects one that is unknown or invalid. A null location skips both checks.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_9)
public class GetExploreCategoryInfoRequestData extends BasePageRequestData {

    private static final long serialVersionUID = 1L;

    private ExploreCategoryId categoryId;
    /**
     * Optional, and only checked by validate() when non-null.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private GeoPoint geoPoint;

    public GetExploreCategoryInfoRequestData(ExploreCategoryId categoryId, GeoPoint geoPoint, String cursor) {
        super(cursor);
        this.categoryId = categoryId;
        this.geoPoint = geoPoint;
    }

    public ExploreCategoryId getCategoryId() {
        return categoryId;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("categoryId", categoryId);
        // The unknown check runs first with its own message, so an unknown point is reported as
        // unknown rather than as invalid.
        if (geoPoint != null) {
            Validator.checkFalseWithMessage("geoPoint is unknown", geoPoint.isUnKnown());
            Validator.checkArgument("geoPoint is invalid", geoPoint.isValid());
        }
    }

}
