/*
 * Holds one user's watch record for an instruction: who watched, which instruction and class, how
 * long it runs, how far they got, when they started and optionally where. The constructor fixes
 * these core values and rejects null ids or negative seconds. Access types, creation time,
 * instruction type and the two free flags stay at their defaults until their setters run.
 * validate() repeats the id and seconds checks and adds the access-type and location rules.
 * needStatForAccessPass() reads the access types and the premium-free flag to decide whether the
 * watch counts toward access-pass statistics.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.CollectionUtils.isEmpty;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.instruction.Instruction.InstructionType;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

@Entity(database = "instruction")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class UserWatchInstruction implements Serializable, Validatable {

    private static final long serialVersionUID = 1L;

    @Server
    public static enum AccessType {
        PURCHASE,
        PREMIUM_USER,
        ANNUAL_ACCESS_PASS,
        MANUAL_ACCESS_PASS,
        PREVIEW,
        ;
    }

    /**
     * Shares an index group with startTimestamp and is placed after it (order 1 against
     * startTimestamp's 0). Only setAccessTypes assigns it, so it is null after construction.
     */
    @Index(group = "startTimestamp and accessTypes", order = 1)
    @Server
    private List<AccessType> accessTypes;

    @Server
    private long createTimestamp;

    private long                durationInSecond;
    @Index
    @NotNull
    private InstructionClassId  instructionClassId;
    @Index
    @NotNull
    private InstructionId       instructionId;
    /**
     * Assigned only through setInstructionType; the constructor leaves it null.
     */
    @NotNull
    @Server
    private InstructionType     instructionType;
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private boolean             isFree;
    private boolean             isPremiumFree;
    private long                progressInSecond;
    @Index(group = "startTimestamp and accessTypes", order = 0)
    private long                startTimestamp;
    private GeoPoint            geoPoint;
    @Index
    @NotNull
    private UserId              userId;

    /**
     * Guava's checks throw NullPointerException for a null id and IllegalArgumentException for a
     * negative duration or progress. startTimestamp and geoPoint are stored unchecked, so a null
     * geoPoint is allowed.
     */
    public UserWatchInstruction(UserId userId, InstructionId instructionId, InstructionClassId instructionClassId,
            long durationInSecond, long progressInSecond, long startTimestamp, GeoPoint geoPoint) {
        checkNotNull(userId);
        checkNotNull(instructionId);
        checkNotNull(instructionClassId);
        checkArgument(durationInSecond >= 0);
        checkArgument(progressInSecond >= 0);

        this.userId = userId;
        this.instructionId = instructionId;
        this.instructionClassId = instructionClassId;
        this.durationInSecond = durationInSecond;
        this.progressInSecond = progressInSecond;
        this.startTimestamp = startTimestamp;
        this.geoPoint = geoPoint;
    }

    public List<AccessType> getAccessTypes() {
        return accessTypes;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getDurationInSecond() {
        return durationInSecond;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public InstructionClassId getInstructionClassId() {
        return instructionClassId;
    }

    public InstructionId getInstructionId() {
        return instructionId;
    }

    public InstructionType getInstructionType() {
        return instructionType;
    }

    public long getProgressInSecond() {
        return progressInSecond;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isPremiumFree() {
        return isPremiumFree;
    }

    /**
     * Returns true for only two access-type sets: ANNUAL_ACCESS_PASS alone, or ANNUAL_ACCESS_PASS
     * with PREMIUM_USER while isPremiumFree is false. For example, [ANNUAL_ACCESS_PASS,
     * PREMIUM_USER] gives true. The same list with isPremiumFree true gives false, as do
     * [ANNUAL_ACCESS_PASS, PURCHASE] and a null or empty list.
     */
    public boolean needStatForAccessPass() {
        if (!isEmpty(accessTypes)) {
            boolean onlyAccessPass = accessTypes.size() == 1
                    && accessTypes.contains(AccessType.ANNUAL_ACCESS_PASS);
            // A size of 2 plus both contains checks means the list holds exactly these two
            // distinct values, in either order.
            boolean accessPassWithPremium = accessTypes.size() == 2
                    && accessTypes.contains(AccessType.ANNUAL_ACCESS_PASS)
                    && accessTypes.contains(AccessType.PREMIUM_USER)
                    && isPremiumFree == false;

            return onlyAccessPass || accessPassWithPremium;
        }

        return false;
    }

    public void setAccessTypes(List<AccessType> accessTypes) {
        this.accessTypes = accessTypes;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public void setInstructionType(InstructionType instructionType) {
        this.instructionType = instructionType;
    }

    public void setPremiumFree(boolean isPremiumFree) {
        this.isPremiumFree = isPremiumFree;
    }

    @Override
    public void validate() {
        // accessTypes is assigned only by setAccessTypes, so on a freshly constructed instance the
        // accessTypes check below sees null.
        Validator.checkIdNotEmpty("userId", userId);
        Validator.checkIdNotEmpty("instructionId", instructionId);
        Validator.checkNotNull("accessTypes", accessTypes);
        Validator.checkGreaterOrEqual("durationInSecond", 0L, durationInSecond);
        Validator.checkGreaterOrEqual("progressInSecond", 0L, progressInSecond);

        // geoPoint is optional: when it is absent no location check runs, and when it is present
        // it must be neither unknown nor invalid.
        if (geoPoint != null) {
            Validator.checkFalseWithMessage("geoPoint is unknown", geoPoint.isUnKnown());
            Validator.checkArgument("geoPoint is invalid", (geoPoint.isValid()));
        }
    }

}
