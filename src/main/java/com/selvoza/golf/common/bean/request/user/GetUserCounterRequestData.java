/*
 * Request for the caller's user counter. It carries no fields of its own, and validate() is empty,
 * so every instance passes validation.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_10_2)
public class GetUserCounterRequestData extends ApiRequestData {

	@Override
	public void validate() {}

}
