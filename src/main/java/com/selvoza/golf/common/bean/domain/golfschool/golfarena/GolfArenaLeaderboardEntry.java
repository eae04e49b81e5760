/*
 * Pairs one arena group's id with its leaderboards and a list of name cards. Only the group id is
 * checked, so either list may be null.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfarena;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GolfArenaLeaderboardEntry implements Serializable {
    
    private GolfArenaGroupId groupId;
    private List<GolfArenaLeaderboard> leaderboards;
    private List<NameCard> nameCards;
    
    /**
     * groupId must be non-null. Both lists are stored as given, so later changes to the caller's
     * lists show through the getters.
     */
    public GolfArenaLeaderboardEntry(GolfArenaGroupId groupId, List<GolfArenaLeaderboard> leaderboards, List<NameCard> nameCards) {
        checkNotNull(groupId);
        this.groupId = groupId;
        this.leaderboards = leaderboards;
        this.nameCards = nameCards;
    }
    
    public GolfArenaGroupId getGroupId() {
        return groupId;
    }
    public List<GolfArenaLeaderboard> getLeaderboards() {
        return leaderboards;
    }
    public List<NameCard> getNameCards() {
        return nameCards;
    }
}
