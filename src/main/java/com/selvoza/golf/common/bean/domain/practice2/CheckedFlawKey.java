/*
 * Lists every allowed combination of camera orientation, key frame type and flaw type. CheckedFlaw
 * uses that list both to validate its constructor arguments and to cache its key. The method of
 * scans the constants with matches and returns the first constant whose three parts are identical
 * to the arguments, or null. Each constant can turn itself into a CheckedFlaw, an empty plan
 * config or a type id. Adding a constant here is what makes a new triple legal for CheckedFlaw.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import app.util2.Joiners;

/**
 * The known combinations of camera orientation, key frame type and checked flaw type, as used by
 * {@link CheckedFlaw}.
 */
@Server
@Since(clientVersion = ClientVersion.VERSION_10_7)
public enum CheckedFlawKey {
    /**
     * This all-UNKNOWN triple is listed, so CheckedFlaw accepts UNKNOWN, UNKNOWN, UNKNOWN.
     */
    UNKNOWN(SwingDetectionResult.StandType.UNKNOWN, KeyFrameType.UNKNOWN, CheckedFlawType.UNKNOWN),

    // --------------------- STAND FACE ON --------------------------------------- //

    // ------------------------------
    // setup area
    // ------------------------------
    FACE_ON_SETUP_SPINE_ANGLE(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.SETUP, CheckedFlawType.SPINE_ANGLE),
    /**
     * Constant names follow the pattern orientation, key frame, flaw type, matching their
     * constructor arguments. Face-on setup covers only spine angle and stance width.
     */
    FACE_ON_SETUP_STANCE_WIDTH(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.SETUP, CheckedFlawType.STANCE_WIDTH),

    // ------------------------------
    // top of back swing area
    // ------------------------------
    FACE_ON_TOP_OF_BACK_SWING_ARMS_ANGLE(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.TOP_OF_BACK_SWING,
            CheckedFlawType.ARMS_ANGLE),
    FACE_ON_TOP_OF_BACK_SWING_SPINE_ANGLE(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.TOP_OF_BACK_SWING,
            CheckedFlawType.SPINE_ANGLE),
    FACE_ON_TOP_OF_BACK_SWING_HIPS_SWAY(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.TOP_OF_BACK_SWING,
            CheckedFlawType.HIPS_SWAY),
    FACE_ON_TOP_OF_BACK_SWING_HEAD_MOVEMENTS(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.TOP_OF_BACK_SWING,
            CheckedFlawType.HEAD_MOVEMENTS),
    FACE_ON_TOP_OF_BACK_SWING_HIPS_ROTATION(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.TOP_OF_BACK_SWING,
            CheckedFlawType.HIPS_ROTATION),

    // ------------------------------
    // impact area
    // ------------------------------
    FACE_ON_IMPACT_HEAD_MOVEMENTS(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.IMPACT,
            CheckedFlawType.HEAD_MOVEMENTS),
    FACE_ON_IMPACT_HIPS_ROTATION(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.IMPACT,
            CheckedFlawType.HIPS_ROTATION),
    FACE_ON_IMPACT_HIPS_SWAY(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.IMPACT, CheckedFlawType.HIPS_SWAY),

    // ------------------------------
    // swing tempo area
    // ------------------------------
    FACE_ON_SWING_TEMPO_SWING_TEMPO(SwingDetectionResult.StandType.FACE_ON, KeyFrameType.SWING_TEMPO,
            CheckedFlawType.SWING_TEMPO),

    // --------------------- STAND DOWN THE LINE -------------------------------- //

    // ------------------------------
    // setup area
    // ------------------------------
    DOWN_THE_LINE_SETUP_LEGS_ANGLE(SwingDetectionResult.StandType.DOWN_THE_LINE, KeyFrameType.SETUP,
            CheckedFlawType.LEGS_ANGLE),

    // ------------------------------
    // top of back swing area
    // ------------------------------
    DOWN_THE_LINE_TOP_OF_BACK_SWING_ARMS_ANGLE(SwingDetectionResult.StandType.DOWN_THE_LINE,
            KeyFrameType.TOP_OF_BACK_SWING, CheckedFlawType.ARMS_ANGLE),
    DOWN_THE_LINE_TOP_OF_BACK_SWING_SPINE_ANGLE(SwingDetectionResult.StandType.DOWN_THE_LINE,
            KeyFrameType.TOP_OF_BACK_SWING, CheckedFlawType.SPINE_ANGLE),
    DOWN_THE_LINE_TOP_OF_BACK_SWING_HEAD_MOVEMENTS(SwingDetectionResult.StandType.DOWN_THE_LINE,
            KeyFrameType.TOP_OF_BACK_SWING, CheckedFlawType.HEAD_MOVEMENTS),
    DOWN_THE_LINE_TOP_OF_BACK_SWING_BUTT_POSITION(SwingDetectionResult.StandType.DOWN_THE_LINE,
            KeyFrameType.TOP_OF_BACK_SWING, CheckedFlawType.BUTT_POSITION),
    DOWN_THE_LINE_TOP_OF_BACK_SWING_HIPS_ROTATION(SwingDetectionResult.StandType.DOWN_THE_LINE,
            KeyFrameType.TOP_OF_BACK_SWING, CheckedFlawType.HIPS_ROTATION),

    // ------------------------------
    // impact area
    // ------------------------------
    DOWN_THE_LINE_IMPACT_SPINE_ANGLE(SwingDetectionResult.StandType.DOWN_THE_LINE, KeyFrameType.IMPACT,
            CheckedFlawType.SPINE_ANGLE),
    DOWN_THE_LINE_IMPACT_BUTT_POSITION(SwingDetectionResult.StandType.DOWN_THE_LINE, KeyFrameType.IMPACT,
            CheckedFlawType.BUTT_POSITION),
    DOWN_THE_LINE_IMPACT_HEAD_MOVEMENTS(SwingDetectionResult.StandType.DOWN_THE_LINE, KeyFrameType.IMPACT,
            CheckedFlawType.HEAD_MOVEMENTS),

    // ------------------------------
    // swing tempo area
    // ------------------------------
    DOWN_THE_LINE_SWING_TEMPO_SWING_TEMPO(SwingDetectionResult.StandType.DOWN_THE_LINE, KeyFrameType.SWING_TEMPO,
            CheckedFlawType.SWING_TEMPO),

    /**
     * This semicolon ends the constant list. A triple that is absent from the list makes
     * CheckedFlaw's constructor fail its state check.
     */
    ;

    /**
     * Finds the CheckedFlawKey matching the three given parts; if there is no match, returns null.
     */
    public static CheckedFlawKey of(SwingDetectionResult.StandType cameraOrientation, KeyFrameType keyFrameType,
            CheckedFlawType checkedFlawType) {
        // The scan is linear, in declaration order, so a repeated triple would always resolve to
        // its first constant. Null arguments never match, because every constant's parts are
        // non-null, so null input yields null rather than an exception.
        for (CheckedFlawKey key : values()) {
            if (key.matches(cameraOrientation, keyFrameType, checkedFlawType)) {
                return key;
            }
        }
        return null;
    }

    private SwingDetectionResult.StandType cameraOrientation;

    private KeyFrameType keyFrameType;

    private CheckedFlawType checkedFlawType;

    /**
     * These checks run while the enum class initializes, so a constant declared with a null part
     * would make the whole type fail to load.
     */
    CheckedFlawKey(SwingDetectionResult.StandType cameraOrientation, KeyFrameType keyFrameType,
            CheckedFlawType checkedFlawType) {
        Preconditions.checkNotNull(cameraOrientation);
        Preconditions.checkNotNull(keyFrameType);
        Preconditions.checkNotNull(checkedFlawType);
        this.cameraOrientation = cameraOrientation;
        this.keyFrameType = keyFrameType;
        this.checkedFlawType = checkedFlawType;
    }

    public SwingDetectionResult.StandType getCameraOrientation() {
        return cameraOrientation;
    }

    public CheckedFlawType getCheckedFlawType() {
        return checkedFlawType;
    }

    public KeyFrameType getKeyFrameType() {
        return keyFrameType;
    }

    boolean matches(SwingDetectionResult.StandType cameraOrientation, KeyFrameType keyFrameType,
            CheckedFlawType checkedFlawType) {
        // Every part is compared by identity, so a constant matches only if all three parts are
        // equal.
        return (this.cameraOrientation == cameraOrientation) && (this.keyFrameType == keyFrameType)
                && (this.checkedFlawType == checkedFlawType);
    }

    /**
     * Builds a plan config from this key's three parts; the key itself is not passed.
     */
    public SwingImprovementPlanConfig newEmptyPlanConfig() {
        return new SwingImprovementPlanConfig(cameraOrientation, keyFrameType, checkedFlawType);
    }

    public CheckedFlaw toCheckFlaw() {
        // This conversion cannot fail the CheckedFlaw state check, because the lookup finds this
        // constant, or an earlier one with the same parts.
        return new CheckedFlaw(cameraOrientation, keyFrameType, checkedFlawType);
    }

    public String toTypeId() {
        // This join uses the same parts in the same order as CheckedFlaw.toFlawTypeId, so
        // key.toTypeId() equals key.toCheckFlaw().toFlawTypeId(). The two methods must stay in
        // step.
        return Joiners.colonJoiner.join(cameraOrientation.name(), keyFrameType.name(), checkedFlawType.name());
    }
}
