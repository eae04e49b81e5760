/*
 * Typed local identifier over BaseLocalId<UserId>; constructors take a value alone or with an
 * owner UserId and pass them straight to the superclass.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_8_28)
public class LocalPractice2Id extends BaseLocalId<UserId> {

	public LocalPractice2Id(String value) {
		super(value);
	}

	public LocalPractice2Id(UserId owner, String localId) {
		super(owner, localId);
	}
}
