/*
 * Reply to the get-league call. The constructor sets only the league entry, and the latest
 * announcement, latest feed message, leaderboard brief and group are filled afterwards through
 * setters. Any of those four left unset reads back as null, and setLeague2Entry can replace the
 * entry given at construction. There is no error code, so the reply's state is only these five
 * fields.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Brief;
import com.selvoza.golf.common.bean.domain.league2.League2Announcement;
import com.selvoza.golf.common.bean.domain.league2.League2Entry;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class GetLeague2ResponseData extends ApiResponseData {

    private League2Entry league2Entry;
    private League2Announcement latestAnnouncement;
    private Message latestFeed;
    private Leaderboard2Brief leaderboard2Brief;
    private Group group;

    /**
     * Only the entry is taken here. The other four parts are added through their matching setters,
     * in any order, and each later call overwrites the one before.
     */
    public GetLeague2ResponseData(League2Entry league2Entry) {
        this.league2Entry = league2Entry;
    }

    public Group getGroup() {
        return group;
    }

    public League2Announcement getLatestAnnouncement() {
        return latestAnnouncement;
    }

    public Message getLatestFeed() {
        return latestFeed;
    }

    public Leaderboard2Brief getLeaderboard2Brief() {
        return leaderboard2Brief;
    }

    public League2Entry getLeague2Entry() {
        return league2Entry;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setLatestAnnouncement(League2Announcement latestAnnouncement) {
        this.latestAnnouncement = latestAnnouncement;
    }

    public void setLatestFeed(Message latestFeed) {
        this.latestFeed = latestFeed;
    }

    public void setLeaderboard2Brief(Leaderboard2Brief leaderboard2Brief) {
        this.leaderboard2Brief = leaderboard2Brief;
    }

    public void setLeague2Entry(League2Entry league2Entry) {
        this.league2Entry = league2Entry;
    }
}
