/*
 * Typed string identifier for an indoor practice log, given to the log through setIdForCreate.
 */
package com.selvoza.golf.common.bean.domain.golfschool.indoor;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_15_5)
public class IndoorPracticeLogId extends BaseId {

	public IndoorPracticeLogId(String id) {
		super(id);
	}

}
