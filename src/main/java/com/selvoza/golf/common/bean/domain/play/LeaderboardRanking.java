/*
 * Carries one leaderboard view: the total user count fixed at construction, plus the list of
 * ranked entries and the viewer's own entry, both set afterwards. Each entry pairs a NameCard with
 * an integer value and a ranking kept as text.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.util.List;

public class LeaderboardRanking {

    public static class Entry {
        private NameCard nameCard;
        private int value;
        private String ranking;

        public Entry(NameCard nameCard, int value, String ranking) {
            this.nameCard = nameCard;
            this.value = value;
            this.ranking = ranking;
        }

        public NameCard getNameCard() {
            return nameCard;
        }

        public String getRanking() {
            return ranking;
        }

        public int getValue() {
            return value;
        }
    }

    private Entry myEntry;
    private List<Entry> entries;
    private int totalUsers;

    /**
     * entries and myEntry stay null until their setters are called.
     */
    public LeaderboardRanking(int totalUsers) {

        this.totalUsers = totalUsers;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public Entry getMyEntry() {
        return myEntry;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    public void setMyEntry(Entry myEntry) {
        this.myEntry = myEntry;
    }
}
