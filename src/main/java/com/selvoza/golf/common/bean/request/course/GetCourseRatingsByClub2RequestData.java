/*
 * Paged request for a club's course ratings, with an optional Filter that narrows them by score
 * band or by whether a rating has content. Filter can only be built through its static factories,
 * each of which fixes the rating band. ofWithContentOnly is the only factory that also sets the
 * content flag. The club id is required at construction, while the filter is set afterwards and
 * may stay null. validate checks the id and, when a filter is present, its band.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_14_15)
@Encryption(Encryption.Type.AES_USER)
public class GetCourseRatingsByClub2RequestData extends BasePageRequestData {

    /**
     * UNKNOWN is never produced by the Filter factories and is rejected by validate; ALL means no
     * score band.
     */
    public static enum CourseRatingFilter {
        UNKNOWN,
        ALL,
        LESS_THAN_3,
        GREATER_THAN_OR_EQUALS_3,
        GREATER_THAN_OR_EQUALS_4,
        EQUALS_5
    }

    public static class Filter {
        private final CourseRatingFilter ratingFilter;
        /**
         * Not final because ofWithContentOnly sets it after construction; it stays false for every
         * other factory.
         */
        private boolean withContentOnly;

        /**
         * Private so that only the factories below choose the band and content-flag combinations.
         */
        private Filter(CourseRatingFilter ratingFilter) {
            this.ratingFilter = ratingFilter;
        }

        public static Filter ofAll() {
            return new Filter(CourseRatingFilter.ALL);
        }

        public static Filter ofEquals5() {
            return new Filter(CourseRatingFilter.EQUALS_5);
        }

        public static Filter ofGreaterThanOrEquals3() {
            return new Filter(CourseRatingFilter.GREATER_THAN_OR_EQUALS_3);
        }

        public static Filter ofGreaterThanOrEquals4() {
            return new Filter(CourseRatingFilter.GREATER_THAN_OR_EQUALS_4);
        }

        public static Filter ofLessThan3() {
            return new Filter(CourseRatingFilter.LESS_THAN_3);
        }

        /**
         * Combines the ALL band with the content flag, so the result is not treated as require-all
         * even though its band is ALL.
         */
        public static Filter ofWithContentOnly() {
            Filter result = new Filter(CourseRatingFilter.ALL);
            result.withContentOnly = true;
            return result;
        }

        public CourseRatingFilter getRatingFilter() {
            return ratingFilter;
        }

        /**
         * True only for a filter from ofAll: for example, ofAll gives ALL and false, hence true,
         * while ofWithContentOnly gives ALL and true, hence false.
         */
        @Server
        public boolean isRequireAll() {
            return ratingFilter == CourseRatingFilter.ALL && !withContentOnly;
        }

        public boolean isWithContentOnly() {
            return withContentOnly;
        }
    }

    private ClubId clubId;
    /**
     * Optional; a null filter skips the filter check in validate.
     */
    private Filter filter;

    public GetCourseRatingsByClub2RequestData(ClubId clubId, String pageToken) {
        super(pageToken);
        Preconditions.checkNotNull(clubId);

        this.clubId = clubId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Rejects a null or UNKNOWN band but does not look at the content flag, which no combination
     * can make invalid.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", clubId);
        if (filter != null) {
            CourseRatingFilter ratingFilter = filter.getRatingFilter();
            Validator.checkArgument("filter.ratingFilter should not be null",
                    ratingFilter != null && ratingFilter != CourseRatingFilter.UNKNOWN);
        }
    }
}
