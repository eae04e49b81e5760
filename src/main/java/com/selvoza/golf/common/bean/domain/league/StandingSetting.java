/*
 * Defines how a league standing ranks its players and pays them out. A StandingSetting holds a
 * list of RankingMethodSetting objects plus a flag for staying out of the league standing. Each
 * RankingMethodSetting pairs a leaderboard type with PayoutSetting objects, and each PayoutSetting
 * pays either purse amounts or points per finishing place. Validation runs from the top against a
 * TournamentSetting: the standing checks its list, and each ranking method checks that its
 * leaderboard type is enabled and that its payouts are unique. PayoutSetting has its own
 * validate(), which this chain does not call.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class StandingSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * <p>Equality and hash code of a PayoutSetting depend only on the payoutMethod,
     * not on the money or points lists.</p>
     */
    public static class PayoutSetting implements Serializable, Validatable {
        private static final long serialVersionUID = 1L;

        public static boolean isMoneyValid(Money money) {
            // A null money throws; zero cents is valid, so only negative amounts fail.
            Preconditions.checkNotNull(money);
            return money.getAmountInCents() >= 0;
        }

        public static boolean isPointValid(int point) {
            return point >= 0;
        }

        /**
         * The points list must be non-null and non-empty and is kept by reference, while monies
         * stays null.
         */
        public static PayoutSetting newPayoutSettingByPoints(List<Integer> points) {
            Preconditions.checkArgument(!CollectionUtils.isEmpty(points));
            PayoutSetting ret = new PayoutSetting();
            ret.payoutMethod = PayoutMethod.BY_POINT;
            ret.points = points;
            return ret;
        }

        /**
         * Works like the points factory: monies must be non-empty, and points stays null.
         */
        public static PayoutSetting newPayoutSettingByPurse(List<Money> monies) {
            Preconditions.checkArgument(!CollectionUtils.isEmpty(monies));
            PayoutSetting ret = new PayoutSetting();
            ret.payoutMethod = PayoutMethod.BY_PURSE;
            ret.monies = monies;
            return ret;
        }

        // 1st, 2nd, 3rd, 4th place... (the element at index place - 1)
        private List<Money> monies;
        private PayoutMethod payoutMethod;
        private List<Integer> points;

        /**
         * Private so that instances come from the two factories, which always set payoutMethod and
         * the matching list.
         */
        private PayoutSetting() {
        }

        @Override
        public boolean equals(Object other) {
            if(other == null) {
                return false;
            }
            if(getClass() != other.getClass()) {
                return false;
            }
            final PayoutSetting that = (PayoutSetting) other;
            // Two settings with the same method are equal even when their amounts differ, and a
            // purse setting never equals a points setting.
            return Objects.equal(this.payoutMethod, that.payoutMethod);
        }

        public Money getMoney(int place) {
            // Calling this on a points setting throws IllegalStateException, and place must be 1
            // or more.
            Preconditions.checkState(payoutMethod == PayoutMethod.BY_PURSE);
            Preconditions.checkArgument(place > 0);
            // Places beyond the list pay nothing: with three amounts, place 3 returns the third
            // amount and place 4 returns null.
            if (place > monies.size()) {
                return null;
            }
            return monies.get(place - 1);
        }

        public List<Money> getMonies() {
            return monies;
        }

        public PayoutMethod getPayoutMethod() {
            return payoutMethod;
        }

        public int getPoint(int place) {
            Preconditions.checkState(payoutMethod == PayoutMethod.BY_POINT);
            Preconditions.checkArgument(place > 0);

            // With points [10, 6, 4], place 2 gives 6 and place 5 gives 0 rather than null,
            // because the return type is a primitive int.
            if(place > points.size()) {
                return 0;
            } else {
                return points.get(place - 1);
            }
        }

        public List<Integer> getPoints() {
            return points;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(payoutMethod);
        }

        @Override
        public void validate() {
            // UNKNOWN is rejected before the switch, so the default branch only guards against a
            // value that neither case handles.
            Validator.checkEnumNotIn("payoutMethod", payoutMethod, PayoutMethod.UNKNOWN);
            switch (payoutMethod) {
                case BY_PURSE:
                    // Only the list that matches the method is checked; the other list is ignored.
                    Validator.checkAll("monies", monies, PayoutSetting::isMoneyValid);
                    break;
                case BY_POINT:
                    Validator.checkAll("points", points, PayoutSetting::isPointValid);
                    break;
                default:
                    Preconditions.checkState(false);
            }
        }

    }

    /**
     * PayoutSetting.validate() never accepts UNKNOWN.
     */
    public static enum PayoutMethod {
        UNKNOWN, BY_PURSE, BY_POINT
    }

    /**
     * A leaderboard type used for ranking, together with its payout settings.
     */
    public static class RankingMethodSetting implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Both constructors require this list to be non-empty.
         */
        private List<PayoutSetting> payoutSettings;
        private TournamentLeaderboardType2 rankingLeaderboardType;

        public RankingMethodSetting(
                TournamentLeaderboardType2 rankingLeaderboardType,
                List<PayoutSetting> payoutSettings) {
            Preconditions.checkNotNull(rankingLeaderboardType);
            Preconditions.checkArgument(CollectionUtils.isNotEmpty(payoutSettings));
            this.rankingLeaderboardType = rankingLeaderboardType;
            this.payoutSettings = payoutSettings;
        }

        public RankingMethodSetting(
                TournamentLeaderboardType2 rankingLeaderboardType,
                PayoutSetting payoutSetting) {
            // Wraps the single setting in a new mutable ArrayList and reuses the checks of the
            // list constructor.
            this(rankingLeaderboardType, Lists
                    .newArrayList(payoutSetting));
        }

        public static RankingMethodSetting newRankingMethodSetting(
                TournamentLeaderboardType2 rankingLeaderboardType,
                PayoutSetting payoutSetting) {
            return new RankingMethodSetting(rankingLeaderboardType, payoutSetting);
        }

        @Override
        public boolean equals(Object other) {
            if(other == null) {
                return false;
            }
            if(getClass() != other.getClass()) {
                return false;
            }
            final RankingMethodSetting that = (RankingMethodSetting) other;
            // Equality and hash code use only the leaderboard type, so two methods that rank by
            // the same leaderboard are equal whatever their payouts.
            return Objects.equal(this.rankingLeaderboardType, that.rankingLeaderboardType);
        }

        public List<PayoutSetting> getPayoutSettings() {
            return payoutSettings;
        }

        public TournamentLeaderboardType2 getRankingLeaderboardType() {
            return rankingLeaderboardType;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(rankingLeaderboardType);
        }

        public void setRankingLeaderboardType(TournamentLeaderboardType2 rankingLeaderboardType) {
            this.rankingLeaderboardType = rankingLeaderboardType;
        }

        public void validate(TournamentSetting tournamentSetting) {
            Preconditions.checkNotNull(tournamentSetting);
            Validator.checkNotNull("rankingLeaderboardType", rankingLeaderboardType);
            // The leaderboard type must be one of the tournament's enabled leaderboard types;
            // otherwise validation fails with the formatted message.
            Validator.checkArgument(String.format("rankingLeaderboardType %s is not enabled", rankingLeaderboardType),
                    tournamentSetting.getEnabledLeaderboardTypes().contains(rankingLeaderboardType));
            // No duplication
            Validator.checkUniqueElements("payoutSettings", payoutSettings);
        }

    }

    public static StandingSetting newStandingSetting(
            RankingMethodSetting rankingMethodSetting,
            boolean doNotJoinLeagueStanding) {
        return new StandingSetting(rankingMethodSetting, doNotJoinLeagueStanding);
    }

    /**
     * The constructor builds this as a one-element list, and getRankingMethodSetting() reads only
     * its first element.
     */
    private List<RankingMethodSetting> rankingMethodSettings;

    private boolean doNotJoinLeagueStanding;

    public StandingSetting(
            RankingMethodSetting rankingMethodSetting,
            boolean doNotJoinLeagueStanding) {
        Preconditions.checkNotNull(rankingMethodSetting);
        // A new mutable list that holds only the given ranking method.
        this.rankingMethodSettings = Lists.newArrayList(rankingMethodSetting);
        this.doNotJoinLeagueStanding = doNotJoinLeagueStanding;
    }

    /**
     * @return the first RankingMethodSetting, or null when none are set
     */
    public RankingMethodSetting getRankingMethodSetting() {
        // A null or empty list gives null here instead of throwing.
        if (CollectionUtils.isEmpty(rankingMethodSettings)) {
            return null;
        } else {
            return rankingMethodSettings.get(0);
        }
    }

    public List<RankingMethodSetting> getRankingMethodSettings() {
        return rankingMethodSettings;
    }

    public boolean isDoNotJoinLeagueStanding() {
        // True whenever there is no ranking method, whatever the flag says; otherwise the flag
        // decides.
        return CollectionUtils.isEmpty(rankingMethodSettings) || doNotJoinLeagueStanding;
    }

    public void validate(TournamentSetting tournamentSetting) {
        Preconditions.checkNotNull(tournamentSetting);
        // The list size is checked against 1 before each element is validated.
        Validator.checkSize("rankingMethodSettings", rankingMethodSettings, 1);
        // The lambda always returns true, so any failure comes from an exception thrown inside
        // RankingMethodSetting.validate().
        Validator.checkAll("rankingMethodSettings", rankingMethodSettings, (rankingMethodSetting) -> {
            rankingMethodSetting.validate(tournamentSetting);
            return true;
        });
    }

}
