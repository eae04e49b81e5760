/*
 * Empty user-launch request marked for AES_USER encryption and VERSION_8_19. validate accepts
 * every instance, since there are no fields to check.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_19)
public class UserLaunchRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	@Override
	public void validate() {
		// always valid
	}

}
