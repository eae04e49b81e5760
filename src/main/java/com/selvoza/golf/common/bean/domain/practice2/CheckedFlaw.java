/*
 * Identifies one checked flaw by three enum parts (camera orientation, key frame type and flaw
 * type), plus a display name and a deprecated video id that sit outside its identity. The
 * constructor accepts only triples that CheckedFlawKey lists, and it caches the matching key.
 * equals, hashCode and the type id are all built from the same three parts. Because the type id is
 * built the same way here and in CheckedFlawKey.toTypeId, CheckedFlawResult can split such an id
 * and read back the key frame.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.VideoId;

import java.io.Serializable;

import app.util2.Joiners;

/**
 * A checked flaw, made of three aspects: 1. {@link CheckedFlawType}; 2. {@link KeyFrameType}; 3. camera orientation
 * ({@link SwingDetectionResult.StandType}).
 * 
 * equals and hashCode only rely on the three items listed above.
 */
@Since(clientVersion = ClientVersion.VERSION_9_8)
public class CheckedFlaw implements Serializable {
    /**
     * Same as the constructor, so it throws on a null part or on a triple that CheckedFlawKey does
     * not list.
     */
    public static CheckedFlaw of(SwingDetectionResult.StandType cameraOrientation, KeyFrameType keyFrameType,
            CheckedFlawType checkedFlawType) {
        return new CheckedFlaw(cameraOrientation, keyFrameType, checkedFlawType);
    }

    /**
     * Builds the type id by joining the names of the three parts.
     */
    public static String toFlawTypeId(SwingDetectionResult.StandType cameraOrientation, KeyFrameType keyFrameType,
            CheckedFlawType checkedFlawType) {
        // These checks make a null part fail here with NullPointerException, before name() is
        // reached.
        Preconditions.checkNotNull(cameraOrientation);
        Preconditions.checkNotNull(keyFrameType);
        Preconditions.checkNotNull(checkedFlawType);
        // The parts are joined in the order orientation, key frame, flaw type, e.g. FACE_ON,
        // SETUP, SPINE_ANGLE. CheckedFlawResult.getKeyFrameType splits such ids on ':' and expects
        // exactly three parts, reading the middle one, so the order and part count must not
        // change.
        return Joiners.colonJoiner.join(cameraOrientation.name(), keyFrameType.name(), checkedFlawType.name());
    }

    private static final long serialVersionUID = 1L;

    /**
     * This field is only read and written through its deprecated accessors, and it takes no part
     * in equals, hashCode or toString.
     */
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5)
    private VideoId flawVideoId;

    /**
     * This field is free text set after construction, and it is not part of equality.
     */
    @NoPersistence
    private String name;

    // ------- flaw key pieces ------ //
    @NotNull
    private SwingDetectionResult.StandType cameraOrientation;
    @NotNull
    private KeyFrameType keyFrameType;
    @NotNull
    private CheckedFlawType checkedFlawType;

    /**
     * This field is derived from the three key parts and is never set from outside;
     * getCheckedFlawKey recomputes it whenever it is null.
     */
    @NoPersistence
    @Server
    private CheckedFlawKey checkedFlawKey;

    public CheckedFlaw(SwingDetectionResult.StandType cameraOrientation, KeyFrameType keyFrameType,
            CheckedFlawType checkedFlawType) {
        Preconditions.checkNotNull(cameraOrientation);
        Preconditions.checkNotNull(keyFrameType);
        Preconditions.checkNotNull(checkedFlawType);
        this.cameraOrientation = cameraOrientation;
        this.keyFrameType = keyFrameType;
        this.checkedFlawType = checkedFlawType;
        // CheckedFlawKey.of returns null for an unlisted triple such as FACE_ON, SETUP,
        // LEGS_ANGLE. The check below then throws IllegalStateException, so every constructed flaw
        // has a known key.
        checkedFlawKey = CheckedFlawKey.of(cameraOrientation, keyFrameType, checkedFlawType);
        Preconditions.checkState(checkedFlawKey != null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CheckedFlaw) {
            CheckedFlaw another = (CheckedFlaw) obj;
            // Identity comparison is enough because all three parts are enum constants. name and
            // flawVideoId are ignored, so two flaws with different names are equal.
            return (another.cameraOrientation == cameraOrientation) && (another.keyFrameType == keyFrameType)
                    && (another.checkedFlawType == checkedFlawType);
        }
        return false;
    }

    public SwingDetectionResult.StandType getCameraOrientation() {
        return cameraOrientation;
    }

    public CheckedFlawKey getCheckedFlawKey() {
        // If the cached key is null, it is computed lazily from the three parts and stored.
        if (checkedFlawKey == null) {
            checkedFlawKey = CheckedFlawKey.of(cameraOrientation, keyFrameType, checkedFlawType);
        }

        return checkedFlawKey;
    }

    public CheckedFlawType getCheckedFlawType() {
        return checkedFlawType;
    }

    @Deprecated
    public VideoId getFlawVideoId() {
        return flawVideoId;
    }

    public KeyFrameType getKeyFrameType() {
        return keyFrameType;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // This hash sums the enum hash codes of the same three parts that equals compares, so
        // equal flaws always hash alike. Enum hash codes are identity-based and can differ between
        // JVM runs, so this value must not be persisted.
        return cameraOrientation.hashCode() + keyFrameType.hashCode() + checkedFlawType.hashCode();
    }

    @Deprecated
    public void setFlawVideoId(VideoId flawVideoId) {
        this.flawVideoId = flawVideoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toFlawTypeId() {
        return toFlawTypeId(cameraOrientation, keyFrameType, checkedFlawType);
    }

    @Override
    public String toString() {
        return "CheckedFlaw{" + "cameraOrientation=" + cameraOrientation + ", keyFrameType=" + keyFrameType
                + ", checkedFlawType=" + checkedFlawType + '}';
    }

}
