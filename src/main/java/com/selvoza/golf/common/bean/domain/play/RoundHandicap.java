/*
 * Persisted record of one player's handicap result for a round, kept in the play database and
 * marked deprecated from the annotated client version onward. playerId and roundId form one
 * composite index, and a second round reference has its own index. Several fields (round id, round
 * timestamp, course and slope ratings, user handicap before update) have a counterpart with the
 * suffix 2. The constructors set identity, timestamps and the differential. Ratings, course
 * handicap, the pre-update handicap strings and the cancel flag are filled in afterwards through
 * setters.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_10_8)
@Deprecated
@Entity(database = "play", replicaSet = "play")
public class RoundHandicap {
    
    /**
     * Starts false on every new record, and only setCanceled changes it.
     */
    private boolean canceled = false;

    /**
     * Together with roundId this makes up index group 1, with playerId first (order 0) and roundId
     * second (order 1).
     */
    @NotNull
    @Index(group = "1", order = 0)
    private PlayerId playerId;

    @NotNull
    @Index(group = "1", order = 1)
    private RoundId roundId;

    private long roundTimestamp;

    private float handicapDifferential;

    private long timestamp;

    /**
     * Neither constructor sets courseHandicap or either rating pair, so they stay 0 until their
     * setters run.
     */
    private int courseHandicap;

    private double courseRating;

    private double slopeRating;

    @Index
    private RoundId roundId2;

    private long roundTimestamp2;

    private double courseRating2;

    private double slopeRating2;

    /**
     * The pre-update handicap is kept as text rather than a number, and stays null until set.
     */
    private String userHandicapBeforeUpdate;

    private String userHandicapBeforeUpdate2;

    /**
     * Stores its arguments without checking them. roundId2 stays null and roundTimestamp2 stays 0.
     */
    public RoundHandicap(PlayerId playerId, RoundId roundId, long roundTimestamp, float handicapDifferential, long timestamp) {
        this.playerId = playerId;
        this.roundId = roundId;
        this.roundTimestamp = roundTimestamp;
        this.handicapDifferential = handicapDifferential;
        this.timestamp = timestamp;
    }
    
    /**
     * Does the same as the shorter constructor and also records the second round id and its
     * timestamp, so the indexed roundId2 field is filled at creation.
     */
    public RoundHandicap(PlayerId playerId, RoundId roundId, RoundId roundId2, long roundTimestamp, long roundTimestamp2, float handicapDifferential, long timestamp) {
        this.playerId = playerId;
        this.roundId = roundId;
        this.roundId2 = roundId2;
        this.roundTimestamp = roundTimestamp;
        this.roundTimestamp2 = roundTimestamp2;
        this.handicapDifferential = handicapDifferential;
        this.timestamp = timestamp;
    }

    public int getCourseHandicap() {
        return courseHandicap;
    }

    public double getCourseRating() {
        return courseRating;
    }

    public double getCourseRating2() {
        return courseRating2;
    }

    public float getHandicapDifferential() {
        return handicapDifferential;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public RoundId getRoundId2() {
        return roundId2;
    }

    public long getRoundTimestamp() {
        return roundTimestamp;
    }

    public long getRoundTimestamp2() {
        return roundTimestamp2;
    }

    public double getSlopeRating() {
        return slopeRating;
    }

    public double getSlopeRating2() {
        return slopeRating2;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserHandicapBeforeUpdate() {
        return userHandicapBeforeUpdate;
    }

    public String getUserHandicapBeforeUpdate2() {
        return userHandicapBeforeUpdate2;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setCourseHandicap(int hanficap) {
        this.courseHandicap = hanficap;
    }

    public void setCourseRating(double courseRating) {
        this.courseRating = courseRating;
    }

    public void setCourseRating2(double courseRating2) {
        this.courseRating2 = courseRating2;
    }

    public void setHandicapDifferential(float handicapDifferential) {
        this.handicapDifferential = handicapDifferential;
    }

    /**
     * roundId2 is the only id with a setter. playerId and roundId are fixed once the record is
     * constructed.
     */
    public void setRoundId2(RoundId roundId2) {
        this.roundId2 = roundId2;
    }

    public void setRoundTimestamp(long roundTimestamp) {
        this.roundTimestamp = roundTimestamp;
    }

    public void setRoundTimestamp2(long roundTimestamp2) {
        this.roundTimestamp2 = roundTimestamp2;
    }

    public void setSlopeRating(double slopeRating) {
        this.slopeRating = slopeRating;
    }

    public void setSlopeRating2(double slopeRating2) {
        this.slopeRating2 = slopeRating2;
    }

    public void setUserHandicapBeforeUpdate(String userHandicapBeforeUpdate) {
        this.userHandicapBeforeUpdate = userHandicapBeforeUpdate;
    }

    public void setUserHandicapBeforeUpdate2(String userHandicapBeforeUpdate2) {
        this.userHandicapBeforeUpdate2 = userHandicapBeforeUpdate2;
    }
}
