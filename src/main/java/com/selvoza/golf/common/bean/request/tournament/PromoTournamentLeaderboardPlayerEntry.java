/*
 * Holds one player's row on a promo tournament leaderboard. playerId, roundId and the numeric
 * score are final and set only through a constructor. Course name, handicap and the display
 * strings are filled in afterward through setters, and pos and thru can be passed to the
 * constructor or set later.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;

public class PromoTournamentLeaderboardPlayerEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private final PlayerId playerId;

    private final RoundId roundId;

    /**
     * courseName is not taken by any constructor, so it stays null until setCourseName runs.
     */
    @Server
    private String courseName;

    private String handicap;

    private String displayStrokes;

    /**
     * score is the only numeric result here; this class never derives displayScore or
     * displayStrokes from it, so callers must set those strings separately.
     */
    @Server
    private final int score;

    private String displayScore;

    private String pos;

    private String thru;

    /**
     * Passes null for pos and thru, which stay null until setPos and setThru are called.
     */
    public PromoTournamentLeaderboardPlayerEntry(PlayerId playerId, RoundId roundId,
            int score) {
        this(playerId, roundId, null, null, score);
    }

    public PromoTournamentLeaderboardPlayerEntry(PlayerId playerId, RoundId roundId,
            String pos, String thru, int score)
    {
        this.playerId = playerId;
        this.roundId = roundId;
        this.pos = pos;
        this.thru = thru;
        this.score = score;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public String getDisplayScore() {
        return this.displayScore;
    }

    public String getDisplayStrokes() {
        return this.displayStrokes;
    }

    public String getHandicap() {
        return this.handicap;
    }

    public PlayerId getPlayerId() {
        return this.playerId;
    }

    public String getPos() {
        return this.pos;
    }

    public RoundId getRoundId() {
        return this.roundId;
    }

    public int getScore() {
        return this.score;
    }

    public String getThru() {
        return this.thru;
    }

    
    public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
    
    public void setDisplayScore(String displayScore) {
		this.displayScore = displayScore;
	}
    
    public void setDisplayStrokes(String displayStrokes) {
		this.displayStrokes = displayStrokes;
	}
    
    public void setHandicap(String handicap) {
		this.handicap = handicap;
	}
    
    public void setPos(String pos) {
		this.pos = pos;
	}
    
    public void setThru(String thru) {
		this.thru = thru;
	}
}
