package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;

import java.io.Serializable;

/**
 * Accumulated raw stroke gain values together with the sample count, the penalty count
 * and the part of the raw value that comes from putts.
 * <p>
 * A value of 100 means that no stroke gain value is available.
 */
public class RawStrokeGainEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private float rawValue;
    private int sampleCount;

    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private int totalPenaltyCount;

    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private float puttsRawValue;

    /**
     * Construct a RawStrokeGainEntry with given parameters in the range
     *
     * @param pRawValue    the total raw value, should be no larger than 100
     * @param pSampleCount the total sample count, must not be negative
     */
    private RawStrokeGainEntry(float pRawValue, int pSampleCount) {
        // The value 100 marks "no stroke gain value", so any real raw value must stay below it. An
        // entry with samples cannot hold the marker.
        Preconditions.checkArgument(pRawValue <= 100.0F);
        Preconditions.checkArgument(pSampleCount >= 0);

        // if sample count > 0, then the raw value should also be valid
        if (pSampleCount > 0) {
            Preconditions.checkArgument(pRawValue < 100.0F);
        }

        rawValue = pRawValue;
        sampleCount = pSampleCount;
    }

    /**
     * Construct a default RawStrokeGainEntry with
     * no stat data: rawValue as 100 and sampleCount as 0
     */
    public static RawStrokeGainEntry defaultValue() {
        // This is the only public way to create an entry. Every entry starts empty and grows
        // through fill and fillValue.
        return new RawStrokeGainEntry(100.0F, 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof RawStrokeGainEntry) {
            RawStrokeGainEntry entry = (RawStrokeGainEntry) obj;
            // Floats are compared with ==, and hashCode uses the same four fields.
            return rawValue == entry.rawValue && sampleCount == entry.sampleCount
                    && totalPenaltyCount == entry.totalPenaltyCount
                    && puttsRawValue == entry.puttsRawValue;
        }

        return false;
    }

    /**
     * Fill this with another RawStrokeGainEntry.
     */
    public void fill(RawStrokeGainEntry another) {
        Preconditions.checkNotNull(another);
        fillValue(another.getRawValue(), another.getSampleCount(), another.getTotalPenaltyCount());
        // The putts part is added separately, because fillValue only carries the raw value, the
        // sample count and the penalties.
        puttsRawValue += another.puttsRawValue;
    }

    /**
     * Fill the current RawStrokeGainEntry with given stroke gain value, sample count 1
     *
     * @param value
     *         the stroke gain value, ignored if it is not a valid stroke gain value
     */
    @Deprecated
    public void fillValue(float value) {
        // Invalid values are dropped without counting as a sample.
        if (StrokeRecord.isValidStrokeGainValue(value)) {
            fillValue(value, 1, 0);
        }
    }

    /**
     * Returns average stroke gain value
     * equals to total stroke gain / sample size
     *
     * @return the average stroke gain value, or 100 if there is no sample
     * @see StrokeGainHandicapBaselineType
     */
    public float getAverageStrokeGainValue(StrokeGainHandicapBaselineType type) {
        Preconditions.checkNotNull(type);

        // For example, a total of 1.0 over 4 samples averages 0.25. With no samples the marker 100
        // is returned, so there is no division by zero.
        if (sampleCount > 0) {
            Preconditions.checkState(rawValue != 100.0F);
            return getStrokeGainValue(type) / sampleCount;
        } else {
            return 100.0F;
        }
    }

    public float getPuttsRawValue() {
        return puttsRawValue;
    }

    public float getRawValue() {
        return rawValue;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    /**
     * Get the stroke gain value in total as given handicap baseline.
     * <p/>
     * The putts part and the other part of the raw value are converted to the baseline separately,
     * then the penalty count and the sample count are subtracted.
     *
     * @return the total stroke gain value as given handicap baseline,
     *         or 100 if it is not available
     */
    public float getStrokeGainValue(float handicap) {
        if (sampleCount > 0 && PlayUtil.isValidHandicap(handicap) && StrokeRecord.isValidStrokeGainValue(rawValue)) {
            float nonPutRawValue = rawValue;
            float puttBaselineValue = 0;
            // With no putts part, the whole raw value goes through the general baseline conversion
            // and nothing uses the green conversion.
            if (puttsRawValue != 0) {
                nonPutRawValue -= puttsRawValue;
                puttBaselineValue = StrokeGainUtil.getBaselineValue(puttsRawValue, handicap, ShotLie.GREEN);
            }
            float nonPutBaselineValue = StrokeGainUtil.getBaselineValue(nonPutRawValue, handicap);
            // Each sample and each penalty stroke costs one stroke, which is why both counts are
            // subtracted after the conversion.
            return puttBaselineValue + nonPutBaselineValue - totalPenaltyCount - sampleCount;
        } else {
            return 100.0F;
        }
    }

    /**
     * Returns the total stroke gain value of this RawStrokeGainEntry on the standard of PGA players baseline,
     * which is the raw value minus the penalty count and the sample count,
     * or 100 if it is not available.
     */
    public float getStrokeGainValueAsPgaPlayerBaseline() {
        if (sampleCount > 0 && StrokeRecord.isValidStrokeGainValue(rawValue)) {
            // For example, raw 5.0 with 1 penalty and 3 samples gives 5.0 - 1 - 3 = 1.0.
            return rawValue - totalPenaltyCount - sampleCount;
        } else {
            return 100.0F;
        }
    }

    /**
     * Get the total penalty count
     */
    public int getTotalPenaltyCount() {
        return totalPenaltyCount;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(rawValue, sampleCount, totalPenaltyCount, puttsRawValue);
    }

    public void setPuttsRawValue(float puttsRawValue) {
        // Putts values are kept apart from the 100 marker used for missing data.
        Preconditions.checkState(puttsRawValue != 100.0F);
        this.puttsRawValue = puttsRawValue;
    }

    /**
     * Whether no sample has been filled in
     */
    public boolean withNoStatData() {
        return sampleCount == 0;
    }

    /**
     * Fill the current RawStrokeGainEntry with the stroke gain value of the given record, sample count 1
     *
     * @param record
     *         the stroke record, ignored if its raw value is not a valid stroke gain value
     */
    public void fillValue(StrokeRecord record) {
        Preconditions.checkNotNull(record);

        if (StrokeRecord.isValidStrokeGainValue(record.getRawValue())) {
            fillValue(record.getRawValue(), 1, record.getPenalties());
            // A green shot is counted both in the total and in the putts part. The putts part is
            // therefore a subset of rawValue, and getStrokeGainValue subtracts it to get the
            // non-putt part.
            if (record.getShotLie() == ShotLie.GREEN) {
                puttsRawValue += record.getRawValue();
            }
        }
    }

    public float getStrokeGainValue(StrokeGainHandicapBaselineType type) {
        Preconditions.checkNotNull(type);
        // PGA players use the raw value directly. Every other baseline is converted through its
        // handicap.
        if (type == StrokeGainHandicapBaselineType.PGA_PLAYERS) {
            return getStrokeGainValueAsPgaPlayerBaseline();
        } else {
            return getStrokeGainValue(type.getHandicap());
        }
    }

    /**
     * Fill the current RawStrokeGainEntry with given stroke gain value
     *
     * @param pRawValue
     *         must be a valid stroke gain value if pSampleCount is positive
     * @param pSampleCount
     *         must not be negative, nothing is filled if it is 0
     * @param penalty
     *         must not be negative
     */
    public void fillValue(float pRawValue, int pSampleCount, int penalty) {
        Preconditions.checkArgument(pSampleCount >= 0);
        Preconditions.checkArgument(penalty >= 0);

        if (pSampleCount > 0) {
            Preconditions.checkArgument(StrokeRecord.isValidStrokeGainValue(pRawValue));
            // The first real value replaces the marker instead of being added to it. For example,
            // 100 then 0.3 gives 0.3, and adding -0.2 then gives 0.1.
            if (rawValue == 100.0F) {
                rawValue = pRawValue;
            } else {
                rawValue += pRawValue;
            }
            // The counts change only together with the raw value, so an entry with samples always
            // holds a real raw value.
            sampleCount += pSampleCount;
            totalPenaltyCount += penalty;
        }
    }
}
