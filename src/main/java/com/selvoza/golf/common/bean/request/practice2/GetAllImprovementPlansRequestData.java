/*
 * Requests improvement plans with a single flag, which the constructor stores and the getter
 * exposes. validate checks nothing, since a boolean has no invalid value.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since (clientVersion=ClientVersion.VERSION_14_5)
public class GetAllImprovementPlansRequestData extends ApiRequestData {

	boolean onlyTipOfToday;
	
	public GetAllImprovementPlansRequestData (boolean onlyTipOfToday) {
		this.onlyTipOfToday = onlyTipOfToday;
	}
	
	public boolean isOnlyTipOfToday () {
		return onlyTipOfToday;
	}
	
	@Override
	public void validate() {
		// nothing to validate
	}
	
}
