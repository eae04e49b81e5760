/*
 * Carries a gift card id plus a recipient name, an email and optional message text for a gift card
 * send request, and checks them in validate. The constructor stores all four values without
 * checks. validate reassigns name and email in place, so the getters return the
 * StringUtils.trimmed forms only after validate has run.
 */
package com.selvoza.golf.common.bean.request.giftcard;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.giftcard.GiftCardId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.StringUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_3)
public class SendGiftCardRequestData extends ApiRequestData {
    public SendGiftCardRequestData(GiftCardId giftCardId, String name,
                                   String email, String content) {
        this.giftCardId = giftCardId;
        this.name = name;
        this.email = email;
        this.content = content;
    }

    // Getters.

    public String getContent() {
        return content;
    }

    public String getEmail() {
        return email;
    }

    public GiftCardId getGiftCardId() {
        return giftCardId;
    }

    public String getName() {
        return name;
    }

    // Setters.

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    // ApiRequestData methods.

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("giftCardId", giftCardId);

        // Reassigns name before checking it, so the emptiness check, the length check and later
        // getName calls all see the trimmed value.
        name = StringUtils.trimmed(name);
        Validator.checkNotEmptyUntrimmed("name", name);
        // Strict less-than: a 199-character name passes and a 200-character name fails.
        Validator.checkArgument("content too long.", name.length() < 200);

        email = StringUtils.trimmed(email);
        Validator.checkNotEmptyUntrimmed("email", email);

        // Content is optional: null skips the check; otherwise up to 1023 characters pass and 1024
        // fail. Content is not trimmed, so spaces count toward the limit.
        if (content != null) {
            Validator.checkArgument("content too long.", content.length() < 1024);
        }
    }

    // Private fields.

    private GiftCardId giftCardId;
    private String name;
    private String email;
    private String content;
}
