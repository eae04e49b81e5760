/*
 * Typed local capture identifier over BaseLocalId<UserId>; constructors take a value alone or with
 * an owner UserId and pass them straight to the superclass.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_12_7)
public class LocalCaptureId extends BaseLocalId<UserId> {

	public LocalCaptureId(String value) {
		super(value);
	}

	public LocalCaptureId(UserId owner, String value) {
		super(owner, value);
	}
}
