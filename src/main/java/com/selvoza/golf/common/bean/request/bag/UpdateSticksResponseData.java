/*
 * Reply to an update-sticks call, adding nothing to BaseSticksResponseData beyond its
 * serialVersionUID.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class UpdateSticksResponseData extends BaseSticksResponseData {

	private static final long serialVersionUID = 1L;

}
