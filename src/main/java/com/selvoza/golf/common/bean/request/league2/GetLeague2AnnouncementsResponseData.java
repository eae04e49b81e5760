/*
 * Reply to the announcements call carrying the announcement list together with the league's
 * League2Entry, both supplied through one constructor. There is no error code, so a caller sees
 * only these two values. Either one may be null, since the constructor stores them without checks.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Announcement;
import com.selvoza.golf.common.bean.domain.league2.League2Entry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class GetLeague2AnnouncementsResponseData extends ApiResponseData {

    private List<League2Announcement> announcements;
    private League2Entry league2Entry;

    public GetLeague2AnnouncementsResponseData(List<League2Announcement> announcements,
                                               League2Entry league2Entry) {
        this.announcements = announcements;
        this.league2Entry = league2Entry;
    }

    public List<League2Announcement> getAnnouncements() {
        return announcements;
    }

    public League2Entry getLeague2Entry() {
        return league2Entry;
    }
}
