/*
 * Request that targets either a message or a reply. Each constructor sets one id, throws on null
 * and leaves the other id null.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_8)
public class GetMessageLikersRequestData extends ApiRequestData {
    private MessageId messageId;

    private ReplyId replyId;

    public GetMessageLikersRequestData(MessageId messageId) {
        Preconditions.checkNotNull(messageId);
        this.messageId = messageId;
    }

    public GetMessageLikersRequestData(ReplyId replyId) {
        Preconditions.checkNotNull(replyId);
        this.replyId = replyId;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    public ReplyId getReplyId() {
        return replyId;
    }

    /**
     * Passes when at least one id is non-null, and fails with the given message when both are
     * null. It does not reject both ids being set.
     */
    @Override
    public void validate() {
        Validator.checkAnyNotNull(
                "messageId and replyId should not be all empty", messageId,
                replyId);
    }
}
