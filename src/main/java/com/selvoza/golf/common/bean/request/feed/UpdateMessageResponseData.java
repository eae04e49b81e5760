/*
 * Holds the outcome of a message or reply edit: an error code, the updated message, or the updated
 * reply. Each constructor sets exactly one of the three fields and leaves the others null, so
 * callers check which getter returns non-null.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class UpdateMessageResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * The message and reply constructors leave errorCode null rather than SUCCESS.
     */
    public UpdateMessageResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public UpdateMessageResponseData(Message message) {
        Preconditions.checkNotNull(message);
        this.message = message;
    }

    public UpdateMessageResponseData(Reply reply) {
        Preconditions.checkNotNull(reply);
        this.reply = reply;
    }

    private ErrorCode errorCode;
    private Message message;
    private Reply reply;

    public static enum ErrorCode {
        SUCCESS, UNKNOWN, REPLY_ALREADY_DELETED, TOPIC_ALREADY_DELETED
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Message getMessage() {
        return message;
    }

    public Reply getReply() {
        return reply;
    }

}
