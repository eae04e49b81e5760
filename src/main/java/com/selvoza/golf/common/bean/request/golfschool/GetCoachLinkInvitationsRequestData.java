/*
 * Asks for the caller's coach link invitations. It has no fields, so the request carries nothing
 * but what ApiRequestData holds.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_20)
public class GetCoachLinkInvitationsRequestData extends ApiRequestData {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Left empty because there is no field to check.
	 */
	@Override
	public void validate() {
	}
	
}
