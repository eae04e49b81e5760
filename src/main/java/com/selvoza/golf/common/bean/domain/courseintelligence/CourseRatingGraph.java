/*
 * Carries a club's rating summary read from JSON: Average gives the mean of each of six rating
 * aspects, Histogram gives for each aspect a Rating with the number of reviews at every value from
 * 0 to 5, and totalReview gives the number of reviews. Fields have getters only, so values arrive
 * through deserialization matched on the annotated keys.
 */
package com.selvoza.golf.common.bean.domain.courseintelligence;

import com.google.gson.annotations.SerializedName;

import com.selvoza.golf.common.apiservice.Server;

import java.io.Serializable;

/**
 * Rating summary for a club, with snake_case JSON keys given by SerializedName.
 */
@Server
public class CourseRatingGraph implements Serializable {

    /**
     * Fixed serial version for Java serialization of this class, so stored or sent instances stay
     * readable only while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private Average average;

    @SerializedName("club_name")
    private String clubName;

    private Histogram histogram;

    /**
     * Held as a double although it counts reviews, so JSON values such as 120 and 120.0 both
     * parse.
     */
    @SerializedName("total_review")
    private double totalReview;

    public Average getAverage() {
        return average;
    }

    public String getClubName() {
        return clubName;
    }

    public Histogram getHistogram() {
        return histogram;
    }

    public double getTotalReview() {
        return totalReview;
    }

    /**
     * Mean score per aspect; each key mirrors one in Histogram, so average.greenSpeed and
     * histogram.greenSpeed describe the same aspect.
     */
    public static class Average {

        @SerializedName("course_condition")
        private double courseCondition;

        @SerializedName("course_difficulty")
        private double courseDifficulty;

        @SerializedName("course_value")
        private double courseValue;

        @SerializedName("green_speed")
        private double greenSpeed;

        @SerializedName("overall_rating")
        private double overallRating;

        @SerializedName("pace_of_play")
        private double paceOfPlay;

        public double getCourseCondition() {
            return courseCondition;
        }

        public double getCourseDifficulty() {
            return courseDifficulty;
        }

        public double getCourseValue() {
            return courseValue;
        }

        public double getGreenSpeed() {
            return greenSpeed;
        }

        public double getOverallRating() {
            return overallRating;
        }

        public double getPaceOfPlay() {
            return paceOfPlay;
        }
    }

    /**
     * One Rating per aspect, keyed with the same six snake_case names as Average.
     */
    public static class Histogram {

        @SerializedName("course_condition")
        private Rating courseCondition;

        @SerializedName("course_difficulty")
        private Rating courseDifficulty;

        @SerializedName("course_value")
        private Rating courseValue;

        @SerializedName("green_speed")
        private Rating greenSpeed;

        @SerializedName("overall_rating")
        private Rating overallRating;

        @SerializedName("pace_of_play")
        private Rating paceOfPlay;

        public Rating getCourseCondition() {
            return courseCondition;
        }

        public Rating getCourseDifficulty() {
            return courseDifficulty;
        }

        public Rating getCourseValue() {
            return courseValue;
        }

        public Rating getGreenSpeed() {
            return greenSpeed;
        }

        public Rating getOverallRating() {
            return overallRating;
        }

        public Rating getPaceOfPlay() {
            return paceOfPlay;
        }
    }

    /**
     * Counts per rating value; the JSON keys are the digits 0 to 5, which cannot be Java field
     * names, so SerializedName binds each digit to a spelled-out field. Matching is by key, so
     * field order does not matter, and a key missing from the JSON leaves its count at 0.
     */
    public static class Rating {

        @SerializedName("5")
        private int five;
        @SerializedName("4")
        private int four;

        @SerializedName("1")
        private int one;

        @SerializedName("3")
        private int three;
        @SerializedName("2")
        private int two;

        @SerializedName("0")
        private int zero;

        public int getFive() {
            return five;
        }

        public int getFour() {
            return four;
        }

        public int getOne() {
            return one;
        }

        public int getThree() {
            return three;
        }

        public int getTwo() {
            return two;
        }

        public int getZero() {
            return zero;
        }

    }

}
