/*
 * Typed wrapper over BaseId for stick identifiers, keeping them distinct at compile time from
 * brand and model ids.
 */
package com.selvoza.golf.common.bean.domain.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class StickId extends BaseId {

	private static final long serialVersionUID = 1L;

	public StickId(String value) {
		super(value);
	}
}
