/*
 * Request for one stick's details, identified by a StickId that the constructor requires to be
 * non-null. The UserId and distance unit are taken as given. The accuracy range type, added in
 * client 15.12 like the unit, can only be set afterward. validate repeats the id check through
 * Validator.checkIdNotEmpty.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_12)
public class GetStickRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private AimOffsetStatistics.AccuracyRangeType accuracyRangeType;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private Setting.DistanceUnit distanceUnit;

    private StickId stickId;
    /**
     * May be null, because neither the constructor nor validate checks it.
     */
    private UserId userId;

    public GetStickRequestData(UserId userId, StickId stickId, Setting.DistanceUnit distanceUnit) {
        // Guava throws NullPointerException before any field is stored, so a request never exists
        // with a null stickId.
        Preconditions.checkNotNull(stickId);
        this.userId = userId;
        this.stickId = stickId;
        this.distanceUnit = distanceUnit;
    }

    public AimOffsetStatistics.AccuracyRangeType getAccuracyRangeType() {
        return accuracyRangeType;
    }

    public Setting.DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public StickId getStickId() {
        return stickId;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setAccuracyRangeType(AimOffsetStatistics.AccuracyRangeType accuracyRangeType) {
        this.accuracyRangeType = accuracyRangeType;
    }

    /**
     * Replaces the unit passed to the constructor.
     */
    public void setDistanceUnit(Setting.DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    @Override
    public void validate() {
        // Checked again here because the constructor only rejects null.
        Validator.checkIdNotEmpty("stickId", stickId);
    }
}
