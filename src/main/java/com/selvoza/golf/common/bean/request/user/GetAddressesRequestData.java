/*
 * Request payload with no fields of its own for fetching the user's addresses; it is tagged for
 * AES_USER encryption and client version 6.7, and validate accepts every instance.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class GetAddressesRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	@Override
	public void validate() {
		// nothing to validate
	}
}
