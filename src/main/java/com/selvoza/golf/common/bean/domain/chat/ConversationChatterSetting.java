/*
 * Records that one chatter has hidden one conversation, why, and when, stored in the chat database
 * under a composite primary key of conversationId then chatterId. The three-argument constructor
 * stamps the hide time with Clock.now(), while the four-argument one takes it from the caller.
 * Neither constructor checks its arguments, though chatterId is annotated @NotNull.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

import app.util2.Clock;

@Entity(database = "chat")
@Server
@Since(clientVersion = ClientVersion.VERSION_8_0)
public class ConversationChatterSetting implements Serializable {

    @Server
    public enum HideReason {
        MESSAGE_TO_ALL,
        USER_MANUAL_HIDE
    }

    private static final long serialVersionUID = 1L;

    @Primary
    private ConversationId conversationId;

    @NotNull
    @Primary(order = 1)
    private ChatterId chatterId;

    private HideReason hideReason;

    private long hideTimestamp;

    public ConversationChatterSetting(
            ConversationId conversationId, ChatterId chatterId,
            HideReason hideReason) {
        this(conversationId, chatterId, hideReason, Clock.now());
    }

    /**
     * Stores every value as given. An explicit hideTimestamp lets a caller set a hide time other
     * than the current Clock.now().
     */
    public ConversationChatterSetting(
            ConversationId conversationId, ChatterId chatterId,
            HideReason hideReason, long hideTimestamp) {
        super();
        this.conversationId = conversationId;
        this.chatterId = chatterId;
        this.hideReason = hideReason;
        this.hideTimestamp = hideTimestamp;
    }

    public ChatterId getChatterId() {
        return chatterId;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    public HideReason getHideReason() {
        return hideReason;
    }

    public long getHideTimestamp() {
        return hideTimestamp;
    }

    public void setChatterId(ChatterId chatterId) {
        this.chatterId = chatterId;
    }

    public void setConversationId(ConversationId conversationId) {
        this.conversationId = conversationId;
    }

    public void setHideReason(HideReason hideReason) {
        this.hideReason = hideReason;
    }
    public void setHideTimestamp(long hideTimestamp) {
        this.hideTimestamp = hideTimestamp;
    }
}
