/*
 * Encrypted request, from client 12.5, transferring one practice group to a receiver. The public
 * constructor requires a non-null group id and user-id receiver. The deprecated
 * localPlayerReceiver stays null unless it is set outside this constructor, and it is marked
 * deprecated from client 14.6.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class TransferPracticeGroupRequestData extends ApiRequestData {

    private PracticeGroupId groupId;
    private UserId receiverId;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_6)
    @Deprecated
    private LocalPlayer localPlayerReceiver;

    public TransferPracticeGroupRequestData(PracticeGroupId groupId, UserId receiverId) {
        Preconditions.checkNotNull(groupId);
        Preconditions.checkNotNull(receiverId);

        this.groupId = groupId;
        this.receiverId = receiverId;
    }

    public PracticeGroupId getGroupId() {
        return groupId;
    }

    public UserId getReceiverId() {
        return receiverId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("groupId", groupId);
        // The two receiver forms exclude each other. With a local player, receiverId must be null
        // and the player must pass its own validate. Otherwise, receiverId must be a non-empty id.
        // For example, a request built by the constructor has no local player and takes the else
        // branch.
        if (localPlayerReceiver != null) {
            Validator.checkNull("receiverId", receiverId);
            Validator.checkNotNull("localPlayerReceiver", localPlayerReceiver);
            localPlayerReceiver.validate();
        } else {
            Validator.checkIdNotEmpty("receiverId", receiverId);
        }
    }
}
