/*
 * Stores the strokes-gained baseline for one stroke, keyed by its local stroke id, in two forms:
 * the deprecated raw baselineValue and the handicap-normalized absBaselineValue. equals and
 * hashCode rest only on localStrokeId, so two instances with the same id but different values are
 * equal in sets and maps. fixAbsBaselineValueField derives the normalized form from the raw one
 * for records that hold only the raw value. The static of methods build lists and copies.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;
import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_7_5)
public class StrokeGainBaselineValue implements Serializable, Validatable,  WithLocalId<LocalStrokeId> {
    public static float PGA_PLAYER_BASELINE_HANDICAP_BASED_ON_72 = 71.0f;
    /**
     * fixAbsBaselineValueField uses this as its threshold, so a value at or below it counts as
     * unset.
     */
    public static float INVALID_BASE_LINE_VALUE = 0.0f;

    private static final long serialVersionUID = 1L;

    /**
     * absBaselineValue = baselineValue * 71 / (handicap + 72)
     */
    @Since(clientVersion = ClientVersion.VERSION_7_9)
    private float absBaselineValue;

    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_11)
    private float baselineValue;

    @NotNull
    @Primary
    protected LocalStrokeId localStrokeId;

    public StrokeGainBaselineValue(LocalStrokeId localStrokeId) {
        super();
        Preconditions.checkNotNull(localStrokeId);
        this.localStrokeId = localStrokeId;
    }

    /**
     * Returns null, not an empty list, when strokeRecords is null or empty. Otherwise it returns a
     * list of the same size and order, with one element per record built by the per-record of
     * overload.
     */
    public static List<StrokeGainBaselineValue> of(List<StrokeRecord> strokeRecords) {
        List<StrokeGainBaselineValue> strokeGainBaselineValues = null;
        if (!CollectionUtils.isNullOrEmpty(strokeRecords)) {
            strokeGainBaselineValues = Lists.newArrayListWithCapacity(strokeRecords.size());
            for (StrokeRecord strokeRecord : strokeRecords) {
                strokeGainBaselineValues.add(of(strokeRecord));
            }
        }
        return strokeGainBaselineValues;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StrokeGainBaselineValue) {
            StrokeGainBaselineValue that = (StrokeGainBaselineValue) obj;
            return this.localStrokeId.equals(that.localStrokeId);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return localStrokeId.hashCode();
    }

    /**
     * Fills absBaselineValue only when a raw value is present and the normalized value is still
     * unset, so a repeat call, or a call on a record that already has a normalized value, changes
     * nothing. Example: baselineValue 2.0, absBaselineValue 0 and handicap 10 give 2.0 * 71 / 82 ≈
     * 1.73.
     */
    public void fixAbsBaselineValueField(float handicap) {
        if (baselineValue > INVALID_BASE_LINE_VALUE && absBaselineValue <= INVALID_BASE_LINE_VALUE) {
            absBaselineValue = baselineValue * 71.0f / (72 + handicap);
        }
    }

    public float getAbsBaselineValue() {
        return absBaselineValue;
    }

    public float getBaselineValue() {
        return baselineValue;
    }

    public LocalStrokeId getLocalStrokeId() {
        return localStrokeId;
    }

    public void setAbsBaselineValue(float baseLineValue) {
        this.absBaselineValue = baseLineValue;
    }

    public void setBaselineValue(float baseLineValue) {
        this.baselineValue = baseLineValue;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("localStrokeId", localStrokeId);
    }

    @Override
    public LocalStrokeId getLocalId() {
        return localStrokeId;
    }

    /**
     * The copy shares the same LocalStrokeId reference and copies both float values.
     */
    public static StrokeGainBaselineValue of(StrokeGainBaselineValue PlayerSGBaseline) {
        Preconditions.checkNotNull(PlayerSGBaseline);

        StrokeGainBaselineValue strokeGainBaselineValue = new StrokeGainBaselineValue(PlayerSGBaseline.getLocalStrokeId());
        strokeGainBaselineValue.baselineValue = PlayerSGBaseline.baselineValue;
        strokeGainBaselineValue.absBaselineValue = PlayerSGBaseline.absBaselineValue;
        return strokeGainBaselineValue;
    }
}
