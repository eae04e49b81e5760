/*
 * Holds one club's counts. The six RatingCounter fields each start as a fresh instance, and their
 * setters reject null, so their getters never return null. The plain int counts start at 0 and
 * their setters store any value as given. Only clubId is set by the constructor; everything else
 * changes through the setters.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.rating.RatingCounter;

import java.io.Serializable;

@Entity(database = "course", replicaSet = "course")
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class ClubCounter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every rating counter is created when the object is built, so a ClubCounter made by the
     * constructor already returns a non-null counter for each rating type before any setter is
     * called.
     */
    @NotNull
    @Since(clientVersion = ClientVersion.VERSION_6_9)
    private RatingCounter overallRatingCounter = new RatingCounter();
    @NotNull
    @Since(clientVersion = ClientVersion.VERSION_6_9)
    private RatingCounter conditionRatingCounter = new RatingCounter();
    @NotNull
    @Since(clientVersion = ClientVersion.VERSION_6_9)
    private RatingCounter valueRatingCounter = new RatingCounter();
    @NotNull
    @Since(clientVersion = ClientVersion.VERSION_6_9)
    private RatingCounter difficultyRatingCounter = new RatingCounter();
    @NotNull
    @Since(clientVersion = ClientVersion.VERSION_6_9)
    private RatingCounter paceOfPlayRatingCounter = new RatingCounter();
    @NotNull
    @Since(clientVersion = ClientVersion.VERSION_6_9)
    private RatingCounter greenSpeedRatingCounter = new RatingCounter();
    /**
     * These int counts default to 0 and have no bounds check in their setters, so negative values
     * are stored as given.
     */
    @NoPersistence
    private int medias;
    @NoPersistence
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_0_1)
    @Deprecated
    private int topics;
    @NoPersistence
    private int userTopics;
    @NoPersistence
    private int followers;
    @NoPersistence
    private int rounds;
    private int courseRatings;
    private int courseReviews;
    @Primary
    private ClubId clubId;

    /**
     * Stores clubId with no null check and leaves every counter at its initial value: the six
     * fresh RatingCounter instances and the int counts at 0.
     */
    public ClubCounter(ClubId clubId) {
        this.clubId = clubId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public RatingCounter getConditionRatingCounter() {
        return conditionRatingCounter;
    }

    public int getCourseRatings() {
        return courseRatings;
    }

    public int getCourseReviews() {
        return courseReviews;
    }

    public RatingCounter getDifficultyRatingCounter() {
        return difficultyRatingCounter;
    }

    public int getFollowers() {
        return followers;
    }

    public RatingCounter getGreenSpeedRatingCounter() {
        return greenSpeedRatingCounter;
    }

    public int getMedias() {
        return medias;
    }

    public RatingCounter getOverallRatingCounter() {
        return overallRatingCounter;
    }

    public RatingCounter getPaceOfPlayRatingCounter() {
        return paceOfPlayRatingCounter;
    }

    public int getRounds() {
        return rounds;
    }

    public int getUserTopics() {
        return userTopics;
    }

    public RatingCounter getValueRatingCounter() {
        return valueRatingCounter;
    }

    public void setConditionRatingCounter(RatingCounter conditionRatingCounter) {
        // Preconditions.checkNotNull throws NullPointerException on null before the assignment, so
        // the previous counter stays in place and the @NotNull field keeps a value; the other
        // rating setters follow the same rule.
        Preconditions.checkNotNull(conditionRatingCounter);
        this.conditionRatingCounter = conditionRatingCounter;
    }

    public void setCourseRatings(int courseRatings) {
        this.courseRatings = courseRatings;
    }

    public void setCourseReviews(int courseReviews) {
        this.courseReviews = courseReviews;
    }

    public void setDifficultyRatingCounter(RatingCounter difficultyRatingCounter) {
        Preconditions.checkNotNull(difficultyRatingCounter);
        this.difficultyRatingCounter = difficultyRatingCounter;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setGreenSpeedRatingCounter(RatingCounter greenSpeedRatingCounter) {
        Preconditions.checkNotNull(greenSpeedRatingCounter);
        this.greenSpeedRatingCounter = greenSpeedRatingCounter;
    }

    public void setMedias(int medias) {
        this.medias = medias;
    }

    public void setOverallRatingCounter(RatingCounter overallRatingCounter) {
        Preconditions.checkNotNull(overallRatingCounter);
        this.overallRatingCounter = overallRatingCounter;
    }

    public void setPaceOfPlayRatingCounter(RatingCounter paceOfPlayRatingCounter) {
        Preconditions.checkNotNull(paceOfPlayRatingCounter);
        this.paceOfPlayRatingCounter = paceOfPlayRatingCounter;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    /**
     * Stores any int as given; this class has no getter for topics.
     */
    public void setTopics(int topics) {
        this.topics = topics;
    }

    public void setUserTopics(int userTopics) {
        this.userTopics = userTopics;
    }

    public void setValueRatingCounter(RatingCounter valueRatingCounter) {
        Preconditions.checkNotNull(valueRatingCounter);
        this.valueRatingCounter = valueRatingCounter;
    }
}
