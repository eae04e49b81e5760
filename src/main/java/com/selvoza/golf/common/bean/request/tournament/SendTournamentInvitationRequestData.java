/*
 * Requests an invitation to one tournament for a single recipient, addressed either by email or by
 * userId, with an optional invitationUrl. Fields are set only through the constructors, and the
 * three-argument form delegates with a null invitationUrl. validate then requires a non-empty
 * tournamentId and exactly one recipient.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(8)
public class SendTournamentInvitationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private TournamentId tournamentId;

    private String email;

    private UserId userId;

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private String invitationUrl;

    public SendTournamentInvitationRequestData(TournamentId tournamentId, String email, UserId userId,
            String invitationUrl)
    {
        this.tournamentId = tournamentId;
        this.email = email;
        this.userId = userId;
        this.invitationUrl = invitationUrl;
    }

    /**
     * Leaves invitationUrl null.
     */
    public SendTournamentInvitationRequestData(TournamentId tournamentId, String email, UserId userId) {
        this(tournamentId, email, userId, null);
    }

    public String getEmail() {
        return this.email;
    }

    public String getInvitationUrl() {
        return this.invitationUrl;
    }

    public TournamentId getTournamentId() {
        return this.tournamentId;
    }

    public UserId getUserId() {
        return this.userId;
    }
    
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", this.tournamentId);
        // True when no recipient is given. For example, email "" with userId null makes both
        // halves true, and the message marks this state as rejected.
        Validator.checkFalseWithMessage("both userId and email are null or empty.", 
        		Strings.isNullOrEmpty(email) && userId == null);
        // True when both recipients are given, such as a non-empty email alongside a userId. With
        // the check above, this leaves exactly one of the two present.
        Validator.checkFalseWithMessage("both userId and email are not null or not empty.", 
        		!Strings.isNullOrEmpty(email) && userId != null);
    }
}
