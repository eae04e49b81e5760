/*
 * Holds the scramble format's handicap options and turns a round's player handicaps into one team
 * handicap. When handicaps are in use, validate requires 1 to 5 percentages, each from 5 to 100,
 * in non-increasing order. Both calculation methods compute each player's tournament handicap
 * through PlayUtil, sort the values lowest first, and weight the k-th lowest by the k-th
 * percentage. They differ in which PlayUtil call they make and in a cap of 41 on the non-skins
 * result.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(11)
public class ScrambleHandicapSetting implements Serializable, Validatable {

    private static final long serialVersionUID = 1L;

    public static ScrambleHandicapSetting createDefaultSetting() {
        return new ScrambleHandicapSetting();
    }

    /**
     * Inclusive bounds for each percentage. MIN_VALUE also serves as the starting marker in the
     * order check.
     */
    private static final int MIN_VALUE = 5; // inclusive
    private static final int MAX_VALUE = 100; // inclusive

    /**
     * When false, validate skips the percentage checks entirely.
     */
    private boolean scrambleUseHandicap; // default to false
    private List<Integer> scrambleHandicapPercentages;

    private void validatePercentages() {
        Validator.checkAll("ScrambleHandicapSetting.scrambleHandicapPercentages", scrambleHandicapPercentages,
                new Predicate<Integer>() {
                    public boolean apply(Integer percentage) {
                        return percentage >= MIN_VALUE && percentage <= MAX_VALUE;
                    }
                });
        Validator.checkInRange("ScrambleHandicapSetting.scrambleNumberOfHandicaps", 1, 5,
                scrambleHandicapPercentages.size());
    }

    /**
     * currentMax starts at MIN_VALUE as a marker, so the first element is not compared. After
     * that, each value is checked against the previous one only while that previous value is not
     * MIN_VALUE. Example: [35, 15, 10] passes, and [20, 25] fails at index 1.
     */
    private void validatePercentagesInDesendingOrder() {
        int currentMax = MIN_VALUE;
        int index = 0;
        for (Integer a : scrambleHandicapPercentages) {
            if (currentMax != MIN_VALUE) {
                Validator.checkInRange("scrambleHandicapPercentages[" + index + "]", MIN_VALUE, currentMax, a);
            }
            currentMax = a;
            index += 1;
        }
    }

    public List<Integer> getScrambleHandicapPercentages() {
        return scrambleHandicapPercentages;
    }

    /**
     * Throws IllegalStateException unless the tournament is in scramble format and owns the round.
     * Returns null when no player slot yields a handicap.
     */
    public Integer getTournamentHandicapValue(Tournament tournament, Round round) {
        Preconditions.checkNotNull(tournament);
        Preconditions.checkNotNull(round);
        TournamentSetting tournamentSetting = tournament.getTournamentSetting();
        Preconditions.checkNotNull(tournamentSetting);
        Preconditions.checkState(tournamentSetting.getFormat() == TournamentSetting.Format.SCRAMBLE);
        Preconditions.checkState(tournament.getId().equals(round.getTournamentId()));

        List<String> handicaps = round.getHandicaps();
        List<Integer> handicapValues = Lists.newArrayList();
        List<Double> teeSlopeRatings = round.getTeeSlopeRatings();
        int index = 0;
        // index follows the slot in the round's parallel lists and advances even for null players
        // or blank handicaps, so skipping a slot keeps later lookups aligned.
        for (PlayerId playerId : round.getPlayerIds()) {
            boolean isPlayerIdValid = playerId != null;
            if (isPlayerIdValid) {
                String handicap = handicaps.get(index);
                if (!Strings.isNullOrEmpty(handicap)) {
                    double teeSlopeRating = teeSlopeRatings.get(index);
                    double courseRating = round.getTeeCourseRating(index);
                    int par = round.getCoursePar(index);
                    int value = PlayUtil.getTournamentHandicapValue(tournament,
                            (Gender) round.getTeeGenders().get(index), handicap, teeSlopeRating, courseRating, par);
                    handicapValues.add(value);
                }
            }
            ++index;
        }
        if (CollectionUtils.isEmptyCollection(handicapValues)) {
            return null;
        }
        // Sorting ascending pairs the lowest handicap with the first percentage, and players
        // beyond the percentage count add nothing. Example: percentages [35, 15] and values [20,
        // 8, 12] sort to [8, 12, 20], giving 0.35*8 + 0.15*12 = 4.6.
        Collections.sort(handicapValues);
        float sum = 0;
        int usedHandicapCount = 0;
        for (Integer i : handicapValues) {
            if (usedHandicapCount < scrambleHandicapPercentages.size()) {
                sum += scrambleHandicapPercentages.get(usedHandicapCount) / 100.0F * i;
            }
            usedHandicapCount += 1;
        }
        // The sum is capped at 41 before rounding, so 4.6 becomes 5 and 45.3 becomes 41.
        return Math.round(Math.min(sum, 41));
    }

    /**
     * Same steps as getTournamentHandicapValue, but uses PlayUtil's skins handicap for each player
     * and applies no cap to the rounded sum.
     */
    public Integer getTournamentHandicapValueForSkins(Tournament tournament, Round round) {
        Preconditions.checkNotNull(tournament);
        Preconditions.checkNotNull(round);
        TournamentSetting tournamentSetting = tournament.getTournamentSetting();
        Preconditions.checkNotNull(tournamentSetting);
        Preconditions.checkState(tournamentSetting.getFormat() == TournamentSetting.Format.SCRAMBLE);
        Preconditions.checkState(tournament.getId().equals(round.getTournamentId()));

        List<String> handicaps = round.getHandicaps();
        List<Integer> handicapValues = Lists.newArrayList();
        List<Double> teeSlopeRatings = round.getTeeSlopeRatings();
        int index = 0;
        for (PlayerId playerId : round.getPlayerIds()) {
            boolean isPlayerIdValid = playerId != null;
            if (isPlayerIdValid) {
                String handicap = handicaps.get(index);
                if (!Strings.isNullOrEmpty(handicap)) {
                    double teeSlopeRating = teeSlopeRatings.get(index);
                    double courseRating = round.getTeeCourseRating(index);
                    int par = round.getCoursePar(index);
                    int value = PlayUtil.getTournamentHandicapValueForSkins(tournament,
                            (Gender) round.getTeeGenders().get(index), handicap, teeSlopeRating, courseRating, par);
                    handicapValues.add(value);
                }
            }
            ++index;
        }
        if (CollectionUtils.isEmptyCollection(handicapValues)) {
            return null;
        }
        Collections.sort(handicapValues);
        float sum = 0;
        int usedHandicapCount = 0;
        for (Integer i : handicapValues) {
            if (usedHandicapCount < scrambleHandicapPercentages.size()) {
                sum += scrambleHandicapPercentages.get(usedHandicapCount) / 100.0F * i;
            }
            usedHandicapCount += 1;
        }
        // Without the cap, a sum of 45.3 returns 45.
        return Math.round(sum);
    }

    public boolean isScrambleUseHandicap() {
        return scrambleUseHandicap;
    }

    public void setScrambleHandicapPercentages(List<Integer> scrambleHandicapPercentages) {
        this.scrambleHandicapPercentages = scrambleHandicapPercentages;
    }

    public void setScrambleUseHandicap(boolean scrambleUseHandicap) {
        this.scrambleUseHandicap = scrambleUseHandicap;
    }

    /**
     * Checks each value's range and the list's count before checking their order.
     */
    @Override
    public void validate() {
        if (!scrambleUseHandicap) {
            return;
        }
        validatePercentages();
        validatePercentagesInDesendingOrder();
    }

}
