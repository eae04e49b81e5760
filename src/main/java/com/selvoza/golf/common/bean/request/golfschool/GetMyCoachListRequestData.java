/*
 * Asks for one page of the user's coach list. The start cursor is handed to BasePageRequestData as
 * its page token.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

/*
 * Returns the coach list of an user.
 * 
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class GetMyCoachListRequestData extends BasePageRequestData {

	public GetMyCoachListRequestData(String startCursor) {
		super(startCursor);
	}

	/**
	 * Checks nothing, so a null or empty cursor is accepted here.
	 */
	@Override
	public void validate() {
	}

}
