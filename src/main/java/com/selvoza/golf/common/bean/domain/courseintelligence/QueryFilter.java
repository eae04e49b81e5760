/*
 * Holds optional filters for course statistics queries, each a range or a gender, and checks them
 * in validate. A null field means the filter is not applied and is skipped; a present one checks
 * its own range, with MAX_LIMIT as the highest allowed stop. Score and handicap filters exclude
 * each other.
 */
package com.selvoza.golf.common.bean.domain.courseintelligence;

import static app.util2.Validator.checkArgument;
import static app.util2.Validator.checkGreaterOrEqual;
import static app.util2.Validator.checkLessOrEqual;

import com.google.gson.annotations.SerializedName;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.request.Validatable;

@Server
public class QueryFilter implements Validatable {

    private Age age;
    private Connectivity connectivity;
    private Gender gender;

    private Handicap handicap;

    /**
     * Deserialization accepts either yearly_round or yearlyRound as the key; yearly_round is the
     * name used on output.
     */
    @SerializedName(value = "yearly_round", alternate = "yearlyRound")
    private YearlyRound yearlyRound;

    private Pace pace;
    private Score score;

    private static final int MAX_LIMIT = 999;

    @Override
    public void validate() {
        // This runs before the per-field checks, so a request with both fails on this message even
        // if a range is also wrong; a false condition is passed so the message is raised whenever
        // both are set.
        if (score != null && handicap != null) {
            checkArgument("score and handicap can not be selected at the same time", false);
        }
        if (age != null) {
            age.validate();
        }
        if (connectivity != null) {
            connectivity.validate();
        }
        if (handicap != null) {
            handicap.validate();
        }
        if (yearlyRound != null) {
            yearlyRound.validate();
        }
        if (pace != null) {
            pace.validate();
        }
        if (score != null) {
            score.validate();
        }
        if (gender != null) {
            // Any gender other than UNKNOWN passes; a null gender is not checked at all.
            boolean isValid = gender != Gender.UNKNOWN;
            checkArgument("gender is invalid", isValid);
        }
    }

    /**
     * Integer range shared by Age, Connectivity, Score and YearlyRound; each subclass checks only
     * that start is at least 0 and stop at most MAX_LIMIT, so start 0 with stop 999 passes while
     * start -1 fails.
     */
    abstract static class BaseParameter implements Validatable {
        int start;

        int stop;

        BaseParameter(int start, int stop) {
            this.start = start;
            this.stop = stop;
        }
    }

    private static class Age extends BaseParameter {

        Age(int start, int stop) {
            super(start, stop);
        }

        @Override
        public void validate() {
            checkGreaterOrEqual("age.start", 0, start);
            checkLessOrEqual("age.stop", MAX_LIMIT, stop);
        }

    }

    private static class Connectivity extends BaseParameter {

        Connectivity(int start, int stop) {
            super(start, stop);
        }

        @Override
        public void validate() {
            checkGreaterOrEqual("connectivity.start", 0, start);
            checkLessOrEqual("connectivity.stop", MAX_LIMIT, stop);
        }
    }

    private static class Handicap implements Validatable {

        private double start;
        private double stop;

        Handicap(double start, double stop) {
            this.start = start;
            this.stop = stop;
        }

        @Override
        public void validate() {
            // Stop must be strictly above start and at most MAX_LIMIT; start has no lower bound
            // here, so start -5 with stop 10 passes, while start 10 with stop 10 fails the first
            // check.
            checkArgument("handicap.stop is invalid", stop > start);
            checkArgument("handicap.stop exceed max limit", stop <= MAX_LIMIT);
        }

    }

    private static class Pace implements Validatable {

        private double start;
        private double stop;

        Pace(double start, double stop) {
            this.start = start;
            this.stop = stop;
        }

        @Override
        public void validate() {
            // Unlike Handicap, start must also be at least 0; start 0 with stop 0 fails the second
            // check because stop must be strictly greater.
            checkArgument("pace.start is invalid", start >= 0);
            checkArgument("pace is illegal", stop > start);
            checkArgument("pace.stop exceed max limit", stop <= MAX_LIMIT);
        }
    }

    private static class Score extends BaseParameter {

        Score(int start, int stop) {
            super(start, stop);
        }

        @Override
        public void validate() {
            checkGreaterOrEqual("score.start", 0, start);
            checkLessOrEqual("score.stop", MAX_LIMIT, stop);
        }
    }

    private static class YearlyRound extends BaseParameter {

        YearlyRound(int start, int stop) {
            super(start, stop);
        }

        @Override
        public void validate() {
            checkGreaterOrEqual("yearlyRound.start", 0, start);
            checkLessOrEqual("yearlyRound.stop", MAX_LIMIT, stop);
        }
    }
}
