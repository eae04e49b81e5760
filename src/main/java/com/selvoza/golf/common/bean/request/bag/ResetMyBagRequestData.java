/*
 * Carries a reset-my-bag request that has no fields of its own. validate() is empty, so nothing is
 * checked. Its annotations mark it deprecated and AES_USER-encrypted, and tie it to client
 * versions.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class ResetMyBagRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	@Override
	public void validate() {
	}
}
