/*
 * Carries a computed set of round statistics as plain fields. Each metric is a StatisticsData that
 * holds a float value and an optional CompareResult, and an optional RoundStatisticsSample holds
 * lists of per-round entries. Nothing in this class computes or checks the metrics: every field
 * starts null and is filled through its setter, and each getter hands back the stored reference.
 * toBrief builds a smaller response object from four of the metrics. The summary and all its
 * nested classes implement Serializable.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_3)
public class RoundStatisticsSummary implements Serializable {
    /**
     * Every metric field is null until its setter runs, so callers of the getters must handle null
     * for any metric the producer left unset.
     */
    private StatisticsData approachDistance;
    /**
     * avgScore is one of the four metrics that toBrief passes on, along with parOrBetter,
     * fairwayHitPercentage and girHitPercentage; renaming or removing any of these four fields
     * means updating toBrief as well.
     */
    private StatisticsData avgScore;
    private StatisticsData doubleOrWorse;
    private StatisticsData fairwayHitNumber;
    private StatisticsData fairwayHitPercentage;
    /**
     * The miss fields come in Number and Percentage pairs, and each pair is stored as two separate
     * StatisticsData objects; nothing here keeps a pair's values consistent with each other or
     * with the hit fields.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData fairwayMissLeftNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData fairwayMissLeftPercentage;
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private StatisticsData fairwayMissLongNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private StatisticsData fairwayMissLongPercentage;
    /**
     * fairwayMissNumber and fairwayMissPercentage are stored apart from the left, right, short and
     * long pairs; no code here derives one from the others, so a producer has to fill each of them
     * itself.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private StatisticsData fairwayMissNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private StatisticsData fairwayMissPercentage;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData fairwayMissRightNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData fairwayMissRightPercentage;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData fairwayMissShortNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData fairwayMissShortPercentage;
    private StatisticsData firstPuttDistance;
    private StatisticsData girHitNumber;
    private StatisticsData girHitPercentage;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData girMissLeftNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData girMissLeftPercentage;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData girMissLongNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData girMissLongPercentage;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData girMissNoChanceNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData girMissNoChancePercentage;
    /**
     * As with the fairway fields, the overall girMiss pair is independent of the directional
     * pairs, the no-chance pair and the hit pair.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private StatisticsData girMissNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private StatisticsData girMissPercentage;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData girMissRightNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData girMissRightPercentage;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData girMissShortNumber;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private StatisticsData girMissShortPercentage;
    private StatisticsData holesMoreThan3Putts;
    /**
     * par3, par4 and par5 are three separate StatisticsData objects; no total across them is kept
     * here.
     */
    private StatisticsData par3;
    private StatisticsData par4;
    private StatisticsData par5;
    private StatisticsData parOrBetter;
    private StatisticsData penalties;
    private StatisticsData puttsPerHole;
    private StatisticsData puttsPerRound;
    /**
     * Unlike the other fields, this holds lists of raw per-round entries rather than one
     * StatisticsData value; it is null unless setRoundStatisticsSample is called.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private RoundStatisticsSample roundStatisticsSample;
    private StatisticsData sandSaveNumber;
    private StatisticsData sandSavePercentage;
    private StatisticsData upAndDownNumber;
    private StatisticsData upAndDownPercentage;

    /**
     * Getters return the stored reference, so changing the returned StatisticsData, for example
     * through setCompareResult, changes the object held by this summary.
     */
    public StatisticsData getApproachDistance() {
        return approachDistance;
    }

    public StatisticsData getAvgScore() {
        return avgScore;
    }

    public StatisticsData getDoubleOrWorse() {
        return doubleOrWorse;
    }

    public StatisticsData getFairwayHitNumber() {
        return fairwayHitNumber;
    }

    public StatisticsData getFairwayHitPercentage() {
        return fairwayHitPercentage;
    }

    public StatisticsData getFairwayMissLeftNumber() {
        return fairwayMissLeftNumber;
    }

    public StatisticsData getFairwayMissLeftPercentage() {
        return fairwayMissLeftPercentage;
    }

    public StatisticsData getFairwayMissLongNumber() {
        return fairwayMissLongNumber;
    }

    public StatisticsData getFairwayMissLongPercentage() {
        return fairwayMissLongPercentage;
    }

    public StatisticsData getFairwayMissNumber() {
        return fairwayMissNumber;
    }

    public StatisticsData getFairwayMissPercentage() {
        return fairwayMissPercentage;
    }

    public StatisticsData getFairwayMissRightNumber() {
        return fairwayMissRightNumber;
    }

    public StatisticsData getFairwayMissRightPercentage() {
        return fairwayMissRightPercentage;
    }

    public StatisticsData getFairwayMissShortNumber() {
        return fairwayMissShortNumber;
    }

    public StatisticsData getFairwayMissShortPercentage() {
        return fairwayMissShortPercentage;
    }

    public StatisticsData getFirstPuttDistance() {
        return firstPuttDistance;
    }

    public StatisticsData getGirHitNumber() {
        return girHitNumber;
    }

    public StatisticsData getGirHitPercentage() {
        return girHitPercentage;
    }

    public StatisticsData getGirMissLeftNumber() {
        return girMissLeftNumber;
    }

    public StatisticsData getGirMissLeftPercentage() {
        return girMissLeftPercentage;
    }

    public StatisticsData getGirMissLongNumber() {
        return girMissLongNumber;
    }

    public StatisticsData getGirMissLongPercentage() {
        return girMissLongPercentage;
    }

    public StatisticsData getGirMissNoChanceNumber() {
        return girMissNoChanceNumber;
    }

    public StatisticsData getGirMissNoChancePercentage() {
        return girMissNoChancePercentage;
    }

    public StatisticsData getGirMissNumber() {
        return girMissNumber;
    }

    public StatisticsData getGirMissPercentage() {
        return girMissPercentage;
    }

    public StatisticsData getGirMissRightNumber() {
        return girMissRightNumber;
    }

    public StatisticsData getGirMissRightPercentage() {
        return girMissRightPercentage;
    }

    public StatisticsData getGirMissShortNumber() {
        return girMissShortNumber;
    }

    public StatisticsData getGirMissShortPercentage() {
        return girMissShortPercentage;
    }

    public StatisticsData getHolesMoreThan3Putts() {
        return holesMoreThan3Putts;
    }

    public StatisticsData getPar3() {
        return par3;
    }

    public StatisticsData getPar4() {
        return par4;
    }

    public StatisticsData getPar5() {
        return par5;
    }

    public StatisticsData getParOrBetter() {
        return parOrBetter;
    }

    public StatisticsData getPenalties() {
        return penalties;
    }

    public StatisticsData getPuttsPerHole() {
        return puttsPerHole;
    }

    public StatisticsData getPuttsPerRound() {
        return puttsPerRound;
    }

    public RoundStatisticsSample getRoundStatisticsSample() {
        return roundStatisticsSample;
    }

    public StatisticsData getSandSaveNumber() {
        return sandSaveNumber;
    }

    public StatisticsData getSandSavePercentage() {
        return sandSavePercentage;
    }

    public StatisticsData getUpAndDownNumber() {
        return upAndDownNumber;
    }

    public StatisticsData getUpAndDownPercentage() {
        return upAndDownPercentage;
    }

    /**
     * Setters store the argument as given, including null, with no copy and no check.
     */
    public void setApproachDistance(StatisticsData approachDistance) {
        this.approachDistance = approachDistance;
    }

    public void setAvgScore(StatisticsData avgScore) {
        this.avgScore = avgScore;
    }

    public void setDoubleOrWorse(StatisticsData doubleOrWorse) {
        this.doubleOrWorse = doubleOrWorse;
    }

    public void setFairwayHitNumber(StatisticsData fairwayHitNumber) {
        this.fairwayHitNumber = fairwayHitNumber;
    }

    public void setFairwayHitPercentage(StatisticsData fairwayHitPercentage) {
        this.fairwayHitPercentage = fairwayHitPercentage;
    }

    public void setFairwayMissLeftNumber(StatisticsData fairwayMissLeftNumber) {
        this.fairwayMissLeftNumber = fairwayMissLeftNumber;
    }

    public void setFairwayMissLeftPercentage(
            StatisticsData fairwayMissLeftPercentage) {
        this.fairwayMissLeftPercentage = fairwayMissLeftPercentage;
    }

    public void setFairwayMissLongNumber(StatisticsData fairwayMissLongNumber) {
        this.fairwayMissLongNumber = fairwayMissLongNumber;
    }

    public void setFairwayMissLongPercentage(
            StatisticsData fairwayMissLongPercentage) {
        this.fairwayMissLongPercentage = fairwayMissLongPercentage;
    }

    public void setFairwayMissNumber(StatisticsData fairwayMissNumber) {
        this.fairwayMissNumber = fairwayMissNumber;
    }

    public void setFairwayMissPercentage(
            StatisticsData fairwayMissPercentage) {
        this.fairwayMissPercentage = fairwayMissPercentage;
    }

    public void setFairwayMissRightNumber(
            StatisticsData fairwayMissRightNumber) {
        this.fairwayMissRightNumber = fairwayMissRightNumber;
    }

    public void setFairwayMissRightPercentage(
            StatisticsData fairwayMissRightPercentage) {
        this.fairwayMissRightPercentage = fairwayMissRightPercentage;
    }

    public void setFairwayMissShortNumber(
            StatisticsData fairwayMissShortNumber) {
        this.fairwayMissShortNumber = fairwayMissShortNumber;
    }

    public void setFairwayMissShortPercentage(
            StatisticsData fairwayMissShortPercentage) {
        this.fairwayMissShortPercentage = fairwayMissShortPercentage;
    }

    public void setFirstPuttDistance(StatisticsData firstPuttDistance) {
        this.firstPuttDistance = firstPuttDistance;
    }

    public void setGirHitNumber(StatisticsData girHitNumber) {
        this.girHitNumber = girHitNumber;
    }

    public void setGirHitPercentage(StatisticsData girHitPercentage) {
        this.girHitPercentage = girHitPercentage;
    }

    public void setGirMissLeftNumber(StatisticsData girMissLeftNumber) {
        this.girMissLeftNumber = girMissLeftNumber;
    }

    public void setGirMissLeftPercentage(StatisticsData girMissLeftPercentage) {
        this.girMissLeftPercentage = girMissLeftPercentage;
    }

    public void setGirMissLongNumber(StatisticsData girMissLongNumber) {
        this.girMissLongNumber = girMissLongNumber;
    }

    public void setGirMissLongPercentage(StatisticsData girMissLongPercentage) {
        this.girMissLongPercentage = girMissLongPercentage;
    }

    public void setGirMissNoChanceNumber(StatisticsData girMissNoChanceNumber) {
        this.girMissNoChanceNumber = girMissNoChanceNumber;
    }

    public void setGirMissNoChancePercentage(
            StatisticsData girMissNoChancePercentage) {
        this.girMissNoChancePercentage = girMissNoChancePercentage;
    }

    public void setGirMissNumber(StatisticsData girMissNumber) {
        this.girMissNumber = girMissNumber;
    }

    public void setGirMissPercentage(
            StatisticsData girMissPercentage) {
        this.girMissPercentage = girMissPercentage;
    }

    public void setGirMissRightNumber(StatisticsData girMissRightNumber) {
        this.girMissRightNumber = girMissRightNumber;
    }

    public void setGirMissRightPercentage(
            StatisticsData girMissRightPercentage) {
        this.girMissRightPercentage = girMissRightPercentage;
    }

    public void setGirMissShortNumber(StatisticsData girMissShortNumber) {
        this.girMissShortNumber = girMissShortNumber;
    }

    public void setGirMissShortPercentage(
            StatisticsData girMissShortPercentage) {
        this.girMissShortPercentage = girMissShortPercentage;
    }

    public void setHolesMoreThan3Putts(StatisticsData holesMoreThan3Putts) {
        this.holesMoreThan3Putts = holesMoreThan3Putts;
    }

    public void setPar3(StatisticsData par3) {
        this.par3 = par3;
    }

    public void setPar4(StatisticsData par4) {
        this.par4 = par4;
    }

    public void setPar5(StatisticsData par5) {
        this.par5 = par5;
    }

    public void setParOrBetter(StatisticsData parOrBetter) {
        this.parOrBetter = parOrBetter;
    }

    public void setPenalties(StatisticsData penalties) {
        this.penalties = penalties;
    }

    public void setPuttsPerHole(StatisticsData puttsPerHole) {
        this.puttsPerHole = puttsPerHole;
    }

    public void setPuttsPerRound(StatisticsData puttsPerRound) {
        this.puttsPerRound = puttsPerRound;
    }

    public void setRoundStatisticsSample(RoundStatisticsSample roundStatisticsSample) {
        this.roundStatisticsSample = roundStatisticsSample;
    }

    public void setSandSaveNumber(StatisticsData sandSaveNumber) {
        this.sandSaveNumber = sandSaveNumber;
    }

    public void setSandSavePercentage(StatisticsData sandSavePercentage) {
        this.sandSavePercentage = sandSavePercentage;
    }

    public void setUpAndDownNumber(StatisticsData upAndDownNumber) {
        this.upAndDownNumber = upAndDownNumber;
    }

    public void setUpAndDownPercentage(StatisticsData upAndDownPercentage) {
        this.upAndDownPercentage = upAndDownPercentage;
    }

    /**
     * Fills a new brief with the objects returned by getAvgScore, getParOrBetter,
     * getFairwayHitPercentage and getGirHitPercentage, any of which may be null if unset; none of
     * the other metrics, and not the sample, are passed on.
     */
    @Server
    public GetProfile2ResponseData.RoundStatisticsSummaryBrief toBrief() {
        GetProfile2ResponseData.RoundStatisticsSummaryBrief brief = new GetProfile2ResponseData.RoundStatisticsSummaryBrief();
        brief.setAvgScore(getAvgScore());
        brief.setParOrBetter(getParOrBetter());
        brief.setFairwayHitPercentage(getFairwayHitPercentage());
        brief.setGirHitPercentage(getGirHitPercentage());
        return brief;
    }

    /**
     * Holds three values that the constructor sets together; the class computes none of them, and
     * its fields are public and non-final, so code may also read or assign them directly.
     */
    public static class CompareResult implements Serializable {
        public float baselineValue;

        public Performance performance;

        public float result;

        public CompareResult(float baselineValue, Performance performance, float result) {
            // Guava's checkState throws IllegalStateException for UNKNOWN; the check compares by
            // identity, so a null performance is accepted.
            Preconditions.checkState(performance != Performance.UNKNOWN);
            this.baselineValue = baselineValue;
            this.performance = performance;
            this.result = result;
        }

        public float getBaselineValue() {
            return baselineValue;
        }

        public Performance getPerformance() {
            return performance;
        }

        public float getResult() {
            return result;
        }
    }

    /**
     * UNKNOWN is the value that CompareResult's constructor refuses, so a newly built
     * CompareResult carries BETTER, WORSE or null.
     */
    public enum Performance {
        UNKNOWN,
        BETTER,
        WORSE,
    }

    /**
     * One metric value plus an optional comparison. value is set at construction, and there is no
     * no-argument constructor; compareResult stays null until setCompareResult is called. Both
     * fields are public and non-final.
     */
    public static class StatisticsData implements Serializable {
        public CompareResult compareResult;

        public float value;

        /**
         * Nothing checks the float, so any value, including NaN or a negative number, is stored as
         * given.
         */
        public StatisticsData(float value) {
            this.value = value;
        }

        public CompareResult getCompareResult() {
            return compareResult;
        }

        public float getValue() {
            return value;
        }

        /**
         * Replaces any earlier comparison; passing null clears it.
         */
        public void setCompareResult(CompareResult compareResult) {
            this.compareResult = compareResult;
        }
    }

    /**
     * Holds six lists of per-round entries, one for each entry kind from RoundStatistics. Each
     * list is null until its setter runs, and getters return the stored list itself, so changes
     * made through a returned list show up in this sample.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    public static class RoundStatisticsSample implements Serializable {
        private List<RoundStatistics.FairwayHitEntry> fairwayHitEntries;
        private List<RoundStatistics.GreensInRegulationEntry> girEntries;
        private List<RoundStatistics.PuttsPerRoundEntry> puttsPerRoundEntries;
        private List<RoundStatistics.SandSaveEntry> sandSaveEntries;
        private List<RoundStatistics.ScoreEntry> scoreEntries;
        private List<RoundStatistics.UpAndDownEntry> upAndDownEntries;

        public List<RoundStatistics.FairwayHitEntry> getFairwayHitEntries() {
            return fairwayHitEntries;
        }

        public List<RoundStatistics.GreensInRegulationEntry> getGirEntries() {
            return girEntries;
        }

        public List<RoundStatistics.PuttsPerRoundEntry> getPuttsPerRoundEntries() {
            return puttsPerRoundEntries;
        }

        public List<RoundStatistics.SandSaveEntry> getSandSaveEntries() {
            return sandSaveEntries;
        }

        public List<RoundStatistics.ScoreEntry> getScoreEntries() {
            return scoreEntries;
        }

        public List<RoundStatistics.UpAndDownEntry> getUpAndDownEntries() {
            return upAndDownEntries;
        }

        /**
         * Setters keep the caller's list itself rather than a copy, so any later change the caller
         * makes to that list also changes this sample.
         */
        public void setFairwayHitEntries(List<RoundStatistics.FairwayHitEntry> fairwayHitEntries) {
            this.fairwayHitEntries = fairwayHitEntries;
        }

        public void setGirEntries(List<RoundStatistics.GreensInRegulationEntry> girEntries) {
            this.girEntries = girEntries;
        }

        public void setPuttsPerRoundEntries(List<RoundStatistics.PuttsPerRoundEntry> puttsPerRoundEntries) {
            this.puttsPerRoundEntries = puttsPerRoundEntries;
        }

        public void setSandSaveEntries(List<RoundStatistics.SandSaveEntry> sandSaveEntries) {
            this.sandSaveEntries = sandSaveEntries;
        }

        public void setScoreEntries(List<RoundStatistics.ScoreEntry> scoreEntries) {
            this.scoreEntries = scoreEntries;
        }

        public void setUpAndDownEntries(List<RoundStatistics.UpAndDownEntry> upAndDownEntries) {
            this.upAndDownEntries = upAndDownEntries;
        }
    }

}
