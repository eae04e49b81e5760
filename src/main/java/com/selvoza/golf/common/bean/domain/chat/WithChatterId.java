/*
 * Contract for types that expose a chatter id; ConversationProductId implements it.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public interface WithChatterId {
    ChatterId getChatterId();
}
