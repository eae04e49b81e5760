/*
 * Captures a player's round at one moment: which round, club, course and hole, plus an optional
 * recommended stick and player position. The constructors enforce the required ids and a positive
 * hole number with Preconditions and take the creation time from Clock; forStartRound builds one
 * from a Round. The setters change the optional parts and the local round id without touching the
 * timestamp. validate re-checks the same rules through Assertions and checks the stick and the
 * position only when they are present.
 */
package com.selvoza.golf.thirdparty.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.request.Validatable;

import org.jetbrains.annotations.NotNull;

import app.util2.Assertions;
import app.util2.Clock;

/**
 * An instance represents a snapshot of player's round context at a point of time.
 */
@Since(clientVersion = ClientVersion.VERSION_16_24)
public class RoundContext implements Validatable {

    private RoundId roundId;
    private LocalRoundId localRoundId;
    private ClubId clubId;
    private CourseId courseId;
    /**
     * Must be above zero: both the constructor and validate reject 0 or negative values.
     */
    private int currentHoleNumber;
    /**
     * Optional; null when the short constructor is used or after a setter call with null.
     */
    private RecommendedStick recommendedStick;
    private GeoPoint playerPosition;
    /**
     * Set once from Clock.now() at construction; no setter changes it, so it keeps the snapshot
     * time even after later edits.
     */
    private long timestamp;


    /**
     * Pairs a stick type and number with the distance expected from that stick; the stick must be
     * non-null, but the distance is not checked.
     */
    public static class RecommendedStick implements Validatable {
        private Stick.StickTypeAndNumber typeAndNumber;
        private double expectedDistance;

        public RecommendedStick(@NotNull Stick.StickTypeAndNumber typeAndNumber,
                double expectedDistance) {
            // Fails at once with NullPointerException; validate repeats the same check through
            // Assertions.
            this.typeAndNumber = Preconditions.checkNotNull(typeAndNumber);
            this.expectedDistance = expectedDistance;
        }

        public double getExpectedDistance() {
            return expectedDistance;
        }

        public Stick.StickTypeAndNumber getTypeAndNumber() {
            return typeAndNumber;
        }

        @Override
        public void validate() {
            Assertions.assertNotNull("typeAndNumber", typeAndNumber);
        }
    }


    /**
     * Plain holder of three distances (to the center, front and back), with no checks on their
     * values.
     */
    public static class Distances {
        private double toCenter;
        private double toFront;
        private double toBack;

        public Distances(double toCenter, double toFront, double toBack) {
            this.toCenter = toCenter;
            this.toFront = toFront;
            this.toBack = toBack;
        }

        public double getToBack() {
            return toBack;
        }

        public double getToCenter() {
            return toCenter;
        }

        public double getToFront() {
            return toFront;
        }
    }

    /**
     * Creates a context with no recommended stick or position, applying the same checks as the
     * full constructor.
     */
    public RoundContext(@NotNull RoundId roundId, @NotNull LocalRoundId localRoundId,
            @NotNull ClubId clubId, @NotNull CourseId courseId, int currentHoleNumber) {
        this(roundId, localRoundId, clubId, courseId, currentHoleNumber, null, null);
    }

    public RoundContext(@NotNull RoundId roundId, @NotNull LocalRoundId localRoundId,
            @NotNull ClubId clubId, @NotNull CourseId courseId, int currentHoleNumber,
            RecommendedStick recommendedStick, GeoPoint playerPosition) {
        Preconditions.checkNotNull(roundId, "roundId cannot be null");
        Preconditions.checkNotNull(localRoundId, "localRoundId cannot be null");
        Preconditions.checkNotNull(clubId, "clubId cannot be null");
        Preconditions.checkNotNull(courseId, "courseId cannot be null");
        // A hole number of 0 or below throws IllegalArgumentException; for example, 0 fails while
        // 1 is accepted.
        Preconditions.checkArgument(currentHoleNumber > 0, "currentHoleNumber must be positive");
        
        this.roundId = roundId;
        this.localRoundId = localRoundId;
        this.clubId = clubId;
        this.courseId = courseId;
        this.currentHoleNumber = currentHoleNumber;
        this.recommendedStick = recommendedStick;
        this.playerPosition = playerPosition;
        // The clock is read only after every check passes, so a rejected call never reads it.
        this.timestamp = Clock.now();
    }

    /**
     * Each id must be present on the Round, or a NullPointerException names the missing one. The
     * hole number comes from PlayUtil with 0 passed in, and it must then pass the constructor's
     * positive check.
     */
    public static RoundContext forStartRound(@NotNull Round round) {
        Preconditions.checkNotNull(round, "round cannot be null");
        Preconditions.checkNotNull(round.getId(), "id cannot be null");
        Preconditions.checkNotNull(round.getLocalId(), "localId cannot be null");
        Preconditions.checkNotNull(round.getClubId(), "clubId cannot be null");
        Preconditions.checkNotNull(round.getCourseId(), "courseId cannot be null");
        int currentHoleNumber = PlayUtil.getHoleNumber(round, 0);
        return new RoundContext(round.getId(), round.getLocalId(),
                round.getClubId(), round.getCourseId(), currentHoleNumber);
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public int getCurrentHoleNumber() {
        return currentHoleNumber;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public GeoPoint getPlayerPosition() {
        return playerPosition;
    }

    public RecommendedStick getRecommendedStick() {
        return recommendedStick;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Replaces the local id but, unlike the other setters, refuses null with a
     * NullPointerException.
     */
    public void setLocalRoundId(@NotNull LocalRoundId localRoundId) {
        this.localRoundId = Preconditions.checkNotNull(localRoundId);
    }

    public void setPlayerPosition(GeoPoint playerPosition) {
        this.playerPosition = playerPosition;
    }

    public void setRecommendedStick(RecommendedStick recommendedStick) {
        this.recommendedStick = recommendedStick;
    }

    /**
     * Failures are reported through Assertions rather than Preconditions; a context without a
     * stick or position still passes.
     */
    @Override
    public void validate() {
        Assertions.assertNotNull("RoundContext.roundId", roundId);
        Assertions.assertNotNull("RoundContext.localRoundId", localRoundId);
        Assertions.assertNotNull("RoundContext.clubId", clubId);
        Assertions.assertNotNull("RoundContext.courseId", courseId);
        Assertions.checkAvailable("RoundContext.currentHoleNumber must be positive", currentHoleNumber > 0);

        if (recommendedStick != null) {
            recommendedStick.validate();
        }
        if (playerPosition != null) {
            Assertions.assertValidGeoPoint("RoundContext.playerPosition", playerPosition);
        }
    }
}
