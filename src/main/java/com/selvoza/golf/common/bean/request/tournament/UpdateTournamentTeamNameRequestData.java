/*
 * Asks to rename one tournament team. The id and the name come only through the constructor, since
 * there are no setters, and validate() trims the name before its final check.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.StringUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(8)
public class UpdateTournamentTeamNameRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;
    private String name;
    private TournamentTeamId tournamentTeamId;

    public UpdateTournamentTeamNameRequestData(final TournamentTeamId tournamentTeamId,
            final String name) {
        Preconditions.checkNotNull(tournamentTeamId);
        // Guava's checkArgument rejects a null or empty name with IllegalArgumentException, but a
        // name made only of spaces still gets through here.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        this.tournamentTeamId = tournamentTeamId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public TournamentTeamId getTournamentTeamId() {
        return tournamentTeamId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentTeamId", tournamentTeamId);
        // Because of the trim, a name of only spaces reaches checkNotEmptyUntrimmed as its trimmed
        // form, and the trimmed name is what getName() returns afterwards.
        name = StringUtils.trimmed(name);
        Validator.checkNotEmptyUntrimmed("name", name);
    }
}
