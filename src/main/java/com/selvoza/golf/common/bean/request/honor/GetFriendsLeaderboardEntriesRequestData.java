/*
 * Request for friends leaderboard entries that carries no fields, so validate has nothing to check
 * and accepts every instance.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(11)
@Encryption(Encryption.Type.AES_USER)
public class GetFriendsLeaderboardEntriesRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	@Override
	public void validate() {
	}

}
