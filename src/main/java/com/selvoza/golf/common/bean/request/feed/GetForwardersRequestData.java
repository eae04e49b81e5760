/*
 * Request that names one message by id. The constructor throws on a null id, and validate()
 * further requires the id to be non-empty through Validator.checkIdNotEmpty.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_9)
public class GetForwardersRequestData extends ApiRequestData {
    private MessageId messageId;

    public GetForwardersRequestData(MessageId messageId) {
        Preconditions.checkNotNull(messageId);
        this.messageId = messageId;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    /**
     * Covers what the constructor's null check cannot, since a non-null id may still be empty.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("messageId", messageId);
    }
}
