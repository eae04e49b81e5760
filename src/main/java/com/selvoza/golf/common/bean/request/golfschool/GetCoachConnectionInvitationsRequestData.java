/*
 * Asks for coach connection invitations for one inviter identity. The identity is checked for null
 * twice: once on construction and again in validate. The request is marked AES_USER.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_20)
public class GetCoachConnectionInvitationsRequestData extends ApiRequestData {
	
	/**
	 * Fixing the Java serialization version keeps serialized instances compatible as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private GolfSchoolIdentity inviterIdentity;
	
	public GetCoachConnectionInvitationsRequestData(final GolfSchoolIdentity inviterIdentity) {
		Preconditions.checkNotNull(inviterIdentity);
		this.inviterIdentity = inviterIdentity;
	}

	public GolfSchoolIdentity getInviterIdentity() {
		return inviterIdentity;
	}

	@Override
	public void validate() {
		// Repeats the constructor's null check, so an instance that reached this point without the
		// constructor is still checked.
		Validator.checkNotNull("inviterIdentity", inviterIdentity);
	}

}
