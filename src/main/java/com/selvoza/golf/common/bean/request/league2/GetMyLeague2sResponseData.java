/*
 * Response listing the League2Entry values for the caller, plus an optional list of social events.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Recommendation;
import com.selvoza.golf.common.bean.domain.league2.League2Entry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class GetMyLeague2sResponseData extends ApiResponseData {

    /**
     * socialEvents has a later client version tag than the class and is not set by the
     * constructor, so it stays null unless setSocialEvents is called after construction.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private List<Recommendation.SocialEvent> socialEvents;
    private List<League2Entry> league2Entries;

    /**
     * Takes only the entries; social events must be attached afterward with the setter.
     */
    public GetMyLeague2sResponseData(List<League2Entry> league2Entries) {
        this.league2Entries = league2Entries;
    }

    public List<League2Entry> getLeague2Entries() {
        return league2Entries;
    }

    public List<Recommendation.SocialEvent> getSocialEvents() {
        return socialEvents;
    }

    public void setSocialEvents(List<Recommendation.SocialEvent> socialEvents) {
        this.socialEvents = socialEvents;
    }

}
