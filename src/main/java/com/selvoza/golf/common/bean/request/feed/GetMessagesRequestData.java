/*
 * Request for a batch of messages by id, annotated for AES_USER_OR_COMMON encryption. The
 * constructor stores the list without checking it. A null or empty list is rejected only when
 * validate() calls Validator.checkNotEmptyCollection.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(12)
public class GetMessagesRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private List<MessageId> messageIds;

    public GetMessagesRequestData(List<MessageId> messageIds) {
        this.messageIds = messageIds;
    }

    public List<MessageId> getMessageIds() {
        return messageIds;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("messageIds", messageIds);
    }
}
