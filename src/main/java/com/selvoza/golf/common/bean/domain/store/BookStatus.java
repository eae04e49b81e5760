package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

@Server
@Since(clientVersion = ClientVersion.VERSION_7_7)
public enum BookStatus {

	// All items booked
	BOOKED,

	// Some items booked
	PARTIALLY_BOOKED,

	// Nothing is booked
	UNBOOKED,
}
