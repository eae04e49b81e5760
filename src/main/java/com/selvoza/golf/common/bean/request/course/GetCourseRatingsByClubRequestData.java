/*
 * Paged request for a club's course ratings in a chosen sort order, kept deprecated alongside the
 * newer request that uses filters. The club id and the sort type are both required.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Deprecated
@Since(clientVersion = ClientVersion.VERSION_6_7)
@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_15)
@Encryption(Encryption.Type.AES_USER)
public class GetCourseRatingsByClubRequestData extends BasePageRequestData {
    public static enum SortType {
        UNKNOWN,
        BY_TIMESTAMP_DESCEND,
        BY_OVERALL_RATING_DESCEND,
        BY_OVERALL_RATING_ASCEND
    }

    private ClubId clubId;
    private SortType sortType;

    /**
     * The null checks throw NullPointerException at once, but SortType.UNKNOWN still passes here
     * and is only caught by validate.
     */
    public GetCourseRatingsByClubRequestData(ClubId clubId, SortType sortType, String pageToken) {
        super(pageToken);

        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(sortType);

        this.clubId = clubId;
        this.sortType = sortType;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public SortType getSortType() {
        return sortType;
    }

    /**
     * Repeats the null checks from the constructor with Validator and adds the rule that the sort
     * type must not be UNKNOWN.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", clubId);
        Validator.checkNotNull("sortType", sortType);
        Validator.checkArgument("unknown", sortType != SortType.UNKNOWN);
    }
}
