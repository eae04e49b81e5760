/*
 * Renders the header card of a shareable scorecard for the round's selected player. It shows the
 * avatar and name, a played-on line with the date in bold, the course, tee, rating, par and
 * handicap strokes, then a score row built by setupScoreLayout. onScoringContextChanged rebuilds
 * every field from the ScoringContext. As a MediaPickListener it also takes a picked photo:
 * onMediaPicked stores the photo's path in customizePhotoPath. refreshPhotoState reads that one
 * field to switch the add-photo button and the card background between the no-photo and photo
 * looks, so it must run after every change to the path.
 */
package com.raldalin.i8birdies.share.widget.scorecard

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.base.Strings
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.profile.activity.showPhotoChooser
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.getSelectedPlayerIndex
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.ScorecardItemBinding
import course.CourseHandicapUtil
import kotlin.math.max
import app.util2.CollectionUtils
import com.raldalin.i8birdies.R
import app.resources.setClickAction
import app.resources.setTextColorRes
import app.round.ScoringCardHelper
import app.dialog3.toPixels
import views.getViewDimensionPixelSize
import app.view.makeVisible
import activityresult.isRoundPlayerHidden

class ScorecardHeaderView2(context: Context) : ScorecardScoreLayout(context), BaseActivity.MediaPickListener {

    private val binding: ScorecardItemBinding = ScorecardItemBinding.inflate(inflaterOf(), this, true)

    /**
     * Path of the last photo that loaded into the card; it stays null until a pick succeeds, and
     * only onMediaPicked sets it.
     */
    var customizePhotoPath: String? = null
        private set

    /**
     * Opens the photo chooser; the view's context must be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    private fun onAddPhotoClicked(context: Context, view: View) {
        (context as BaseActivity).showPhotoChooser("scorecard", false, null)
    }

    /**
     * A null customizePhotoPath selects the blue button, the header accent text and the fixed dark
     * background color; any non-null path selects the bordered button, the photo accent text and
     * the photo background.
     */
    private fun refreshPhotoState() {
        binding.addPhotoTv.setBackgroundResource(
            if (this.customizePhotoPath == null) R.drawable.bg_rounded_corner_blue
            else R.drawable.bg_rounded_corner_clear_gray_border
        )
        binding.addPhotoTv.setTextColorRes(
            if (this.customizePhotoPath == null) ColorRes.headerAccent
            else ColorRes.photoAccent)

        if (this.customizePhotoPath == null) {
            binding.cardLayout.setBackgroundColor(0xFF2A2A2A.toInt())
        } else {
            binding.cardLayout.setBackgroundResource(ColorRes.photoBackground)
        }
    }

    init {
        // The add-photo button is made visible and clickable only when the host is a
        // ShareActivity; elsewhere it keeps the layout's own visibility.
        if (this.iViewHelper.tActivity is ShareActivity) {
            binding.addPhotoTv.makeVisible()
            binding.addPhotoTv.setClickAction { view -> onAddPhotoClicked(context, view) }
        }
        // Applies the no-photo look at construction, since customizePhotoPath starts as null.
        this.refreshPhotoState()
    }

    override fun onScoringContextChanged(context: ScoringContext) {
        val club = context.club2
        val selectedPlayerIndex = context.getSelectedPlayerIndex()
        val playerId = context.round.getPlayerId(selectedPlayerIndex)
        // An unknown player returns before any view is touched, so the card keeps whatever it
        // showed before.
        val player = AppUtil.getPlayer(playerId) ?: return
        // A hidden player gets a blank avatar and the placeholder name instead of their identity.
        if (context.round.isRoundPlayerHidden(selectedPlayerIndex, playerId)) {
            binding.avatar.bindPlayer(null, false)
            binding.playerNameText.setText(R.string.unauthorized_user)
        } else {
            binding.avatar.bindPlayer(player, false)
            binding.playerNameText.text = player.getShortDisplayName()
        }

        binding.avatar.imageView.setBorder(
            this.getViewDimensionPixelSize(ColorRes.headerAccent), 1.toPixels())

        val dateText = DateUtil.formatDateTime(context.round.startTimestamp)
        val string = AppUtil.getFormattedString(R.string.played_on, dateText)
        // Bolds only the first occurrence of the date inside the formatted string; if the format
        // omits the date, indexOf gives -1 and no span is set. Example: a 10-character date found
        // at position 10 gets bold from 10 to 20.
        val index = string.indexOf(dateText)
        val endIndex = index + dateText.length
        val playText = SpannableString(string)
        if (index >= 0) {
            if (endIndex >= 0) {
                playText.setSpan(StyleSpan(Typeface.BOLD),
                    index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        binding.playedOnText.text = playText

        // Restyles each TextView that flattenViews yields from infoLayout.
        for (view in binding.infoLayout.flattenViews().filterIsInstance<TextView>()) {
            view.applyTypefaceStyle()
        }

        binding.courseNameText.text = AppUtil.formatClubCourseName(club, context.round.courseId)
        // Takes the per-player tee name at the selected index, with the round's single teeName
        // passed as the default.
        val teeName = CollectionUtils.getOrDefault(
            context.round.teeNames, selectedPlayerIndex, context.round.teeName)

        val teeGender = context.round.getTeeGender(selectedPlayerIndex)
        // Shows the plain tee name when there is no club, the club has no tees, or the name is
        // empty; otherwise shows the name followed by that tee's formatted distance.
        binding.teeText.text =
            if (club == null || club.tees.sizeOrZero() == 0 || Strings.isNullOrEmpty(teeName)) {
                teeName
            } else {
                val teeInfo = CourseHandicapUtil.getCourseInfo(club, context.round.courseId)
                    .let { CourseHandicapUtil.TeeInfo.of(club, it, context.getGreenNameDefault()) }

                // indexOf yields -1 for a name missing from teeInfo, and max clamps it to 0, so
                // the first tee's distance is shown. Example: with tee names Blue and White, a
                // teeName of Red gives -1, then 0, then Blue's distance.
                val teeIndex = teeName?.let { teeInfo.teeNames.indexOf(it) } ?: 0
                val effectiveTeeIndex = max(0, teeIndex)
                val distance = teeInfo.distances[effectiveTeeIndex]
                "$teeName ${AppUtil.formatDistance(distance, AppUtil.DistanceDisplayStyle.SEPERATOR_SPACE)}"
            }

        // Joins the course rating and the slope rating for the selected tee and gender with a
        // slash; the field is empty when there is no club.
        binding.ratingText.text = if (club == null) "" else {
            val selectedCourse = CourseHandicapUtil.getCourse(club, context.round.courseId)
            val courseRating = PlayUtil.getTeeCourseRating(
                club, selectedCourse, teeName, teeGender,
                context.round.startingHole, context.round.isPlay9Holes)
            val slopeRating = PlayUtil.getTeeSlopeRating(
                club, selectedCourse, teeName, teeGender,
                context.round.ownerOrCreatorTeeSlopeRating)
            AppUtil.formatPositiveOrEmpty(courseRating) + "/" + AppUtil.formatWholeNumber(slopeRating)
        }
        val coursePar = ScoringCardHelper.getCoursePar(context, selectedPlayerIndex)
        // A par of zero or below leaves the field empty.
        binding.parText.text = if (coursePar <= 0) "" else coursePar.toString()
        binding.strokesText.text = ScoringCardHelper.getStroke(context, selectedPlayerIndex,
            -102).toString()
        setupScoreLayout(
            context,
            selectedPlayerIndex,
            40.toPixels(),
            0,
            0,
            true,
        )
    }

    /**
     * Only a path whose bitmap loads replaces the photo and customizePhotoPath. A failed load
     * keeps the previous photo and path, and refreshPhotoState then redraws the same state.
     */
    override fun onMediaPicked(imagePath: String?) {
        val bitmap = BitmapUtil.loadFile(imagePath)
        if (bitmap != null) {
            binding.photo.setImageBitmap(bitmap)
            this.customizePhotoPath = imagePath
        }

        this.refreshPhotoState()
    }
}
