/*
 * Typed local practice group identifier over BaseLocalId<UserId>; constructors take a value alone
 * or with an owner UserId and pass them straight to the superclass.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class LocalPracticeGroupId extends BaseLocalId<UserId> {

	public LocalPracticeGroupId(String value) {
		super(value);
	}

	public LocalPracticeGroupId(UserId owner, String localIdValue) {
		super(owner, localIdValue);
	}
}
