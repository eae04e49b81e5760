/*
 * Request to block or unblock another user. It can also point at the offending message or reply
 * and give report reasons. Instances come only from ofBlock or ofUnblock, which fix userId and the
 * block flag. messageId, replyId and reportReasons are added afterwards by setters. validate then
 * checks that the combination fits the block flag.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;
import com.selvoza.golf.common.bean.domain.feed.ReportReason;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class BlockUserRequestData extends ApiRequestData {

    @Since(clientVersion = ClientVersion.VERSION_15_32)
    private MessageId messageId;

    @Since(clientVersion = ClientVersion.VERSION_15_32)
    private ReplyId replyId;

    @Since(clientVersion = ClientVersion.VERSION_15_32)
    private List<ReportReason> reportReasons;

    private boolean block;

    private UserId userId;

    /**
     * Private, so the block flag can only be fixed through the two factories, and userId is
     * null-checked before it arrives here.
     */
    private BlockUserRequestData(UserId userId, boolean block) {
        this.userId = userId;
        this.block = block;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null id before any object is
     * built. The same holds in ofUnblock.
     */
    public static BlockUserRequestData ofBlock(UserId userId) {
        Preconditions.checkNotNull(userId);
        return new BlockUserRequestData(userId, true);
    }

    public static BlockUserRequestData ofUnblock(UserId userId) {
        Preconditions.checkNotNull(userId);
        return new BlockUserRequestData(userId, false);
    }

    public MessageId getMessageId() {
        return messageId;
    }

    public ReplyId getReplyId() {
        return replyId;
    }

    public List<ReportReason> getReportReasons() {
        return reportReasons;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isBlock() {
        return block;
    }

    public void setMessageId(MessageId messageId) {
        this.messageId = messageId;
    }

    public void setReplyId(ReplyId replyId) {
        this.replyId = replyId;
    }

    public void setReportReasons(List<ReportReason> reportReasons) {
        this.reportReasons = reportReasons;
    }

    @Override
    public void validate() {
        // Runs first, so an empty userId fails before the report-reason or target checks are
        // reached.
        Validator.checkIdNotEmpty("userId", userId);
        // report reasons are only allowed when blocking
        if (!CollectionUtils.isEmpty(reportReasons)) {
            Validator.checkValid(block);
        }
        // The exactly-one check runs only when blocking and at least one target is given. With
        // both messageId and replyId set on a block, it fails. With neither set, it is skipped. On
        // an unblock, either target passes unchecked here.
        if (block && (messageId != null || replyId != null)) {
            Validator.checkExactlyOneNotNull("messageId and replyId should be set one", messageId, replyId);
        }
    }

}
