/*
 * Request payload without fields for the blocking list, tagged AES_USER and client version 7.0;
 * validate never rejects it.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetBlockingsRequestData extends ApiRequestData {
	@Override
	public void validate() {
		// nothing to validate
	}
}
