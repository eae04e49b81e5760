/*
 * Encrypted request, from client 10.3, transferring one Practice2 entry to a receiver. The public
 * constructor sets only a user-id receiver, so localPlayerReceiver stays null unless it is set
 * outside this constructor. That field is deprecated from client 14.6.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_10_3)
public class TransferPractice2RequestData extends ApiRequestData {

    private Practice2Id practice2Id;
    private UserId receiverId;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_6)
    @Deprecated
    private LocalPlayer localPlayerReceiver;

    public TransferPractice2RequestData(Practice2Id practice2Id, UserId receiverId) {
        Preconditions.checkNotNull(practice2Id);
        Preconditions.checkNotNull(receiverId);

        this.practice2Id = practice2Id;
        this.receiverId = receiverId;
    }

    public Practice2Id getPractice2Id() {
        return practice2Id;
    }

    public UserId getReceiverId() {
        return receiverId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("practice2Id", practice2Id);
        // The two receiver forms exclude each other. With a local player, receiverId must be null
        // and the player must pass its own validate. Without one, receiverId must be a non-empty
        // id. For example, a request with both set fails at checkNull, and one with neither set
        // fails at checkIdNotEmpty.
        if (localPlayerReceiver != null) {
            Validator.checkNull("receiverId", receiverId);
            Validator.checkNotNull("localPlayerReceiver", localPlayerReceiver);
            localPlayerReceiver.validate();
        } else {
            Validator.checkIdNotEmpty("receiverId", receiverId);
        }
    }
}
