/*
 * Carries the answer to a league2 season lookup back to the client: one League2SeasonEntry plus
 * the list of League2Season values, both fixed at construction and exposed only through getters.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Season;
import com.selvoza.golf.common.bean.domain.league2.League2SeasonEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class GetLeague2SeasonResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are stored exactly as passed, with no null or emptiness check, so readers must
     * handle either one being null.
     */
    private League2SeasonEntry seasonEntry;
    private List<League2Season> allSeasons;

    public GetLeague2SeasonResponseData(League2SeasonEntry seasonEntry,
            List<League2Season> allSeasons) {
        this.seasonEntry = seasonEntry;
        this.allSeasons = allSeasons;
    }

    public List<League2Season> getAllSeasons() {
        return allSeasons;
    }

    public League2SeasonEntry getSeasonEntry() {
        return seasonEntry;
    }

}
