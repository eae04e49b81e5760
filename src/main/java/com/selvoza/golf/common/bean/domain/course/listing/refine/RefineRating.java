/*
 * Groups the rating criteria of a refinement, each as its own RefineRange: overall, value,
 * difficulty, green speed, condition, pace of play and course rating count. Refine holds one of
 * these. A RefineRating is filled only through RefineRatingBuilder, whose build copies all seven
 * ranges into a new instance. courseRatingCount, its getter and its builder method carry @Server,
 * and the block comment sets them apart from the other criteria.
 */
package com.selvoza.golf.common.bean.domain.course.listing.refine;

import com.google.common.base.MoreObjects;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class RefineRating implements Serializable {

    private static final long serialVersionUID = 1L;

    private RefineRange condition;

    // ====================
    // contains all server side "filter"
    // ====================
    @Server
    private RefineRange courseRatingCount;

    private RefineRange difficulty;

    private RefineRange greenSpeed;

    private RefineRange overall;

    private RefineRange paceOfPlay;

    private RefineRange value;

    public RefineRange getCondition() {
        return condition;
    }

    @Server
    public RefineRange getCourseRatingCount() {
        return courseRatingCount;
    }

    public RefineRange getDifficulty() {
        return difficulty;
    }

    public RefineRange getGreenSpeed() {
        return greenSpeed;
    }

    public RefineRange getOverall() {
        return overall;
    }

    public RefineRange getPaceOfPlay() {
        return paceOfPlay;
    }

    public RefineRange getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints the criteria in the order overall, value, difficulty, greenSpeed, condition,
        // paceOfPlay, courseRatingCount, skipping nulls; a rating with only overall set prints
        // RefineRating{overall=...}.
        return MoreObjects.toStringHelper(this).omitNullValues()
                .add("overall", overall)
                .add("value", value)
                .add("difficulty", difficulty)
                .add("greenSpeed", greenSpeed)
                .add("condition", condition)
                .add("paceOfPlay", paceOfPlay)
                .add("courseRatingCount", courseRatingCount)
                .toString();
    }

    /**
     * Mirrors the seven fields of RefineRating, all null until a with-method sets them; each
     * with-method returns this builder so calls chain, and repeated calls keep the last range.
     */
    public static final class RefineRatingBuilder {

        private RefineRange condition;

        @Server
        private RefineRange courseRatingCount;

        private RefineRange difficulty;

        private RefineRange greenSpeed;

        private RefineRange overall;

        private RefineRange paceOfPlay;

        private RefineRange value;

        /**
         * Assigns every field, courseRatingCount included, so a range given through
         * withCourseRatingCount reaches the built rating; each call yields a separate RefineRating
         * that shares the same RefineRange references.
         */
        public RefineRating build() {
            RefineRating rating = new RefineRating();
            rating.paceOfPlay = this.paceOfPlay;
            rating.value = this.value;
            rating.difficulty = this.difficulty;
            rating.condition = this.condition;
            rating.greenSpeed = this.greenSpeed;
            rating.overall = this.overall;
            rating.courseRatingCount = this.courseRatingCount;

            return rating;
        }

        public RefineRatingBuilder withCondition(RefineRange condition) {
            this.condition = condition;
            return this;
        }

        @Server
        public RefineRatingBuilder withCourseRatingCount(RefineRange courseRatingCount) {
            this.courseRatingCount = courseRatingCount;
            return this;
        }

        public RefineRatingBuilder withDifficulty(RefineRange difficulty) {
            this.difficulty = difficulty;
            return this;
        }

        public RefineRatingBuilder withGreenSpeed(RefineRange greenSpeed) {
            this.greenSpeed = greenSpeed;
            return this;
        }

        public RefineRatingBuilder withOverall(RefineRange overall) {
            this.overall = overall;
            return this;
        }

        public RefineRatingBuilder withPaceOfPlay(RefineRange paceOfPlay) {
            this.paceOfPlay = paceOfPlay;
            return this;
        }

        public RefineRatingBuilder withValue(RefineRange value) {
            this.value = value;
            return this;
        }
    }
}
