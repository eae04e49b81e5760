/*
 * Requests the history of improvement plans. It carries no fields, so validate has nothing to
 * check.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since (clientVersion=ClientVersion.VERSION_9_8)
public class GetHistoryImprovementPlansRequestData extends ApiRequestData {

	@Override
	public void validate() {
		// do nothing
	}

}
