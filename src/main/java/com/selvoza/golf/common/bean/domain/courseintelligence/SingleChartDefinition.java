/*
 * Groups the row types of single-club charts, one nested class per chart; unlike the aggregated
 * rows these carry whole-number player or round counts, except pace, which stays a double.
 */
package com.selvoza.golf.common.bean.domain.courseintelligence;

import com.google.gson.annotations.SerializedName;

import com.selvoza.golf.common.apiservice.Server;

@Server
public class SingleChartDefinition {

    public static class AgeAndGender {
        private String interval;
        private String gender;
        private int player;
    }

    public static class CourseDistribution {
        /**
         * Besides the threshold N and the number of players above it, the row gives total_player,
         * from which a share can be derived, e.g. 30 of 120 players is 0.25; RoundFrequency
         * carries the same three keys.
         */
        @SerializedName("total_player")
        private int totalPlayer;
        @SerializedName("N")
        private int number;
        @SerializedName("more_than_N_player")
        private int moreThanNumberPlayer;
    }

    public static class NumberOfPlayer {
        private String date;
        private int player;
    }

    public static class NumberOfRound {
        private String date;
        private int round;
    }

    public static class PaceOfPlay {
        private String date;
        private double pace;
    }

    public static class RoundFrequency {

        @SerializedName("total_player")
        private int totalPlayer;

        @SerializedName("N")
        private int number;
        @SerializedName("more_than_N_player")
        private int moreThanNumberPlayer;
    }

    public static class SkillLevel {

        private String interval;
        private int player;
    }

    public static class TimeOfPlay {
        private int weekday;
        private int hour;
        private int round;
    }
}
