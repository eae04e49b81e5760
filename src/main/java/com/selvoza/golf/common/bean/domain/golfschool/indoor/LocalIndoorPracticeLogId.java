/*
 * Client-side identifier for an indoor practice log, tied to a UserId owner through BaseLocalId;
 * it can be built from the string alone or together with the owning user.
 */
package com.selvoza.golf.common.bean.domain.golfschool.indoor;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_15_5)
public class LocalIndoorPracticeLogId extends BaseLocalId<UserId> {
	private static final long serialVersionUID = 1L;

	public LocalIndoorPracticeLogId(String id) {
		super(id);
	}

	public LocalIndoorPracticeLogId(UserId forWhom, String id) {
		super(forWhom, id);
	}

}
