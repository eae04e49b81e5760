/*
 * Requests invitations to one tournament for a list of users at once, with a withoutPush flag.
 * Only tournamentId is given to the constructor; userIds and withoutPush are set afterward.
 * validate requires both a non-empty tournamentId and a non-empty userIds list.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_10)
public class SendTournamentInvitationsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private TournamentId tournamentId;

    private List<UserId> userIds;

    /**
     * As a Java boolean field, withoutPush defaults to false when setWithoutPush is never called.
     */
    private boolean withoutPush;

    public SendTournamentInvitationsRequestData(TournamentId tournamentId) {
        this.tournamentId = tournamentId;
    }

    public TournamentId getTournamentId() {
        return this.tournamentId;
    }

    public List<UserId> getUserIds() {
        return this.userIds;
    }

    public boolean isWithoutPush() {
        return this.withoutPush;
    }

    public void setUserIds(List<UserId> userIds) {
        this.userIds = userIds;
    }

    public void setWithoutPush(boolean withoutPush) {
        this.withoutPush = withoutPush;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", this.tournamentId);
        // userIds has no constructor parameter, so unless setUserIds runs first, this check is
        // applied to a null list.
        Validator.checkNotEmptyCollection("userIds", this.userIds);
    }
}
