/*
 * Request payload for received group invitations, tagged AES_USER and Since(5), with one optional
 * flag and a validate that never rejects.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class GetGroupInvitationsRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false unless setMarkGroupInvitationRead is called; the field carries its own 6.0
	 * client-version tag apart from the class's Since(5).
	 */
	@Since(clientVersion = ClientVersion.VERSION_6_0)
	private boolean markGroupInvitationRead;

	public boolean isMarkGroupInvitationRead() {
		return this.markGroupInvitationRead;
	}

	public void setMarkGroupInvitationRead(boolean markGroupInvitationRead) {
		this.markGroupInvitationRead = markGroupInvitationRead;
	}

	@Override
	public void validate() {
		// nothing to validate
	}
}
