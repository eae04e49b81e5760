/*
 * Conversation kinds that ConversationId derives from the count and position of ':' in an id.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public enum ConversationType {
    UNKNOWN, SINGLE, GROUP;
}
