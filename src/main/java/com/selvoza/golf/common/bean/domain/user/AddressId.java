/*
 * Typed identifier for an Address; it passes its string to BaseId and adds nothing of its own.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_6_7)
public class AddressId extends BaseId {

	private static final long serialVersionUID = 1L;

	public AddressId(String id) {
		super(id);
	}

}
