/*
 * Describes the optional refinements for a club search: a course type, minimum thresholds for
 * difficulty, course rating and course condition, and a social-event option. A field left null
 * means that refinement was not chosen. validate rejects the UNKNOWN constant of every enum and
 * turns a social-event option with both flags false into null. After that, isDefaultFilter reports
 * true only when every field is null, so an empty option and no option end up treated alike.
 */
package com.selvoza.golf.common.bean.domain.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_14_12)
public class ClubFilter3 implements Serializable, Validatable {
    public enum TypeFilter {
        UNKNOWN, PUBLIC, PRIVATE, RESTORE,
        PAR_3_ONLY, YOUTH_ON_COURSE,
        @Since(clientVersion = ClientVersion.VERSION_14_29)
        NINE_HOLE_COURSE,
    }

    /**
     * Each constant stores the lowest score it admits, returned by getMinValue:
     * FOUR_POINT_FIVE_PLUS gives 4.5f, FOUR_PLUS 4.0f, THREE_PLUS 3.0f and UNKNOWN 0.0f, which
     * validate rejects. CourseRatingFilter and CourseConditionFilter use the same four constants
     * and values.
     */
    public enum DifficultyFilter {
        UNKNOWN(0.0f),
        FOUR_POINT_FIVE_PLUS(4.5f),
        FOUR_PLUS(4.0f),
        THREE_PLUS(3.0f);

        private final float minValue;
        DifficultyFilter(float minValue) {
            this.minValue = minValue;
        }
        public float getMinValue() {
            return minValue;
        }
    }

    public enum CourseRatingFilter {
        UNKNOWN(0.0f),
        FOUR_POINT_FIVE_PLUS(4.5f),
        FOUR_PLUS(4.0f),
        THREE_PLUS(3.0f);

        private final float minValue;
        CourseRatingFilter(float minValue) {
            this.minValue = minValue;
        }
        public float getMinValue() {
            return minValue;
        }
    }

    public enum CourseConditionFilter {
        UNKNOWN(0.0f),
        FOUR_POINT_FIVE_PLUS(4.5f),
        FOUR_PLUS(4.0f),
        THREE_PLUS(3.0f);

        private float minValue;
        CourseConditionFilter(float minValue) {
            this.minValue = minValue;
        }
        public float getMinValue() {
            return minValue;
        }
    }

    /**
     * Which social events a club must have; both flags false means no constraint, which
     * emptyToNull maps to null.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    public static class SocialEventOption implements Serializable {
        private boolean withTournament;
        private boolean withLeague2;

        public SocialEventOption(boolean withTournament, boolean withLeague2) {
            this.withTournament = withTournament;
            this.withLeague2 = withLeague2;
        }

        public boolean isWithLeague2() {
            return withLeague2;
        }

        public boolean isWithTournament() {
            return withTournament;
        }

        public void setWithLeague2(boolean withLeague2) {
            this.withLeague2 = withLeague2;
        }

        public void setWithTournament(boolean withTournament) {
            this.withTournament = withTournament;
        }

        /**
         * Returns null for a non-null option with both flags false, for example new
         * SocialEventOption(false, false). A null argument, or an option with either flag true,
         * comes back unchanged as the same instance.
         */
        public static SocialEventOption emptyToNull(SocialEventOption socialEventOption) {
            if (socialEventOption != null &&
                    !socialEventOption.isWithTournament() && !socialEventOption.isWithLeague2()) {
                return null;
            }
            return socialEventOption;
        }
    }

    private TypeFilter typeFilter;
    private DifficultyFilter difficultyFilter;
    private CourseRatingFilter courseRatingFilter;
    private CourseConditionFilter courseConditionFilter;

    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private SocialEventOption socialEventOption;

    public CourseConditionFilter getCourseConditionFilter() {
        return courseConditionFilter;
    }

    public CourseRatingFilter getCourseRatingFilter() {
        return courseRatingFilter;
    }

    public DifficultyFilter getDifficultyFilter() {
        return difficultyFilter;
    }

    public SocialEventOption getSocialEventOption() {
        return socialEventOption;
    }

    public TypeFilter getTypeFilter() {
        return typeFilter;
    }

    /**
     * Checks the fields as they are now. Before validate runs, an option with both flags false is
     * still non-null, so a filter holding only that option reports false.
     */
    @Server
    public boolean isDefaultFilter() {
        return (typeFilter == null && difficultyFilter == null &&
                courseRatingFilter == null && courseConditionFilter == null &&
                socialEventOption == null);
    }

    public void setCourseConditionFilter(CourseConditionFilter courseConditionFilter) {
        this.courseConditionFilter = courseConditionFilter;
    }

    public void setCourseRatingFilter(CourseRatingFilter courseRatingFilter) {
        this.courseRatingFilter = courseRatingFilter;
    }

    public void setDifficultyFilter(DifficultyFilter difficultyFilter) {
        this.difficultyFilter = difficultyFilter;
    }

    public void setSocialEventOption(SocialEventOption socialEventOption) {
        this.socialEventOption = socialEventOption;
    }

    public void setTypeFilter(TypeFilter typeFilter) {
        this.typeFilter = typeFilter;
    }

    @Override
    public void validate() {
        // Each comparison is true for null and for any constant other than UNKNOWN, so an unset
        // field passes and only an explicit UNKNOWN reaches checkValid as false.
        Validator.checkValid(typeFilter != TypeFilter.UNKNOWN);
        Validator.checkValid(difficultyFilter != DifficultyFilter.UNKNOWN);
        Validator.checkValid(courseRatingFilter != CourseRatingFilter.UNKNOWN);
        Validator.checkValid(courseConditionFilter != CourseConditionFilter.UNKNOWN);

        // Changes the filter during validation, so later calls to isDefaultFilter see an empty
        // option as absent.
        socialEventOption = SocialEventOption.emptyToNull(socialEventOption);
    }
}
