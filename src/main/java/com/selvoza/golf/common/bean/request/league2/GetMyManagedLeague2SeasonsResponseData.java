/*
 * Response grouping seasons by league: each Entry pairs one League2 with its list of League2Season
 * values, and the outer list of entries is stored and returned as passed.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2Season;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class GetMyManagedLeague2SeasonsResponseData extends ApiResponseData {

    private final List<Entry> entries;

    public GetMyManagedLeague2SeasonsResponseData(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * Serializable pair whose private fields are set only by its constructor, after that
     * constructor has checked its input.
     */
    public static class Entry implements Serializable {

        private League2 league2;
        private List<League2Season> seasons;

        public Entry(League2 league2, List<League2Season> seasons) {
            // Guava throws NullPointerException for a null league2, and IllegalArgumentException
            // when CollectionUtils.isEmpty reports seasons as empty, so no Entry can exist without
            // a league.
            Preconditions.checkNotNull(league2);
            Preconditions.checkArgument(!CollectionUtils.isEmpty(seasons));
            this.league2 = league2;
            this.seasons = seasons;
        }

        public League2 getLeague2() {
            return league2;
        }

        public List<League2Season> getSeasons() {
            return seasons;
        }

    }

}
