/*
 * Carries a request to change who can see a feed message, either through a visibility setting with
 * an optional list of excluded users or by targeting a group. The message id is fixed at
 * construction. setVisibility and setGroupId fill in the rest, and validate keeps the two modes
 * from being mixed.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_12_6)
public class UpdateVisibilityRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    public UpdateVisibilityRequestData(MessageId messageId) {
        Preconditions.checkNotNull(messageId);
        this.messageId = messageId;
    }

    private MessageId messageId;
    private Visibility visibility;
    
    @Since(clientVersion = ClientVersion.VERSION_15_31)
    private List<UserId> invisibleUserIds;

    @Since(clientVersion = ClientVersion.VERSION_12_9)
    private GroupId groupId;
    
    public GroupId getGroupId() {
        return groupId;
    }

    public List<UserId> getInvisibleUserIds() {
        return invisibleUserIds;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setGroupId(GroupId groupId) {
        this.groupId = groupId;
    }
    
    /**
     * Sets visibility and the excluded users together so that Visibility.isNotNullAndValid can
     * judge them as a pair. A failing pair throws IllegalArgumentException before either field is
     * assigned.
     */
    public void setVisibility(Visibility newVisibility,
            List<UserId> newInvisibleUserIds) {
        Preconditions.checkArgument(Visibility.isNotNullAndValid(
                newVisibility, newInvisibleUserIds));
        this.visibility = newVisibility;
        this.invisibleUserIds = newInvisibleUserIds;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("messageId", messageId);
        // With a group id set, the request may carry no real visibility: visibility must be null
        // or UNKNOWN, and invisibleUserIds must be null.
        if (groupId != null) {
            Validator
                    .checkArgument("invalid visibility",
                            visibility == null || visibility == Visibility.UNKNOWN);
            Validator.checkNull("invisibleUserIds", invisibleUserIds);
        } else {
            // Without a group, the visibility and the user list must pass the same pair check that
            // setVisibility applies, which also covers a request where setVisibility was never
            // called.
            Validator
                    .checkArgument("invalid visibility", Visibility.isNotNullAndValid(
                            visibility, invisibleUserIds));
        }
    }

}
