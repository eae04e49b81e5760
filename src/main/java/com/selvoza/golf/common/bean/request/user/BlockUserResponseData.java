/*
 * Response to a block or unblock request, built in one of two shapes. The success shape holds the
 * topic message and its replies. The error shape holds only a non-null ErrorCode. In the success
 * shape errorCode stays null, so a null code, not ErrorCode.SUCCESS, marks that shape.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class BlockUserResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private Message topicMessage;

    private List<Reply> replies;

    /**
     * Leaves errorCode null. Both arguments are stored as given, without null checks.
     */
    public BlockUserResponseData(Message message, List<Reply> replies) {
        topicMessage = message;
        this.replies = replies;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public Message getTopicMessage() {
        return topicMessage;
    }

    /**
     * A null errorCode throws NullPointerException, so this shape always has a code. topicMessage
     * and replies stay null.
     */
    public BlockUserResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    public static enum ErrorCode {
        SUCCESS, UNKNOWN, NO_ACCESS,

        /**
         * Tagged with a later client version than the other three constants.
         */
        @Since(clientVersion = ClientVersion.VERSION_14_31)
        COACH_CONNECTION_EXISTED
    }

}
