/*
 * Shows a card asking the user to rate a played course, bound from a RatingCourseInfo. bind hides
 * the card when the info is null or ClubManager has no such club. Otherwise it shows the club
 * image, the joined course name and a zero rating. Until a rating is saved, a tap opens the rating
 * editor for a result; after an OK result, hasRated switches later taps to the club's review list.
 * hasRated lives only in this view instance.
 */
package com.raldalin.i8birdies.round.summary

import app.golf.localization.getJoinedCourseName2
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.activity.result.ActivityResult
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import com.google.common.base.Strings
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.getActivity
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseRating
import com.selvoza.golf.common.bean.domain.course.RatingCourseInfo
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.clubprofile.review.ClubReviewListActivity
import com.raldalin.i8birdies.clubprofile.review.CourseRatingEditActivity
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.util.MediaUtil
import app.ui.binding.RatingPhotoBinding

class SummaryCourseRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RoundedConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this view as its parent.
     */
    private val binding = RatingPhotoBinding.inflate(inflaterOf(this), this)
    private var hasRated = false

    init {
        // Corner radius is 12 dp; padding is 15 dp on the sides and 10 dp on top and bottom.
        setCornerRadius(dpToPxInt(12))
        val hPadding = dpToPxInt(15)
        val vPadding = dpToPxInt(10)
        setPadding(hPadding, vPadding, hPadding, vPadding)
        setBackgroundColor(ColorRes.CARD_BACKGROUND.getDimensionPixelSizeDefault())
    }

    fun bind(ratingInfo: RatingCourseInfo?) {
        if (ratingInfo == null) {
            setVisible(false)
            return
        }
        val club = ClubManager.getClub(ratingInfo.clubId)
        if (club == null) {
            setVisible(false)
            return
        }

        // An explicit background URL wins; otherwise a 120x120 URL is built from the club's
        // background image id.
        val url = if (Strings.isNullOrEmpty(club.backgroundImageUrl))
            MediaUtil.getImageUrl(club.backgroundImageId, ImageMeta.SizeType._120x120)
        else
            club.backgroundImageUrl
        binding.photo.showImage(null, url, false, true, false)
        binding.name.text = club.getJoinedCourseName2(ratingInfo.courseId)
        // The rating goes back to zero on each bind, whatever was shown before.
        binding.rating.setRating(0.0)
        setOnClickListener {
            onCardClicked(club, ratingInfo, it)
        }
    }

    private fun onCardClicked(club: Club2, info: RatingCourseInfo, view: View) {
        // Does nothing when no activity can be found from the view's context.
        val activity = context.getActivity() as BaseActivity? ?: return
        if (hasRated) {
            ClubReviewListActivity.start(activity, club)
        } else {
            CourseRatingEditActivity.startForResult(
                activity,
                club,
                info.clubId,
                info.courseId,
                this::onRatingResult
            )
        }
    }

    private fun onRatingResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Any OK result sets hasRated, even one that carries no rating, so the stars can stay
            // at zero while later taps go to the review list.
            hasRated = true
            val rating =
                result.data?.getSerializableExtra("EVENT_BUNDLE_RATING") as CourseRating?
            if (rating != null) {
                binding.rating.setRating(rating.overAllRating!!.toDouble())
            }
        }
    }
}
