/*
 * Carries what is known about one shot: the stick used (id, type, number and loft angle), the
 * shape, lie, direction, height and contact, plus the deprecated quality, power and first height
 * fields. Instances come from the stick constructors, from fromStrokeRecord, or from the no-arg
 * constructor filled through setters. validate then checks the stick type and number pair, and
 * either clears or rejects UNKNOWN enum values depending on the request's client version.
 * getShotTrajectory builds a ShotTrajectory from direction and shape when it is asked for, rather
 * than storing one.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.misc.ClientVersionUtil;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;
import app.util2.EnumUtils;

@Since(clientVersion = ClientVersion.VERSION_5_7)
public class ShotDetail implements Serializable, Validatable {
    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_13_12)
    private StickId stickId;

    private ShotShape shape;

    @Since(clientVersion = ClientVersion.VERSION_6_2)
    private ShotLie shotLie;

    /**
     * stickType and stickNumber are orders 1 and 2 of the same Index4 group, and validate checks
     * them as a pair whenever either is set.
     */
    @Index4(order = 1, group = "userId, stickType, stickNumber and createTimestamp")
    private Stick.Type stickType;

    @Index4(order = 2, group = "userId, stickType, stickNumber and createTimestamp")
    private String stickNumber;

    /**
     * Primitive, so it reads 0 rather than null when never assigned, for example after the no-arg
     * constructor.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_11)
    private float loftAngle;

    @Since(clientVersion = ClientVersion.VERSION_14_25)
    private ShotDirection shotDirection;

    @Since(clientVersion = ClientVersion.VERSION_14_25)
    private ShotHeight shotHeight2;

    @Since(clientVersion = ClientVersion.VERSION_14_25)
    private StickContact stickContact;

    public enum ShotQuality {
        UNKNOWN,
        BAD,
        NORMAL,
        GOOD
    }

    /**
     * quality and power have no getter or setter here; in this class only fixNotNullFields,
     * fixUnknownEnumsToNull and validate touch them.
     */
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
    private ShotQuality quality;

    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
    private ShotPower power;

    /**
     * Deprecated first height field, still filled by fromStrokeRecord; shotHeight2 is a separate
     * field with its own getter and setter.
     */
    @Deprecated
    @Since(clientVersion = ClientVersion.VERSION_7_9)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_25)
    private ShotHeight shotHeight;

    public enum ShotPower {
        UNKNOWN,
        ONE_HUNDRED_PERCENT,
        SEVENTY_FIVE_PERCENT,
        FIFTY_PERCENT
    }

    public ShotDetail() {
    }

    /**
     * Defaults the lie to FAIRWAY.
     */
    public ShotDetail(Stick stick, ShotShape shape) {
        this(stick, shape, ShotLie.FAIRWAY);
    }

    /**
     * Rejects a null stick or stick type with NullPointerException, and a null or empty stick
     * number with IllegalArgumentException. shape and shotLie are stored unchecked, so either may
     * be null or UNKNOWN, while direction, heights, contact, quality and power stay null.
     */
    public ShotDetail(Stick stick, ShotShape shape, ShotLie shotLie) {
        Preconditions.checkNotNull(stick);
        Preconditions.checkNotNull(stick.getType());
        Preconditions.checkArgument(!Strings.isNullOrEmpty(stick.getNumber()));

        this.stickId = stick.getId();
        this.shape = shape;
        this.shotLie = shotLie;
        this.stickType = stick.getType();
        this.stickNumber = stick.getNumber();
        this.loftAngle = stick.getLoftAngle();
    }

    /**
     * Requires a record whose lie is neither null nor UNKNOWN, and copies the stick, shape, lie,
     * loft and the deprecated shotHeight; shotHeight2, direction, contact, quality and power stay
     * null.
     */
    public static ShotDetail fromStrokeRecord(StrokeRecord strokeRecord) {
        Preconditions.checkNotNull(strokeRecord);
        Preconditions.checkNotNull(strokeRecord.getShotLie());
        Preconditions.checkArgument(strokeRecord.getShotLie() != ShotLie.UNKNOWN);

        ShotDetail result = new ShotDetail();
        result.stickId = strokeRecord.getStickId();
        result.shape = strokeRecord.getShotShape();
        result.shotLie = strokeRecord.getShotLie();
        result.stickType = strokeRecord.getStickType();
        result.stickNumber = strokeRecord.getStickNumber();
        result.loftAngle = strokeRecord.getLoftAngle();
        result.shotHeight = strokeRecord.getShotHeight();

        return result;
    }

    /**
     * Fills quality, power and shape with defaults only when they are null; an UNKNOWN value is
     * not null and is kept.
     */
    public void fixNotNullFields() {
        if (this.quality == null) {
            this.quality = ShotQuality.NORMAL;
        }
        if (this.power == null) {
            this.power = ShotPower.ONE_HUNDRED_PERCENT;
        }
        if (this.shape == null) {
            this.shape = ShotShape.STRAIGHT;
        }
    }

    /**
     * Covers six fields; shotHeight2, shotDirection and stickContact are not passed through
     * EnumUtils.nullIfUnknown here.
     */
    public void fixUnknownEnumsToNull() {
        this.quality = EnumUtils.nullIfUnknown(quality);
        this.power = EnumUtils.nullIfUnknown(power);
        this.shape = EnumUtils.nullIfUnknown(shape);
        this.shotLie = EnumUtils.nullIfUnknown(shotLie);
        this.stickType = EnumUtils.nullIfUnknown(stickType);
        this.shotHeight = EnumUtils.nullIfUnknown(shotHeight);
    }

    public float getLoftAngle() {
        return loftAngle;
    }

    public ShotShape getShape() {
        return shape;
    }

    public ShotDirection getShotDirection() {
        return shotDirection;
    }

    public ShotHeight getShotHeight() {
        return shotHeight;
    }

    public ShotHeight getShotHeight2() {
        return shotHeight2;
    }

    public ShotLie getShotLie() {
        return shotLie;
    }

    /**
     * Builds a new ShotTrajectory on each call, and only when both direction and shape are set.
     * UNKNOWN still gets through: with direction LEFT and shape UNKNOWN a trajectory is returned,
     * but its isValid is false.
     */
    public ShotTrajectory getShotTrajectory() {
        if (shotDirection == null || shape == null) {
            return null;
        }

        return new ShotTrajectory(shotDirection, shape);
    }

    public StickContact getStickContact() {
        return stickContact;
    }

    public StickId getStickId() {
        return stickId;
    }

    public String getStickNumber() {
        return stickNumber;
    }

    public Stick.Type getStickType() {
        return stickType;
    }

    public void setLoftAngle(float loftAngle) {
        this.loftAngle = loftAngle;
    }

    public void setShape(ShotShape shape) {
        this.shape = shape;
    }

    public void setShotDirection(ShotDirection shotDirection) {
        this.shotDirection = shotDirection;
    }

    public void setShotHeight(ShotHeight shotHeight) {
        this.shotHeight = shotHeight;
    }

    public void setShotHeight2(ShotHeight shotHeight2) {
        this.shotHeight2 = shotHeight2;
    }

    public void setShotLie(ShotLie shotLie) {
        this.shotLie = shotLie;
    }

    public void setStickContact(StickContact stickContact) {
        this.stickContact = stickContact;
    }

    public void setStickId(StickId stickId) {
        this.stickId = stickId;
    }

    public void setStickNumber(String stickNumber) {
        this.stickNumber = stickNumber;
    }

    public void setStickType(Stick.Type stickType) {
        this.stickType = stickType;
    }

    @Override
    public void validate() {
        // A pair with only one side set still goes to Stick.checkTypeAndNumberPair, so a number
        // without a type is judged there.
        if (stickType != null || stickNumber != null) {
            Stick.checkTypeAndNumberPair(stickType, stickNumber);
        }

        // For requests created below VERSION_14_25 the checks that follow never run, so on that
        // path shotHeight2, shotDirection and stickContact are not checked.
        if (ClientVersionUtil.isRequestCreateVersionLessThan(ClientVersion.VERSION_14_25)) {
            // older clients: unknown enum values are cleared instead of rejected
            fixUnknownEnumsToNull();
            return;
        }

        // Each check passes when its field is null, since null differs from UNKNOWN. For example,
        // shotLie null passes, while shotLie UNKNOWN fails with the message invalid shotLie.
        Validator.checkArgument("invalid quality", quality != ShotQuality.UNKNOWN);
        Validator.checkArgument("invalid power", power != ShotPower.UNKNOWN);
        Validator.checkArgument("invalid shape", shape != ShotShape.UNKNOWN);
        Validator.checkArgument("invalid shotLie", shotLie != ShotLie.UNKNOWN);
        Validator.checkArgument("invalid stickType", stickType != Stick.Type.UNKNOWN);

        Validator.checkArgument("invalid shotHeight", shotHeight != ShotHeight.UNKNOWN);
        Validator.checkArgument("invalid shotHeight2", shotHeight2 != ShotHeight.UNKNOWN);

        Validator.checkArgument("invalid shotDirection", shotDirection != ShotDirection.UNKNOWN);
        Validator.checkArgument("invalid stickContact", stickContact != StickContact.UNKNOWN);
    }

}
