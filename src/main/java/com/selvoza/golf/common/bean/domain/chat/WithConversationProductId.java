/*
 * Contract for types that can report which conversation product they relate to.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public interface WithConversationProductId {
    ConversationProductId getConversationProductId();
}
