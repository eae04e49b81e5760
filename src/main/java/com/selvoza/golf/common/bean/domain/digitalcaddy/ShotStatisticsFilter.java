/*
 * Describes which shots a statistics query should cover: a round count, an optional course, and
 * either a specific stick id or a stick type narrowed by iron type or the deprecated stick number.
 * validate enforces that these choices fit together, and getQueryStickNumbers turns the type-based
 * choice into the stick numbers to match. getQueryStickNumbers needs a stickType, so it only
 * applies on the stick-type path, not the stickId path.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_14_25)
public class ShotStatisticsFilter implements Validatable {
    private int roundCount;
    private CourseId courseId;

    @Since(clientVersion = ClientVersion.VERSION_14_29)
    private StickId stickId;

    private Stick.Type stickType;

    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_29)
    private String stickNumber;

    private Stick.IronType ironType;

    public ShotStatisticsFilter() {
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public Stick.IronType getIronType() {
        return ironType;
    }

    /**
     * @return the stick numbers that a shot should match, derived from stickNumber, ironType or stickType
     */
    @Server
    public List<String> getQueryStickNumbers() {
        // Throws IllegalStateException when stickType is null, which is the normal state when the
        // filter selects by stickId.
        Preconditions.checkState(this.stickType != null);

        List<String> result;
        // An explicit stickNumber wins over ironType and stickType: stickNumber "7" yields the
        // single-element list ["7"].
        if (this.stickNumber != null) {
            result = Lists.newArrayList(this.stickNumber);
        }
        else {
            Stick.Type type = this.stickType;
            // For IRON the list comes from IRON_TYPE_MAPPING keyed by ironType, which must be set.
            // Every other type, UNKNOWN included, is looked up in validTypeAndNumberPair, and
            // either lookup's result is returned as it comes.
            if (type == Stick.Type.IRON) {
                Preconditions.checkNotNull(this.ironType);
                result = Stick.IRON_TYPE_MAPPING.get(this.ironType);
            }
            else {
                result = Stick.validTypeAndNumberPair.get(type);
            }
        }
        return result;
    }

    public int getRoundCount() {
        return roundCount;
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

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setIronType(Stick.IronType ironType) {
        this.ironType = ironType;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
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
        // Zero rounds is accepted; negative counts are rejected.
        Validator.checkArgument("invalid roundCount", roundCount >= 0);

        // stickId and a known stickType exclude each other; UNKNOWN counts as no type, so stickId
        // with UNKNOWN passes.
        if (stickId != null) {
            Validator.checkArgument("stickType should be null or UNKNOWN", stickType == null || stickType == Stick.Type.UNKNOWN);
        }

        if (stickType != null && stickType != Stick.Type.UNKNOWN) {
            Validator.checkIsNull("stickId should be null", stickId);
        }

        // ironType must be set exactly when stickType is IRON; a null stickType also requires a
        // null ironType.
        if (stickType == Stick.Type.IRON) {
            Validator.checkArgument("ironType should has value when stickType == IRON", ironType != null);
        }
        else {
            Validator.checkArgument("ironType should be null only when stickType != IRON", ironType == null);
        }

        // A stickNumber needs a type and must form a valid pair with it according to
        // Stick.isValid.
        if (stickNumber != null) {
            Validator.checkRequired("stickType should not be null", stickType);
            Validator.checkArgument("invalid stickType and stickNumber", Stick.isValid(stickType, stickNumber));
        }

    }
}
