/*
 * Holds one rating category with its score, maps a numeric score to a level label, and folds a
 * list of per-category scores into one CourseRating domain object. Instances come only from
 * create, which sets count to zero; editors then change the score through setScore. toCourseRating
 * walks the list once and copies each category it knows into the matching setter, truncating each
 * score to an int.
 */
package com.raldalin.i8birdies.clubprofile.review;

import app.resources.ResourceIds4;
import app.util2.CollectionUtils;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.util.AppUtil;

import java.util.List;

import com.annimon.stream.Stream;

public class CourseRatingData {
    private RatingType type;
    private int count;
    private double score;

    private CourseRatingData(RatingType type, int count, double score) {
        this.type = type;
        this.count = count;
        this.score = score;
    }

    /**
     * A rating at or below 0 gets the "none" label. Above 0, the bands split at half points: level
     * 1 runs up to 1.5, and each higher level n covers [n-0.5, n+0.5). For example, 2.49 is level
     * 2 and 2.5 is level 3. Any value from 4.5 up, however large, is level 5.
     */
    public static String describeRating(double rating) {
        if (rating <= 0) {
            return AppUtil.getString(ResourceIds4.rating_none);
        }

        if (rating < 1.5) {
            return AppUtil.getString(ResourceIds4.rating_level_1);
        }

        if (rating < 2.5) {
            return AppUtil.getString(ResourceIds4.rating_level_2);
        }

        if (rating < 3.5) {
            return AppUtil.getString(ResourceIds4.rating_level_3);
        }

        if (rating < 4.5) {
            return AppUtil.getString(ResourceIds4.rating_level_4);
        }

        return AppUtil.getString(ResourceIds4.rating_level_5);
    }

    /** The label of a green speed or pace of play score, in the same bands as describeRating. */
    public static String getGreenSpeedOrPaceOfPlayDesc(int value) {
        return describeRating(value);
    }

    /**
     * The count is always zero for instances made here, because the only constructor is private
     * and this is the only place that calls it.
     */
    public static CourseRatingData create(RatingType type, double score) {
        return new CourseRatingData(type, 0, score);
    }

    public double getScore() {
        return score;
    }

    public RatingType getType() {
        return type;
    }


    public void setScore(double score) {
        this.score = score;
    }


    /**
     * An empty list yields a rating that carries only the ids and the comment. Scores are cast to
     * int, which drops the fraction, so 3.9 becomes 3. If two entries share a type, the later one
     * wins because each setter overwrites the earlier value. REVIEWS has no case, so entries of
     * that type are skipped.
     */
    public static com.selvoza.golf.common.bean.domain.course.CourseRating toCourseRating(UserId userId, ClubId clubId, CourseId courseId, String comment, List<CourseRatingData> dataList) {
        com.selvoza.golf.common.bean.domain.course.CourseRating ret = new com.selvoza.golf.common.bean.domain.course.CourseRating(userId, clubId, courseId);
        if (!CollectionUtils.isEmpty(dataList)) {
            Stream.of(dataList).forEach(rating -> {
                switch (rating.getType()) {
                    case CONDITION:
                        ret.setCourseCondition((int) rating.getScore());
                        break;
                    case DIFFICULTY:
                        ret.setCourseDifficulty((int) rating.getScore());
                        break;
                    case GREED_SPEED:
                        ret.setGreenSpeed((int) rating.getScore());
                        break;
                    case OVERALL:
                        ret.setOverAllRating((int) rating.getScore());
                        break;
                    case PACE_OF_PLAY:
                        ret.setPaceOfPlay((int) rating.getScore());
                        break;
                    case VALUE:
                        ret.setCourseValue((int) rating.getScore());
                        break;
                }
            });
        }
        ret.setComment(comment);
        return ret;
    }

    /**
     * Each category carries the string resource for its display name. REVIEWS is the one category
     * that toCourseRating does not copy into a CourseRating field.
     */
    public enum RatingType {
        OVERALL(ResourceIds4.rating_overall),
        VALUE(ResourceIds4.rating_value),
        CONDITION(ResourceIds4.rating_condition),
        DIFFICULTY(ResourceIds4.rating_difficulty),
        GREED_SPEED(ResourceIds4.rating_green_speed),
        PACE_OF_PLAY(ResourceIds4.rating_pace_of_play),
        REVIEWS(ResourceIds4.rating_reviews);

        private int nameResId;

        RatingType(int nameResId) {
            this.nameResId = nameResId;
        }

        public int getNameResId() {
            return nameResId;
        }
    }

    public enum StarStyle {
        WHITE,
        GOLD;
    }

}
