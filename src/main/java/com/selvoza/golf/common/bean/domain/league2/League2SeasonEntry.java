/*
 * Pairs one season with a list of tournament entries. The season is fixed at construction, and the
 * entries are attached afterwards through setTournamentEntries, so they stay null until a caller
 * fills them. fromSeasons wraps each season of a list in its own entry, keeping the list order.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

/**
 * A top level season object with its tournament entries
 */
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2SeasonEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private final League2Season season;
    private List<TournamentEntry> tournamentEntries;

    public League2SeasonEntry(League2Season season) {
        Preconditions.checkNotNull(season);
        this.season = season;
    }

    @Server
    public static List<League2SeasonEntry> fromSeasons(List<League2Season> seasons) {
        // A null or empty input yields null rather than an empty list. A null element inside a
        // non-empty list fails the constructor's null check.
        if (!CollectionUtils.isEmpty(seasons)) {
            List<League2SeasonEntry> seasonEntries = Lists.newArrayListWithCapacity(seasons.size());
            for (League2Season season : seasons) {
                seasonEntries.add(new League2SeasonEntry(season));
            }
            return seasonEntries;
        }
        return null;
    }

    public League2Season getSeason() {
        return season;
    }

    /**
     * Delegates to the season, which the constructor guarantees is non-null; the id itself may
     * still be null if setId was never called.
     */
    public League2SeasonId getSeasonId() {
        return season.getId();
    }

    public List<TournamentEntry> getTournamentEntries() {
        return tournamentEntries;
    }

    public boolean isLive() {
        return season.isLive();
    }

    public void setTournamentEntries(List<TournamentEntry> tournamentEntries) {
        this.tournamentEntries = tournamentEntries;
    }
}
