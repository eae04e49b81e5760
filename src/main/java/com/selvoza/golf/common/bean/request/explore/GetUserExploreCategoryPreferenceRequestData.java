/*
 * Request for the current user's explore category preferences. It carries no fields, so validate
 * has nothing to check and accepts every instance.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class GetUserExploreCategoryPreferenceRequestData extends ApiRequestData
{
	private static final long serialVersionUID = 1L;

	@Override
	public void validate()
	{
		// no-op
	}
}
