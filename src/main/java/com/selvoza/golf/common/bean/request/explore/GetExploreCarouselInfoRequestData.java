/*
 * Request payload for a carousel explore category page. It adds no fields of its own: the category
 * id, optional location and paging cursor pass straight to GetExploreCategoryInfoRequestData,
 * whose validate() this class inherits.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class GetExploreCarouselInfoRequestData extends GetExploreCategoryInfoRequestData {

    private static final long serialVersionUID = 1L;

    public GetExploreCarouselInfoRequestData(ExploreCategoryId id,
            GeoPoint geoPoint, String cursor) {
        super(id, geoPoint, cursor);
    }

}
