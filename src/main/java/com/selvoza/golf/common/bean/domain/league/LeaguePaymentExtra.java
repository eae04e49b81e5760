/*
 * Carries optional extras for a league payment: a phone number and a request to also join a given
 * league tournament. The join flag and the tournament id go together, and validate() asks for a
 * tournament id only when the flag is set.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeaguePaymentExtra implements Serializable, Validatable {
    private static final long serialVersionUID = 1L;
    private boolean alsoJoinLeagueTournament;
    private String phoneNumber;
    private TournamentId tournamentId;

    public LeaguePaymentExtra() {
    }

    /**
     * @return the phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public boolean isAlsoJoinLeagueTournament() {
        return alsoJoinLeagueTournament;
    }
    @Override
    public void validate() {
        // When the join flag is off, a missing tournament id is accepted.
        if(alsoJoinLeagueTournament) {
            Validator.checkIdNotEmpty("tournamentId", tournamentId);
        }
    }

    /**
     * Sets the join flag, so any instance built with a tournament id will also require it in
     * validate().
     */
    public LeaguePaymentExtra(TournamentId tournamentId) {
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
        this.alsoJoinLeagueTournament = true;
    }

    public LeaguePaymentExtra(TournamentId tournamentId, String phoneNumber) {
        this(tournamentId);
        this.phoneNumber = phoneNumber;
    }

    /**
     * Leaves the join flag false and the tournament id null.
     */
    public LeaguePaymentExtra(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
