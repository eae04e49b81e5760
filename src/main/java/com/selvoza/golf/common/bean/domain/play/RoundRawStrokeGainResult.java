/*
 * Builds a per-category stroke-gain breakdown for one player in a round. The stroke-gain
 * categories are off the tee, approach, wedge play, around the green, putting, plus green-side
 * sand as a subset of around the green. fromRound walks every hole, copies that player's stroke
 * records and merges penalty records among the copies. It then passes each copy to fill, which
 * routes it to one category entry by the hole's par. Getters expose the raw entries and
 * handicap-adjusted values, and also combine the categories into overall and tee-to-green figures.
 * Those combined figures leave green-side sand out, because its strokes are already counted around
 * the green.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.Validator;

public class RoundRawStrokeGainResult implements Validatable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts from RawStrokeGainEntry.defaultValue() and merges in only the entries whose sample
     * count is above zero, so a category with no strokes contributes nothing; with every entry
     * empty the default entry comes back.
     */
    private static RawStrokeGainEntry addUpRawStrokeGainEntries(RawStrokeGainEntry... entries) {
        RawStrokeGainEntry result = RawStrokeGainEntry.defaultValue();
        for (RawStrokeGainEntry entry : entries) {
            if (entry.getSampleCount() > 0) {
                result.fill(entry);
            }
        }
        return result;
    }

    /**
     * Builds the result from the round and then replaces the round's own handicap with the given
     * one; handicap throws IllegalArgumentException when PlayUtil.isValidHandicap rejects it, and
     * this also applies when playerIndex is negative and the inner call set nothing.
     */
    public static RoundRawStrokeGainResult fromRound(Round round, int playerIndex, float handicap) {
        return fromRound(round, playerIndex).handicap(handicap);
    }

    private RawStrokeGainEntry offTheTee = RawStrokeGainEntry.defaultValue();

    private RawStrokeGainEntry approachTheGreen = RawStrokeGainEntry.defaultValue();

    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private RawStrokeGainEntry wedgePlay = RawStrokeGainEntry.defaultValue();

    private RawStrokeGainEntry aroundTheGreen = RawStrokeGainEntry.defaultValue();

    private RawStrokeGainEntry putting = RawStrokeGainEntry.defaultValue();

    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private RawStrokeGainEntry greenSideSand = RawStrokeGainEntry.defaultValue();

    /**
     * Stays -1 until handicap(...) is called; the value getters pass whatever is stored here to
     * getStrokeGainValue.
     */
    private float handicap = -1f;

    /**
     * Has no setter; only fromRound assigns it, so instances built any other way keep false.
     */
    @Server
    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private boolean strokeGainCompleted;

    public RoundRawStrokeGainResult approachTheGreen(RawStrokeGainEntry approachTheGreen) {
        this.approachTheGreen = approachTheGreen;
        return this;
    }

    public RoundRawStrokeGainResult aroundTheGreen(RawStrokeGainEntry aroundTheGreen) {
        this.aroundTheGreen = aroundTheGreen;
        return this;
    }

    /**
     * Compares only the six category entries, so two results that differ only in handicap or
     * strokeGainCompleted are equal; hashCode hashes the same six fields to stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof RoundRawStrokeGainResult)) {
            return false;
        }

        RoundRawStrokeGainResult that = (RoundRawStrokeGainResult) obj;
        return this.offTheTee.equals(that.offTheTee) &&
                this.approachTheGreen.equals(that.approachTheGreen) &&
                this.wedgePlay.equals(that.wedgePlay) &&
                this.aroundTheGreen.equals(that.aroundTheGreen) &&
                this.putting.equals(that.putting) &&
                this.greenSideSand.equals(that.greenSideSand);
    }

    @Override
    public int hashCode() {
        return Objects.hash(offTheTee, approachTheGreen, wedgePlay, aroundTheGreen, putting, greenSideSand);
    }

    /**
     * Adds one stroke to at most one category entry, plus green-side sand when it applies; the
     * category comes from the stroke record and the hole par, so the same stroke can land
     * elsewhere on a hole with a different par.
     */
    public void fill(StrokeRecord strokeRecord, int holePar) {
        ShotLie shotLie = strokeRecord.getShotLie();
        StrokeCategory category = strokeRecord.getDefaultStrokeCategory(holePar);
        float rawValue = strokeRecord.getRawValue();

        // Invalid records, raw values rejected by StrokeRecord.isValidStrokeGainValue and strokes
        // with no category are dropped silently instead of raising an error.
        if (strokeRecord.isInvalid() || !StrokeRecord.isValidStrokeGainValue(rawValue) || category == null) {
            return;
        }

        switch (category) {
            case OFF_THE_TEE:
                this.offTheTee.fillValue(strokeRecord);
                break;
            case APPROACH_THE_GREEN:
                this.approachTheGreen.fillValue(strokeRecord);
                break;
            case WEDGE_PLAY:
                this.wedgePlay.fillValue(strokeRecord);
                break;
            case AROUND_THE_GREEN:
                this.aroundTheGreen.fillValue(strokeRecord);
                // Sand strokes around the green are counted twice, once here and once in
                // aroundTheGreen, which is why the totals below never add greenSideSand.
                if (shotLie == ShotLie.SAND) {
                    this.greenSideSand.fillValue(strokeRecord);
                }
                break;
            case PUTTS:
                this.putting.fillValue(strokeRecord);
                break;
            default:
                break;
        }
    }

    public RawStrokeGainEntry getApproachTheGreen() {
        return approachTheGreen;
    }

    public float getApproachTheGreenRawValue() {
        return approachTheGreen.getRawValue();
    }

    public float getApproachTheGreenValue() {
        return approachTheGreen.getStrokeGainValue(handicap);
    }

    public RawStrokeGainEntry getAroundTheGreen() {
        return aroundTheGreen;
    }

    public float getAroundTheGreenRawValue() {
        return aroundTheGreen.getRawValue();
    }

    public float getAroundTheGreenValue() {
        return aroundTheGreen.getStrokeGainValue(handicap);
    }

    public RawStrokeGainEntry getGreenSideSand() {
        return greenSideSand;
    }

    public float getGreenSideSandRawValue() {
        return greenSideSand.getRawValue();
    }

    public float getGreenSideSandValue() {
        return greenSideSand.getStrokeGainValue(handicap);
    }

    public float getHandicap() {
        return handicap;
    }

    public RawStrokeGainEntry getOffTheTee() {
        return offTheTee;
    }

    public float getOffTheTeeRawValue() {
        return offTheTee.getRawValue();
    }

    public float getOffTheTeeValue() {
        return offTheTee.getStrokeGainValue(handicap);
    }

    /**
     * Sums the five main categories; getTeeToGreen below is the same sum without putting.
     */
    public RawStrokeGainEntry getOverall() {
        return addUpRawStrokeGainEntries(offTheTee, approachTheGreen, wedgePlay, aroundTheGreen, putting);
    }

    public RawStrokeGainEntry getPutting() {
        return putting;
    }

    public float getPuttingRawValue() {
        return putting.getRawValue();
    }

    public float getPuttingValue() {
        return putting.getStrokeGainValue(handicap);
    }

    public RawStrokeGainEntry getTeeToGreen() {
        return addUpRawStrokeGainEntries(offTheTee, approachTheGreen, wedgePlay, aroundTheGreen);
    }

    /**
     * Sums the handicap-adjusted category values through StrokeRecord.addUpStrokeGainValues,
     * whereas getOverall merges raw entries; getTotalTeeToGreen drops putting in the same way.
     */
    public float getTotal() {
        return StrokeRecord.addUpStrokeGainValues(
                getOffTheTeeValue(),
                getApproachTheGreenValue(),
                getWedgePlayValue(),
                getAroundTheGreenValue(),
                getPuttingValue()
        );
    }

    public float getTotalTeeToGreen() {
        return StrokeRecord.addUpStrokeGainValues(
                getOffTheTeeValue(),
                getApproachTheGreenValue(),
                getWedgePlayValue(),
                getAroundTheGreenValue()
        );
    }

    public RawStrokeGainEntry getWedgePlay() {
        return wedgePlay;
    }

    public float getWedgePlayRawValue() {
        return wedgePlay.getRawValue();
    }

    public float getWedgePlayValue() {
        return wedgePlay.getStrokeGainValue(handicap);
    }

    public RoundRawStrokeGainResult greenSideSand(RawStrokeGainEntry greenSideSand) {
        this.greenSideSand = greenSideSand;
        return this;
    }

    /**
     * Throws IllegalArgumentException for a handicap PlayUtil.isValidHandicap rejects and leaves
     * the old value in place.
     */
    public RoundRawStrokeGainResult handicap(float handicap) {
        Preconditions.checkArgument(PlayUtil.isValidHandicap(handicap));
        this.handicap = handicap;
        return this;
    }

    public boolean isStrokeGainCompleted() {
        return strokeGainCompleted;
    }

    public RoundRawStrokeGainResult offTheTee(RawStrokeGainEntry offTheTee) {
        this.offTheTee = offTheTee;
        return this;
    }

    public RoundRawStrokeGainResult putting(RawStrokeGainEntry putting) {
        this.putting = putting;
        return this;
    }

    @Override
    public void validate() {
        Validator.checkValid(PlayUtil.isValidHandicap(handicap));
    }

    public RoundRawStrokeGainResult wedgePlay(RawStrokeGainEntry wedgePlay) {
        this.wedgePlay = wedgePlay;
        return this;
    }

    /**
     * True only when all six entries, green-side sand included, report no stat data.
     */
    public boolean withNoStatData() {
        return offTheTee.withNoStatData()
                && approachTheGreen.withNoStatData()
                && wedgePlay.withNoStatData()
                && aroundTheGreen.withNoStatData()
                && putting.withNoStatData()
                && greenSideSand.withNoStatData();
    }

    public static RoundRawStrokeGainResult newInstance() {
        return new RoundRawStrokeGainResult();
    }

    /**
     * With a negative playerIndex no hole is read and the result keeps default entries, handicap
     * -1 and strokeGainCompleted false.
     */
    public static RoundRawStrokeGainResult fromRound(Round round, int playerIndex) {
        RoundRawStrokeGainResult result = new RoundRawStrokeGainResult();

        if (playerIndex >= 0) {
            int holeFinishedCnt = 0;

            for (int i = 0; i < round.getHoleCount(); i++) {
                HoleRecord holeRecord = round.getHoleRecord(i);
                // A null record means the player has no data on this hole; the hole is skipped and
                // does not count as finished.
                HoleStrokeRecord strokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);

                if (strokeRecord != null) {
                    if (!CollectionUtils.isEmpty(strokeRecord.getStrokeRecords())) {
                        // work on copies so merging penalty shots leaves the round's records untouched
                        List<StrokeRecord> strokeRecords = Lists.newArrayList();
                        for (StrokeRecord sr : strokeRecord.getStrokeRecords()) {
                            strokeRecords.add(ListUtils.deepCopy(sr));
                        }
                        // Merging can shrink the list, so emptiness is checked again before the
                        // par lookup.
                        HoleStrokeRecord.mergePenaltyShotLieStrokeRecords(strokeRecords);

                        if (!CollectionUtils.isEmpty(strokeRecords)) {
                            // Par is looked up per player because it selects each stroke's
                            // category in fill.
                            int holePar = round.getPar(i, playerIndex);

                            for (StrokeRecord sr : strokeRecords) {
                                result.fill(sr, holePar);
                            }
                        }
                    }

                    // A hole is counted as finished even when it has no stroke records, as long as
                    // its record reports holeFinished.
                    if (strokeRecord.holeFinished()) {
                        holeFinishedCnt++;
                    }
                }
            }

            // Throws IllegalArgumentException if the round's handicap for this player fails
            // PlayUtil.isValidHandicap.
            result.handicap(round.getHandicapValue(playerIndex));

            // Completion needs every hole finished, so 17 of 18 gives false; a round with zero
            // holes gives 0 == 0, which is true.
            result.strokeGainCompleted = (holeFinishedCnt == round.getHoleCount());
        }

        return result;
    }
}
