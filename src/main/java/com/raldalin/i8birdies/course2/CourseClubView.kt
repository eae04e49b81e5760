/*
 * A list-item view that shows a club card: name, location, image, hole count, distance, rating,
 * youth and home-course tags, and a bookmark button. setClubCard stores the card and calls
 * refresh. refresh rebuilds every binding from the card and ClubManager state, and hides the whole
 * view when the card or its brief is absent. cardStyle, read once from XML in init, chooses padded
 * text versus rounded image corners. Tapping the bookmark opens a club options dialog, and tapping
 * the rest of the view opens the club profile.
 */
package com.raldalin.i8birdies.course2

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.view.setCornerRadii
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingHorizontal
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.listing.ClubAvailableService
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.clubprofile.main.ClubOptionsDialog
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.clubprofile.main.showPreviewCourseDialog
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ListItemBinding3
import course.CourseHandicapUtil
import app.dialog3.createDrawable
import app.golf.localization.clubLocalizedName
import app.resources.ResourceIds
import app.resources.ResourceIds4
import com.raldalin.i8birdies.R.styleable as StyleableRes
import app.resources.getBaseSize
import app.resources.getBaseSizeSmall
import app.resources.setClickAction
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.isVisible
import app.view.makeVisible
import app.view.roundToOneDecimal
import app.view.setFormattedText
import app.view.setGone
import app.view.setRightDrawableDefault
import app.view.setRightDrawableWithPadding
import app.view.setVisibleOrGone

class CourseClubView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * Passed to the profile screen. Its source string goes to the options dialog, or an empty
     * string when this is null.
     */
    var courseSource: StatisticsUtil.CourseRecommendSource? = null

    /**
     * The layout is inflated into this view at construction, so the binding is ready before init
     * and refresh run.
     */
    private val binding: ListItemBinding3 = ListItemBinding3.inflate(inflaterOf(), this)
    private var card : ClubCard? = null
    var showBookmark : Boolean = false
    var cardStyle : Boolean = false

    init {
        // Only refresh reads this, so a caller can set it false before setClubCard to hide the
        // bookmark.
        showBookmark =true

        val styledAttrs = context.obtainStyledAttributes(attributeSet, StyleableRes.CourseClubView)
        // Defaults to false when the attribute is absent. A later change takes effect only on the
        // next refresh.
        cardStyle = styledAttrs.getBoolean(StyleableRes.CourseClubView_cardStyle, false)
        styledAttrs.recycle()
    }

    fun setClubCard(clubCard: ClubCard) {
        this.card = clubCard
        refresh()
    }

    /**
     * Calling this again re-reads ClubManager, so the bookmark icon and home tag pick up
     * following, wish-list or home changes.
     */
    fun refresh() {
        val c = card
        if (c == null) {
            setGone(this)
            return
        }

        val brief = c.clubBrief
        if (brief == null) {
            setGone(this)
            return
        }
        // This is 0 when the card has no addition, which hides the rating, the review count and
        // the distance separator below.
        val averageRate = getAverageRating(c)

        if (cardStyle) {
            binding.holes.setPaddingHorizontal(left = getBaseSize(), right = getBaseSize())
            binding.courseName.setPaddingHorizontal(left = getBaseSize(), right = getBaseSize())
            binding.courseAddress.setPaddingHorizontal(left = getBaseSize(), right = getBaseSize())

            binding.green3d.setCornerRadii(topRight = dpToPx(12))
        } else {
            binding.remoteImage.setCornerRadius(dpToPx(12))
        }


        binding.courseName.text = brief.clubLocalizedName
        binding.courseAddress.text = c.formatLocation(false)

        // When there is no direct URL, it falls back to the medium image URL built from
        // backgroundImageId.
        var url = brief.backgroundImageUrl
        if (url == null) {
            url = MediaUtil.getMediumImageUrl(brief.backgroundImageId)
        }

        binding.remoteImage.loadImage(-1, url)
        binding.holes.setFormattedText(ResourceIds4.holesCount, brief.totalHoleCount)

        binding.distance.text = CourseHandicapUtil.getDistanceText(brief.geoPoint)
        // Distance is hidden when the helper returns empty text.
        binding.distance.setVisibleOrGone(binding.distance.text.length > 0)

        binding.green3d.setVisibleOrGone(brief.isGreen3DEnabled2)
        binding.rating.text = averageRate.toFloat().roundToOneDecimal().toString()
        // For example, 12 course ratings show as "(12)", and a missing counter shows "(0)", which
        // is hidden anyway because the rating is 0.
        binding.review.text = "(" + getCourseRatingCount(c)+ ")"

        binding.rating.setVisibleOrGone(averageRate > 0.0)
        binding.review.setVisibleOrGone(averageRate> 0.0)
        binding.youth.setVisibleOrGone(ClubAvailableService.of(brief.flag).hasYouthOnCourse())
        // Rating is visible exactly when averageRate > 0, so the distance dot appears only when a
        // rating follows it.
        if (averageRate > 0)
            binding.distance.setRightDrawableWithPadding(ResourceIds.separatorDot, 10.dpToPxInt())
        else
            binding.distance.setRightDrawableDefault(null)

        // The holes text keeps its separator only when distance or rating follows it
        if (!binding.distance.isVisible)
            // These checks read the visibility set above, so they must stay after the distance and
            // rating setVisibleOrGone calls.
            if (!binding.rating.isVisible)
                binding.holes.setRightDrawableDefault(null)
            else
                binding.holes.setRightDrawableWithPadding(ResourceIds.separatorDot, 10.dpToPxInt())
        else
            binding.holes.setRightDrawableWithPadding(ResourceIds.separatorDot, 10.dpToPxInt())


        // Home course tag
        binding.homeCourseTag.setVisible(ClubManager.isHomeClub(brief.id))
        // The home icon is square at the small base size and is placed at the start side of the
        // tag.
        var icon = createDrawable(ResourceIds.homeCourseIcon,getBaseSizeSmall(), getBaseSizeSmall())
        binding.homeCourseTag.setCompoundDrawablesRelative(icon, null, null, null)

        // A club that is either followed or wish-listed shows the filled bookmark.
        if (ClubManager.isFollowing(brief.id) || ClubManager.isWishListed(brief.id))
            binding.bookMark.setImageResource(ResourceIds.bookmarkFilledIcon)
        else
            binding.bookMark.setImageResource(ResourceIds.bookmarkIcon)


        // The home club never shows a bookmark, even when showBookmark is true.
        binding.bookMark.setVisibleOrGone(showBookmark && !ClubManager.isHomeClub(brief.id))
        // The listener is replaced on each refresh, so it always captures the current brief.
        binding.bookMark.setClickAction {
            val activity = context.getActivity() as BaseActivity
            ClubOptionsDialog.show3(activity, brief, courseSource?.source?: "", 150.dpToPxInt()){ success ->
                if (success && ClubManager.isHomeClub(brief.id)) {
                    showPreviewCourseDialog(context.getActivity() as BaseActivity, brief) {
                        ClubProfileNewActivity.startWithBrief(context as BaseActivity, brief, courseSource, 0)
                    }
                }
            }
        }
        setClickAction {
            ClubProfileNewActivity.startWithId(context as BaseActivity, brief.id, courseSource)
        }

        // Early returns hide the view. A reused view stays gone until it is refreshed with a card
        // that has a brief.
        makeVisible()
    }
}

/** The club's overall rating; 0 when the card carries no addition. */
private fun getAverageRating(card: ClubCard): Double = card.clubAddition?.overallRating ?: 0.0

/** How many course ratings the club has; 0 when the card carries no counter. */
private fun getCourseRatingCount(card: ClubCard): Int = card.clubAddition?.clubCounter?.courseRatings ?: 0
