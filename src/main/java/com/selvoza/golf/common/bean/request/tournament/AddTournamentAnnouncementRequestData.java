/*
 * Request to add announcement text to a tournament, marked as available from client 13.10. The
 * constructor rejects a null id with NullPointerException and null or empty content with
 * IllegalArgumentException. validate then re-checks the id and caps the content length.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_10)
public class AddTournamentAnnouncementRequestData extends ApiRequestData {

    private TournamentId tournamentId;
    private String content;

    public AddTournamentAnnouncementRequestData(TournamentId tournamentId, String content) {
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
        this.tournamentId = tournamentId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
        // content.length() is read without a null check, so content must be non-null here, as the
        // constructor requires. Length counts UTF-16 chars: 1024 passes, 1025 fails, and the
        // actual length goes into the message.
        Validator.checkArgument("content too long, length: " + content.length(),
                content.length() <= 1024L);
    }

}
