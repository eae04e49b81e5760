/*
 * Parameterless request for register invitations, marked for AES_USER encryption. With no fields,
 * validate has nothing to check and accepts every instance.
 */
package com.selvoza.golf.common.bean.request.user.registerinvitation;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_2)
public class GetRegisterInvitationsRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	@Override
	public void validate() {
	}

}
