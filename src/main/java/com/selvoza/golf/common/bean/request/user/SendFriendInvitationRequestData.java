/*
 * Asks to send one friend invitation, addressed by either a UserId or a VendorId, with an optional
 * message and a contact-friend flag set afterward. Each constructor sets only its own target.
 * validate requires at least one target, limits a non-empty message to 140 characters, and rejects
 * a user id that UserId.isEnterpriseUserId flags.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.vendor.VendorId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class SendFriendInvitationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private UserId userId;
    private VendorId vendorId;
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private String message;

    @Since(clientVersion = ClientVersion.VERSION_14_20)
    private boolean isContactFriend;

    /**
     * Leaves vendorId null; the VendorId constructor likewise leaves userId null.
     */
    public SendFriendInvitationRequestData(UserId userId) {
        this.userId = userId;
    }

    public SendFriendInvitationRequestData(VendorId vendorId) {
        this.vendorId = vendorId;
    }

    public String getMessage() {
        return message;
    }

    public UserId getUserId() {
        return userId;
    }

    public VendorId getVendorId() {
        return vendorId;
    }

    public boolean isContactFriend() {
        return isContactFriend;
    }

    public void setContactFriend(boolean isContactFriend) {
        this.isContactFriend = isContactFriend;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void validate() {
        Validator.checkAnyNotNull("userId, vendorId should not be all empty.", userId, vendorId);
        // A null or empty message skips the length check. A message of 140 characters passes and
        // one of 141 fails.
        if (!Strings.isNullOrEmpty(message)) {
            Validator.checkTrue("message should be no longer than 140", message.length() <= 140);
        }
        if (userId != null) {
            Validator.checkTrue("user id cannot be enterprise userId", !UserId.isEnterpriseUserId(userId));
        }
    }
}
