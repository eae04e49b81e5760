/*
 * Deprecated leaderboard response: a list of LeaderboardEntry rows, the user's own row, the total
 * user count and a coin flag. Each row holds a value and a ranking as text, a thru count and a
 * finish timestamp. It also holds the player as either a NameCard or a LocalPlayer, and setPlayer
 * picks the field by runtime type. enableCoins defaults to false and is changed only through its
 * setter.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Deprecated
@DeprecatedSince(7)
public class GetTournamentLeaderboardResponseData extends ApiResponseData {

    /**
     * Only one of nameCard and localPlayer is set through setPlayer. Calling the setters directly
     * can set both.
     */
    public static class LeaderboardEntry {
        private long finishTimestamp;

        private LocalPlayer localPlayer;

        private NameCard nameCard;

        private String ranking;

        private int thru;

        private String value;

        /**
         * finishTimestamp and thru start at 0, and both player fields start null.
         */
        public LeaderboardEntry(String value, String ranking) {
            super();
            this.value = value;
            this.ranking = ranking;
        }

        public long getFinishTimestamp() {
            return finishTimestamp;
        }

        public LocalPlayer getLocalPlayer() {
            return localPlayer;
        }

        public NameCard getNameCard() {
            return nameCard;
        }

        public String getRanking() {
            return ranking;
        }

        public int getThru() {
            return thru;
        }

        public String getValue() {
            return value;
        }

        public void setFinishTimestamp(long finishTimestamp) {
            this.finishTimestamp = finishTimestamp;
        }

        public void setLocalPlayer(LocalPlayer localPlayer) {
            this.localPlayer = localPlayer;
        }

        public void setNameCard(NameCard nameCard) {
            this.nameCard = nameCard;
        }

        public void setPlayer(Player player) {
            // A NameCard goes into nameCard. Any other value is cast to LocalPlayer, so a Player
            // of a third kind throws ClassCastException. A null player fails the instanceof test
            // and sets localPlayer to null.
            if (player instanceof NameCard) {
                setNameCard((NameCard) player);
            } else {
                //A local player
                setLocalPlayer((LocalPlayer) player);
            }
        }

        public void setThru(int thru) {
            this.thru = thru;
        }
    }

    private static final long serialVersionUID = 1L;

    private List<LeaderboardEntry> entries;

    private boolean enableCoins;

    private int totalUsers;

    private LeaderboardEntry userEntry;

    /**
     * userEntry and entries are stored as given with no checks, so either may be null. totalUsers
     * is not checked against the size of the list.
     */
    public GetTournamentLeaderboardResponseData(int totalUsers, LeaderboardEntry userEntry,
            List<LeaderboardEntry> entries) {
        super();
        this.totalUsers = totalUsers;
        this.userEntry = userEntry;
        this.entries = entries;
    }

    public List<LeaderboardEntry> getEntries() {
        return entries;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public LeaderboardEntry getUserEntry() {
        return userEntry;
    }

    public boolean isEnableCoins() {
        return enableCoins;
    }

    public void setEnableCoins(boolean enableCoins) {
        this.enableCoins = enableCoins;
    }
}
