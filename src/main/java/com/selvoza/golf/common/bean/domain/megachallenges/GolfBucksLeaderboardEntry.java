/*
 * Holds one row of a golf-bucks leaderboard: a NameCard, a position string, and round, hole and
 * bucks totals. All of these are fixed at construction, since the class offers only getters.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
@Since(12)
public class GolfBucksLeaderboardEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private NameCard nameCard;
    private String position;
    private int totalRounds, totalHoles;
    private long totalGolfBucks;

    /**
     * Only nameCard is checked; a null one throws NullPointerException. Position may be null, and
     * the totals accept any value, negatives included.
     */
    public GolfBucksLeaderboardEntry(final NameCard nameCard, final String position,
                                     final int totalRounds, final int totalHoles,
                                     final long totalGolfBucks) {
        checkNotNull(nameCard);
        this.nameCard = nameCard;
        this.position = position;
        this.totalRounds = totalRounds;
        this.totalHoles = totalHoles;
        this.totalGolfBucks = totalGolfBucks;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public String getPosition() {
        return position;
    }

    public long getTotalGolfBucks() {
        return totalGolfBucks;
    }

    public int getTotalHoles() {
        return totalHoles;
    }

    public int getTotalRounds() {
        return totalRounds;
    }
}
