/*
 * Request for hole stats at a club and course, filtered by a handicap grouping and a one-based
 * hole number. The grouping comes either from the older HandicapRange or from the newer
 * HandicapRangeType. validate requires at least one of them and validates the range when one is
 * present. When the type is missing, validate derives it from the range, so once validate succeeds
 * handicapRangeType is non-null.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.HandicapRange;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Request to retrieve the stats for the given handicap range, hole number at the given golf club / course.
 */
@Since(clientVersion = ClientVersion.VERSION_8_31)
@Encryption(Encryption.Type.AES_USER)
public class GetRoundClassicStatsForCourseRequestData extends ApiRequestData {
    
    private ClubId clubId;
    private CourseId courseId;
    
    /**
     * Older way to pick the handicap group; validate derives handicapRangeType from it when the
     * type is absent.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_11_4)
    @Deprecated
    private HandicapRange handicapRange;
    
    @Since(clientVersion = ClientVersion.VERSION_11_4)
    private HandicapRangeType handicapRangeType;
    
    private int holeNumber;
    
    /**
     * The constructor always sets a non-null handicapRangeType. The derivation in validate
     * therefore only matters once the type has been cleared through setHandicapRangeType(null).
     */
    public GetRoundClassicStatsForCourseRequestData(ClubId clubId, CourseId courseId,
                HandicapRangeType handicapRangeType, int holeNumber) {
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Preconditions.checkNotNull(handicapRangeType);
        // Hole numbers are one-based, so 0 throws IllegalArgumentException.
        Preconditions.checkArgument(holeNumber >= 1);
        this.clubId = clubId;
        this.courseId = courseId;
        this.handicapRangeType = handicapRangeType;
        this.holeNumber = holeNumber;
    }
    
    public ClubId getClubId() {
        return clubId;
    }
    
    public CourseId getCourseId() {
        return courseId;
    }
    
    @Deprecated
    public HandicapRange getHandicapRange() {
        return handicapRange;
    }
    
    public HandicapRangeType getHandicapRangeType() {
		return handicapRangeType;
	}
    
    public int getHoleNumber() {
        return holeNumber;
    }

    @Deprecated
    public void setHandicapRange(HandicapRange handicapRange) {
        this.handicapRange = handicapRange;
    }
    
    public void setHandicapRangeType(HandicapRangeType handicapRangeType) {
		this.handicapRangeType = handicapRangeType;
	}

	@Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", clubId);
        Validator.checkIdNotEmpty("courseId", courseId);
        // Passes if either value is set; fails only when both are null.
        Validator.checkAnyNotNull("handicapRange and handicapRangeType should not all be null", handicapRange, handicapRangeType);
        if (handicapRange != null) {
            handicapRange.validate();
        }
        // This branch is reached only with a non-null handicapRange, because of the check above.
        // It stores the derived type on the request itself, and checkState throws
        // IllegalStateException if the derivation returns null.
        if (handicapRangeType == null) {
            handicapRangeType = HandicapRangeType.fromClientHandicapOptions(handicapRange);
            Preconditions.checkState(handicapRangeType != null);
        }
        Validator.checkArgument("invalid holeNumber", holeNumber >= 1);
    }
}
