/*
 * Request naming a single register invitation by id. validate rejects a missing or empty id, and
 * since there is no setter, the id must be supplied to the constructor.
 */
package com.selvoza.golf.common.bean.request.user.registerinvitation;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_2)
public class GetRegisterInvitationEntryRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private RegisterInvitationId id;
	
	public GetRegisterInvitationEntryRequestData(RegisterInvitationId id) {
		this.id = id;
	}

	public RegisterInvitationId getId() {
		return id;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("id", id);
	}

}
