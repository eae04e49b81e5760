/*
 * Lists the kinds of chat message. Chat.validate ties each kind to the payload it must or may
 * carry, and the Since and DeprecatedSince markers record the client version that added or retired
 * each constant.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public enum ChatType {
	UNKNOWN,
	TEXT,
	
	@Since(clientVersion = ClientVersion.VERSION_15_0)
	ROBOT_REFERENCE_VIDEO,
	
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	MEDIAS,
	
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	ROUND,
	
	/**
	 * Chat.validate rejects this constant outright. Clients must send ROUND_NOTE2 with a
	 * roundNoteInfo payload instead.
	 */
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_10)
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	ROUND_NOTE,
	
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	ROUND_RECAP,
	
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	INDOOR_PRACTICE_LOG,
	
	@Since(clientVersion = ClientVersion.VERSION_15_10)
	ROUND_NOTE2,
	
	;

}
