/*
 * Stores a like or reply notification addressed to one user about one message. Instances come only
 * from ofLike and ofReply, which share a private constructor that requires receiver, type, message
 * and acting user, wraps that user in a one-element list and stamps the current Clock time. A
 * single timestamp field serves both the page timestamp and the server timestamp, so setTimestamp
 * changes both. Content is excluded from persistence and must be filled in with setContent after
 * loading.
 */
package com.selvoza.golf.common.bean.domain.feed;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;

@Deprecated
@DeprecatedSince(12)
@Entity(database = "message", replicaSet = "feed")
@Since(2)
public class MessageNotification implements PageEntity<MessageId>, WithTimestamp, Serializable {
    public enum Type {
        UNKNOWN, REPLY, LIKE
    }

    private static final long serialVersionUID = 1L;

    @NotNull
    @Server
    @Index
    private UserId receiverId;
    @NotNull
    private Type type;
    @NotNull
    private MessageId messageId;
    private ReplyId replyId;

    @NoPersistence
    private String content;

    /**
     * Holds exactly one user when built by the constructor; getUserId reads its first element.
     */
    @NotNull
    private List<UserId> userIds;
    private long timestamp;

    private MessageNotification(UserId receiverId, Type type, MessageId messageId, UserId userId) {
        checkNotNull(receiverId);
        checkNotNull(type);
        checkNotNull(messageId);
        checkNotNull(userId);

        this.receiverId = receiverId;
        this.type = type;
        this.messageId = messageId;
        this.userIds = Lists.newArrayList(userId);
        this.timestamp = Clock.now();
    }

    public static MessageNotification ofLike(UserId receiverId, MessageId messageId, UserId userId) {
        MessageNotification message = new MessageNotification(receiverId, Type.LIKE, messageId, userId);
        return message;
    }

    /**
     * replyId is assigned after construction and is not null-checked; ofLike leaves it null.
     */
    public static MessageNotification ofReply(UserId receiverId, MessageId messageId, ReplyId replyId, UserId userId) {
        MessageNotification message = new MessageNotification(receiverId, Type.REPLY, messageId, userId);
        message.replyId = replyId;
        return message;
    }

    public String getContent() {
        return content;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    public UserId getReceiverId() {
        return receiverId;
    }

    public ReplyId getReplyId() {
        return replyId;
    }

    @Override
    public long getServerTimestamp() {
        return timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public Type getType() {
        return type;
    }

    public UserId getUserId() {
        // Relies on the constructor putting the acting user in the list.
        return userIds.get(0);
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public MessageId getPageEntityId() {
        return messageId;
    }
}
