/*
 * Groups the row types of aggregated course charts, one nested class per chart, each a set of
 * private fields filled from JSON; values are kept as ratios in doubles rather than counts, in
 * contrast to the single-club rows.
 */
package com.selvoza.golf.common.bean.domain.courseintelligence;

import com.google.gson.annotations.SerializedName;

import com.selvoza.golf.common.apiservice.Server;

@Server
public class AggChartDefinition {

    public static class AgeAndGender {
        private String interval;
        private String gender;
        private double ratio;
    }

    public static class CourseDistribution {
        /**
         * The JSON keys name a threshold N, stored in number, and the share of entries above it;
         * RoundFrequency uses the same two keys with the fields in reverse order.
         */
        @SerializedName("more_than_N_ratio")
        private double moreThanNumberRatio;
        @SerializedName("N")
        private int number;
    }

    public static class NumberOfPlayer {
        private String date;
        private double player;
    }

    public static class NumberOfRound {
        private String date;
        private double round;
    }

    public static class PaceOfPlay {
        private String date;
        private double pace;
    }

    public static class RoundFrequency {

        @SerializedName("N")
        private int number;
        @SerializedName("more_than_N_ratio")
        private double moreThanNumberRatio;
    }

    public static class SkillLevel {

        private String interval;
        private double ratio;
    }

    public static class TimeOfPlay {
        private int weekday;
        private int hour;
        private double ratio;
    }
}
