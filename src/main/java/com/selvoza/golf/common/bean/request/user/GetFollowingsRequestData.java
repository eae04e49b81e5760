/*
 * Request payload with no fields for the list of followed users, tagged AES_USER; validate never
 * rejects it.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
public class GetFollowingsRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	@Override
	public void validate() {
		// nothing to validate
	}
}
