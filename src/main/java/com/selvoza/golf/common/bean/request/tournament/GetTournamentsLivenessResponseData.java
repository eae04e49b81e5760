/*
 * Response reporting, for each tournament, its id, liveness type and time range as
 * TournamentLivenessEntry values. convertFromTournaments maps each Tournament through
 * TournamentLivenessEntry.of into a fresh response, and returns one shared empty instance when the
 * input is null or empty. That shared instance is built lazily by emptyResponse and cached in a
 * static field, so every empty result is the same object.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLivenessType;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

public class GetTournamentsLivenessResponseData extends ApiResponseData {

    /**
     * Serializable snapshot of one tournament's liveness; all three fields are required and final.
     */
    public static class TournamentLivenessEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        private final TournamentId tournamentId;

        private final TournamentLivenessType livenessType;

        private final TimeRange duration;

        public TournamentLivenessEntry(TournamentId tournamentId, TournamentLivenessType livenessType, TimeRange duration) {
            Preconditions.checkNotNull(tournamentId);
            Preconditions.checkNotNull(livenessType);
            Preconditions.checkNotNull(duration);

            this.tournamentId = tournamentId;
            this.livenessType = livenessType;
            this.duration = duration;
        }

        /**
         * Copies id, liveness type and duration from the tournament; if any of those getters
         * returns null, the constructor throws NullPointerException.
         */
        public static TournamentLivenessEntry of(Tournament tournament) {
            Preconditions.checkNotNull(tournament);

            TournamentId id = tournament.getId();
            TournamentLivenessType livenessType = tournament.getLivenessType();
            return new TournamentLivenessEntry(id, livenessType, tournament.getDuration());
        }

        public TimeRange getDuration() {
            return duration;
        }

        public TournamentLivenessType getLivenessType() {
            return livenessType;
        }

        public TournamentId getTournamentId() {
            return tournamentId;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Filled during class initialization by emptyResponse, which still sees this field as null at
     * that point and so builds the instance.
     */
    private static GetTournamentsLivenessResponseData EMPTY_RESPONSE = emptyResponse();

    private List<TournamentLivenessEntry> results;

    /**
     * No-argument form used by convertFromTournaments, starting from an empty mutable list that
     * entries are appended to.
     */
    private GetTournamentsLivenessResponseData() {
        results = Lists.newArrayList();
    }

    public GetTournamentsLivenessResponseData(List<TournamentLivenessEntry> results) {
        super();

        Preconditions.checkNotNull(results);

        this.results = results;
    }

    public static GetTournamentsLivenessResponseData convertFromTournaments(List<Tournament> tournaments) {
        // Null and empty input both return the shared cached instance rather than a new object.
        if (CollectionUtils.isEmpty(tournaments)) {
            return emptyResponse();
        }

        GetTournamentsLivenessResponseData responseData = new GetTournamentsLivenessResponseData();

        for (Tournament tournament : tournaments) {
            responseData.addTournamentLivenessEntry(TournamentLivenessEntry.of(tournament));
        }
        return responseData;
    }

    public static GetTournamentsLivenessResponseData emptyResponse() {
        // Reuses the cached instance when present; otherwise builds it and stores it in the static
        // field.
        if (EMPTY_RESPONSE != null) {
            return EMPTY_RESPONSE;
        }

        List<TournamentLivenessEntry> results = Lists.newArrayList();
        EMPTY_RESPONSE = new GetTournamentsLivenessResponseData(results);
        return EMPTY_RESPONSE;
    }

    public void addTournamentLivenessEntry(TournamentLivenessEntry tournamentLivenessEntry) {
        Preconditions.checkNotNull(tournamentLivenessEntry);

        results.add(tournamentLivenessEntry);
    }

    public List<TournamentLivenessEntry> getResults() {
        return results;
    }
}
