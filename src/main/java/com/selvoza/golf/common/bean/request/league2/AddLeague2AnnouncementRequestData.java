/*
 * Request bean for a league announcement, with both fields fixed at construction and no setters;
 * validate() then bounds the content length.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Announcement;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Posts an announcement to a league. Both arguments are required, so validate() can read the
 * content's length without a null check.
 */
@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class AddLeague2AnnouncementRequestData extends ApiRequestData {

    private League2Id league2Id;
    private String content;

    public AddLeague2AnnouncementRequestData(League2Id league2Id, String content) {
        Preconditions.checkNotNull(league2Id);
        // Null or empty content throws IllegalArgumentException, but content made only of spaces
        // passes, because it is not trimmed.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
        this.league2Id = league2Id;
        this.content = content;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("league2Id", league2Id);
        // The limit is inclusive: content whose length equals MAX_CONTENT_LENGTH passes, and one
        // character more fails, with the message reporting the actual length. length() counts
        // UTF-16 units, so a character outside the basic plane counts as two.
        Validator.checkArgument("content too long, length: " + content.length(),
                content.length() <= League2Announcement.MAX_CONTENT_LENGTH);
    }
}
