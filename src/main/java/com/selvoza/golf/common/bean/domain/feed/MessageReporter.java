/*
 * Records a report filed against a message, with the message id as the primary key returned by
 * getId. One constructor takes a user and report reasons, the other an enterprise user without
 * reasons; both pass the reporter to BaseReporter first and then require a non-null message id.
 */
package com.selvoza.golf.common.bean.domain.feed;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

@Entity(database = "message", replicaSet = "feed")
@Since(4)
public class MessageReporter extends BaseReporter<MessageId> {
    @Primary
    private MessageId messageId;

    public MessageReporter(MessageId messageId, UserId id, List<ReportReason> reasons) {
        super(id, reasons);

        checkNotNull(messageId);
        this.messageId = messageId;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    @Override
    public MessageId getId() {
        return messageId;
    }

    public MessageReporter(MessageId messageId, EnterpriseUserId id) {
        super(id);

        checkNotNull(messageId);
        this.messageId = messageId;
    }
}
