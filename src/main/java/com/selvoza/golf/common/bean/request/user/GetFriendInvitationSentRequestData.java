/*
 * Request payload with no fields for friend invitations the user has sent, tagged AES_USER and
 * Since(6); validate never rejects it.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(6)
public class GetFriendInvitationSentRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	@Override
	public void validate() {
		// nothing to validate
	}
}
