/*
 * A user's golf IQ score, per-category correct rates and a dated IQ trend. Each CorrectRate counts
 * answers through increaseCorrect and increaseWrong, and updateRatio then turns those counts into
 * a whole-number percentage. setRate sets the percentage directly instead, without touching the
 * counts.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfiq;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GolfIqReport implements Serializable {

    private static final long serialVersionUID = 1L;

    private int golfIq;

    private List<CorrectRate> correctRates;
    private List<GolfIqAndDate> iqTrend;

    public static class CorrectRate {

        private final GolfQuizQuestion.GolfQuizQuestionCategory category;

        private int rate; //# Range [0,100]

        /**
         * Raw counters behind rate; only the increase methods change them.
         */
        @Server
        private int totalCount;

        @Server
        private int correctCount;

        public CorrectRate(GolfQuizQuestion.GolfQuizQuestionCategory category) {
            checkNotNull(category);
            this.category = category;
        }

        public GolfQuizQuestion.GolfQuizQuestionCategory getCategory() {
            return category;
        }

        public int getRate() {
            return rate;
        }

        /**
         * Counts one right answer in both counters, so correctCount never exceeds totalCount.
         */
        @Server
        public void increaseCorrect() {
            correctCount++;
            totalCount++;
        }

        @Server
        public void increaseWrong() {
            totalCount++;
        }

        @Server
        public void setRate(int rate) {
            // Refuses only negatives; the upper bound of 100 is not checked here.
            checkArgument(rate >= 0);
            this.rate = rate;
        }

        /**
         * Leaves rate unchanged while totalCount is 0, which avoids dividing by zero. Otherwise it
         * rounds the percentage: 2 correct of 3 gives 66.67, which rounds to 67, and 1 of 8 gives
         * 12.5, which rounds to 13.
         */
        public void updateRatio() {
            if (totalCount > 0) {
                this.rate = Math.round(correctCount * 100f / totalCount);
            }
        }
    }

    public static class GolfIqAndDate {
        private final long date;
        private final int golfIq;

        /**
         * The date must be positive and golfIq non-negative, or IllegalArgumentException is
         * thrown.
         */
        public GolfIqAndDate(long date, int golfIq) {
            checkArgument(date > 0);
            checkArgument(golfIq >= 0);
            this.date = date;
            this.golfIq = golfIq;
        }

        public long getDate() {
            return date;
        }

        public int getGolfIq() {
            return golfIq;
        }
    }

    public List<CorrectRate> getCorrectRates() {
        return correctRates;
    }

    public int getGolfIq() {
        return golfIq;
    }

    public List<GolfIqAndDate> getIqTrend() {
        return iqTrend;
    }

    public void setCorrectRates(List<CorrectRate> correctRates) {
        this.correctRates = correctRates;
    }

    public void setGolfIq(int golfIq) {
        this.golfIq = golfIq;
    }

    public void setIqTrend(List<GolfIqAndDate> iqTrend) {
        this.iqTrend = iqTrend;
    }
}
