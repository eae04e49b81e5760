/*
 * Enumerates the kinds of chat participant. The two enterprise constants carry a later @Since
 * client version than the enum itself.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public enum ChatterType {
	UNKNOWN,
	SYSTEM, 
	USER,
	@Since(clientVersion = ClientVersion.VERSION_8_0)
	ENTERPRISE_PRODUCT_CHATTER,
	@Since(clientVersion = ClientVersion.VERSION_8_0)
	ENTERPRISE_USER_CHATTER
}
