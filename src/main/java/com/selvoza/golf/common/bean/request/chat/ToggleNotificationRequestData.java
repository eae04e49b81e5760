/*
 * Request to mute or unmute notifications for one conversation. The conversation id is the only
 * validated field.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class ToggleNotificationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ConversationId conversationId;

    /**
     * true asks to mute and false to unmute; the flag is sent as is.
     */
    private boolean mute;

    public ToggleNotificationRequestData(ConversationId conversationId, boolean mute) {
        this.conversationId = conversationId;
        this.mute = mute;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    public boolean isMute() {
        return mute;
    }

    @Override
    public void validate() {
        // Either boolean value is acceptable, so only the id is checked.
        Validator.checkIdNotEmpty("conversationId", conversationId);
    }

}
