/*
 * Primary-key type for Chat: a plain BaseId subtype that adds no parsing or checks of its own to
 * the wrapped string.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class ChatId extends BaseId {

	private static final long serialVersionUID = 1L;

	public ChatId(String id) {
		super(id);
	}
	
}
