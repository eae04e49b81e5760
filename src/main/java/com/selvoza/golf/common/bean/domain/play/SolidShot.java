/*
 * Holds one recorded shot on a hole: a required local id, a non-negative hole index, an optional
 * location, an optional creation timestamp, and the club used, stored both as a type-and-number
 * pair and as a StickId. The constructor and setHoleIndex enforce the id and hole-index rules at
 * once with Preconditions. validate re-checks those rules with Validator and also checks the
 * timestamp and the club pair. update merges another copy of the same shot into this one and
 * reports whether anything changed.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Objects;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_25)
public class SolidShot implements Serializable, WithLocalId<LocalSolidShotId>, Validatable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until setCreateTimestamp is called, and validate passes it to the optional-timestamp
     * check rather than requiring a value.
     */
    private long createTimestamp;

    private GeoPoint geoPoint;
    private int holeIndex;

    @Since(clientVersion = ClientVersion.VERSION_8_29)
    private Stick.StickTypeAndNumber stickInfo;

    @Since(clientVersion = ClientVersion.VERSION_13_12)
    private StickId stickId;

    @NotNull
    private LocalSolidShotId localSolidShotId;

    /**
     * Java deserialization does not run this constructor for a Serializable class, so these checks
     * cover only instances built in code. validate covers instances that arrive by
     * deserialization.
     */
    public SolidShot(LocalSolidShotId localSolidShotId, int holeIndex) {
        Preconditions.checkNotNull(localSolidShotId);

        Preconditions.checkArgument(holeIndex >= 0);

        this.localSolidShotId = localSolidShotId;
        this.holeIndex = holeIndex;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public int getHoleIndex() {
        return holeIndex;
    }

    public StickId getStickId() {
        return stickId;
    }

    public Stick.StickTypeAndNumber getStickInfo() {
        return stickInfo;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setHoleIndex(int holeIndex) {
        Preconditions.checkArgument(holeIndex >= 0);
        this.holeIndex = holeIndex;
    }

    public void setStickId(StickId stickId) {
        this.stickId = stickId;
    }

    public void setStickInfo(Stick.StickTypeAndNumber stickInfo) {
        this.stickInfo = stickInfo;
    }

    /**
     * Throws if the other shot has a different local id. The fields are compared in the order
     * stickInfo, geoPoint, holeIndex, and only the first one that differs is copied, so one call
     * changes at most one of them. When stickInfo differs, stickId is copied along with it.
     * Example: if both stickInfo and geoPoint differ, only stickInfo and stickId are copied and
     * the method returns true.
     */
    public boolean update(SolidShot solidShot) {
        Preconditions.checkNotNull(solidShot);

        Preconditions.checkArgument(Objects.equals(localSolidShotId, solidShot.localSolidShotId));

        boolean updated = false;
        if (!Objects.equals(stickInfo, solidShot.stickInfo)) {
            stickInfo = solidShot.stickInfo;
            stickId = solidShot.stickId;
            updated = true;
        } else if (!Objects.equals(geoPoint, solidShot.geoPoint)) {
            geoPoint = solidShot.geoPoint;
            updated = true;
        } else if (holeIndex != solidShot.holeIndex) {
            holeIndex = solidShot.getHoleIndex();
            updated = true;
        }

        return updated;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("localSolidShotId", localSolidShotId);

        Validator.checkArgument("invalid holeIndex", holeIndex >= 0);

        Validator.checkTimestampOptional(createTimestamp);

        // stickInfo is optional, and only a pair that is present must pass Stick.isValid for its
        // type and number.
        if (stickInfo != null) {
            Validator.checkArgument("invalid stickInfo", Stick.isValid(stickInfo.getType(), stickInfo.getNumber()));
        }
    }

    @Override
    public LocalSolidShotId getLocalId() {
        return localSolidShotId;
    }
}
