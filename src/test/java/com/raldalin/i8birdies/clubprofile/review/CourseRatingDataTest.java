/*
 * Checks how CourseRatingData turns scores into text and into a CourseRating. describeRating picks
 * a level word from a numeric score, and toCourseRating maps each category's score to its own
 * field of the review. Expected strings are resolved from resources, so the checks follow whatever
 * text the app's resources hold.
 */
package com.raldalin.i8birdies.clubprofile.review;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** A course review's ratings: the word each score shows, and the rating sent for the review. */
@RunWith(RobolectricTestRunner.class)
public class CourseRatingDataTest {

    private static String string(int id) {
        // The application context resolves resource ids into the same strings the code returns.
        Context context = RuntimeEnvironment.getApplication();
        return context.getString(id);
    }

    @Test
    public void scoreBandsRoundToTheNearestStar() {
        // 0 maps to the no-rating text.
        assertEquals(string(R.string.rating_none), CourseRatingData.describeRating(0));
        // The bands round to the nearest whole star: 1.4 gives level 1 and 2.4 gives level 2. 2.5
        // rounds up to 3, 4.49 stays at 4, and 4.5 reaches 5.
        assertEquals(string(R.string.rating_level_1), CourseRatingData.describeRating(1.4));
        assertEquals(string(R.string.rating_level_2), CourseRatingData.describeRating(2.4));
        assertEquals(string(R.string.rating_level_3), CourseRatingData.describeRating(2.5));
        assertEquals(string(R.string.rating_level_4), CourseRatingData.describeRating(4.49));
        assertEquals(string(R.string.rating_level_5), CourseRatingData.describeRating(4.5));
        // Green speed and pace of play use the same level words, so 3 gives level 3.
        assertEquals(string(R.string.rating_level_3), CourseRatingData.getGreenSpeedOrPaceOfPlayDesc(3));
    }

    @Test
    public void eachCategoryGoesToItsOwnFieldOfTheReview() {
        // GREED_SPEED is the enum's own spelling. PACE_OF_PLAY is listed twice, with 2 and then 4.
        CourseRating rating = CourseRatingData.toCourseRating(new UserId("me"), new ClubId("club"), new CourseId("course"), "Fast greens",
                Arrays.asList(
                        CourseRatingData.create(CourseRatingData.RatingType.OVERALL, 5),
                        CourseRatingData.create(CourseRatingData.RatingType.VALUE, 4),
                        CourseRatingData.create(CourseRatingData.RatingType.CONDITION, 3.9),
                        CourseRatingData.create(CourseRatingData.RatingType.DIFFICULTY, 2),
                        CourseRatingData.create(CourseRatingData.RatingType.GREED_SPEED, 1),
                        CourseRatingData.create(CourseRatingData.RatingType.PACE_OF_PLAY, 2),
                        CourseRatingData.create(CourseRatingData.RatingType.PACE_OF_PLAY, 4)));

        assertEquals(5, rating.getOverAllRating());
        assertEquals(4, rating.getCourseValue());
        // CONDITION was given 3.9 and is stored as 3, so the whole part is kept here rather than
        // rounded as describeRating does.
        assertEquals(3, rating.getCourseCondition());
        assertEquals(2, rating.getCourseDifficulty());
        assertEquals(1, rating.getGreenSpeed());
        // The list order decides the result: 2 is overwritten by 4.
        assertEquals("the later score of a category wins", 4, rating.getPaceOfPlay());
        assertEquals("Fast greens", rating.getComment());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
