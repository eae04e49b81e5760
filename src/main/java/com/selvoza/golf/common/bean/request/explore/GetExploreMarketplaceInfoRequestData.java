/*
 * Request body for the marketplace variant of the explore info call. It adds no fields and passes
 * the location straight to its parent, and is marked for per-user AES encryption.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class GetExploreMarketplaceInfoRequestData extends GetExploreInfoRequestData
{
	private static final long serialVersionUID = 1L;

	public GetExploreMarketplaceInfoRequestData(GeoPoint location)
	{
		super(location);
	}
}
