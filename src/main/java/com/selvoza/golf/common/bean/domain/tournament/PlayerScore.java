/*
 * Deprecated per-player score record for a tournament, keyed by tournament id first and player id
 * second. Only the gross stroke count and the handicap can be set here, and setting strokes also
 * records when the score last changed.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import app.util2.Clock;

@DeprecatedSince(8)
@Entity(database = "play", replicaSet = "play")
@Since(5)
@Deprecated
public class PlayerScore {

    /**
     * Both ids are required and stay fixed for the life of the object, since no setters exist for
     * them.
     */
    public PlayerScore(TournamentId tournamentId, PlayerId playerId) {
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkNotNull(playerId);
        this.tournamentId = tournamentId;
        this.playerId = playerId;
    }

    /**
     * Time of this PlayerScore last changed.
     */
    private long finishTimestamp;

    /**
     * Nothing in this class assigns grossScore, name, netScore, netStroke or thru, so within this
     * class they keep their defaults of 0 or null.
     */
    @NoPersistence
    private int grossScore;

    private int grossStroke;

    private String handicap;

    @NoPersistence
    private String name;

    @NoPersistence
    private int netScore;

    @NoPersistence
    private int netStroke;

    @NoPersistence
    private int thru;

    @Primary(order = 1)
    private PlayerId playerId;

    @Primary(order = 0)
    @Server
    private TournamentId tournamentId;

    public long getFinishTimestamp() {
        return finishTimestamp;
    }

    public int getGrossScore() {
        return grossScore;
    }

    public int getGrossStroke() {
        return grossStroke;
    }

    public String getHandicap() {
        return handicap;
    }

    public String getName() {
        return name;
    }

    public int getNetScore() {
        return netScore;
    }

    public int getNetStroke() {
        return netStroke;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public int getThru() {
        return thru;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public void processScores(Tournament tournament) {
    }

    /**
     * Negative strokes throw IllegalStateException. A count of 0 resets finishTimestamp to 0,
     * while any positive count stamps the current time, so clearing a score also clears its time.
     */
    public void setGrossStroke(int strokes) {
        Preconditions.checkState(strokes >= 0);
        this.grossStroke = strokes;
        if (strokes == 0) {
            finishTimestamp = 0L;
        } else {
            finishTimestamp = Clock.now();
        }
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

}
