/*
 * Shows the play tab's nearby-club card: the club and course, a tournament or scheduled-round
 * title, and the distance from the last known location. bindPlayingHome works out the club, course
 * id, tournament entry and any ready scheduled round from the response. It then lays out either a
 * club state or one of two no-club states, and it resets the preview click handler each time it
 * runs. The init block wires switchCourse to course search, and it wires retry to refresh the
 * location or to ask for the location permission. Clicks on the card itself are forwarded to
 * coursePreview.
 */
package com.raldalin.i8birdies.play2

import android.Manifest
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.activity.result.ActivityResultCaller
import localization.getClubLocalizedName
import app.golf.localization.getCourseLocalizedName
import app.permission.PermissionRequestDialog
import app.playing.PlayingManager
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.StringIds
import app.resources.appendFormattedResource
import app.resources.appendLightText
import app.resources.applyUnderline
import app.resources.setDebouncedClickListener as setOnSingleClickListener
import app.ui.binding.GalvaTiaBinding
import course.CourseHandicapUtil
import app.view.dpToPxInt
import app.view.makeVisible
import app.view.setGone
import app.view.setLeftDrawableRes
import app.view.setVisibleOrGone
import activityresult.isPermissionGranted
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.request.play.GetPlayingHomePage2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.play.CourseSearchActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class Play2NearbyClubCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RoundedFrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {
    private val binding = GalvaTiaBinding.inflate(inflaterFromView(this), this, true)
    /**
     * The screen width is read once, at construction, and used later to cap the width of clubName.
     */
    private val screenWidth = AppUtil.displayMetrics.widthPixels

    init {
        with(binding) {
            switchCourse.setOnSingleClickListener { CourseSearchActivity.startForTournament(iViewHelper.tActivity as BaseActivity, "play_tab") }
            retry.setOnSingleClickListener {
                if (Manifest.permission.ACCESS_FINE_LOCATION.isPermissionGranted(context)) {
                    PlayingManager.refreshLocation()
                } else {
                    // 100 is the request code for the location permission
                    PermissionRequestDialog(
                        context, 100, iViewHelper.tActivity as ActivityResultCaller
                    ).build().show()
                }
            }
        }
    }

    fun bindPlayingHome(responseData: GetPlayingHomePage2ResponseData?) {
        val playingCourse = responseData?.playingCourseInfo
        val club = playingCourse?.club2
        // The course id is kept only when a club exists, so the scheduled-round match and the
        // course preview both need a club.
        val courseId = if (club != null) playingCourse?.courseId else null
        val tournament = playingCourse?.tournamentEntry
        // A scheduled round is looked up only when there is no tournament entry. It is the round
        // of the first upcoming event that reports itself ready to start at the time
        // AppUtil.getApiTimeB gives.
        val scheduledRound =
            if (tournament == null && responseData != null) responseData.upcomingEvents?.firstOrNull { it.scheduledRound?.isReadyToStartRound(AppUtil.getApiTimeB()) == true }?.scheduledRound else null
        // The scheduled round counts only when it is on the current course. With no club the
        // course id is null, so no round matches and the title stays hidden unless there is a
        // tournament.
        val selectedUpcomingEvent = if (courseId != null && courseId == scheduledRound?.courseId) scheduledRound else null
        binding.title.setVisible(tournament != null || selectedUpcomingEvent != null)
        if (tournament != null) {
            val title = SpannableStringBuilder(tournament.tournament.name)
            // The round suffix appears only for multi-round tournaments, and 1 is added to the
            // round index, so index 1 shows as "R 2".
            if (tournament.tournament.tournamentSetting.numberOfRounds > 1) {
                title.appendLightText(" · R ${TournamentEntryHelper.getRoundIndexForPlay(tournament) + 1}")
            }
            binding.title.text = title
        } else if (selectedUpcomingEvent != null) {
            binding.title.setText(StringIds.scheduledRoundTitle)
        }
        binding.retry.setVisibleOrGone(club == null)
        if (club != null) {
            val lastLocation = LocationService.getLastGeoPoint()
            val geoPoint = club.geoPoint
            // Both points must be available to show a distance. Otherwise the distance view is
            // gone, measures 0 wide, and leaves the whole width to clubName.
            if (geoPoint != null && geoPoint.isAvailable && lastLocation != null && lastLocation.isAvailable) {
                binding.distance.makeVisible()
                binding.distance.text =
                    " \u2022 ${CourseHandicapUtil.formatDistance(lastLocation, geoPoint)}"
            } else {
                binding.distance.setGone()
            }
            binding.clubName.text = club.getClubLocalizedName()
            binding.clubName.setLeftDrawableRes(DrawableIds.clubIcon, dpToPxInt(4))
            // If the course id matches no course in the club, the club name is shown in place of a
            // course name.
            binding.courseName.text =
                club.getCourse(courseId)?.let { club.getCourseLocalizedName(it.id) } ?: club.getClubLocalizedName()
            // The distance width is only known after layout
            binding.clubName.post {
                // Example: on a 1080 px screen at density 3, 40 dp is 120 px; with a 200 px
                // distance, clubName is capped at 760 px.
                binding.clubName.maxWidth = screenWidth - dpToPxInt(40) - binding.distance.width
            }
        } else {
            binding.distance.setGone()
            val lastLocation = LocationService.getLastGeoPoint()
            // Two no-club states are handled here: a location is known but no club was found, or
            // no location is available; each has its own text, icon and retry label.
            if (lastLocation?.isAvailable == true) {
                binding.clubName.setText(StringIds.noClubFound)
                binding.clubName.setLeftDrawableRes(DrawableIds.noClubFoundIcon, dpToPxInt(4))
                binding.retry.text =
                    SpannableStringBuilder().appendFormattedResource(StringIds.noClubFoundAction).applyUnderline()
            } else {
                binding.clubName.setText(StringIds.locationUnavailable)
                binding.clubName.setLeftDrawableRes(DrawableIds.locationUnavailableIcon, dpToPxInt(4))
                binding.retry.text =
                    SpannableStringBuilder().appendFormattedResource(StringIds.locationUnavailableAction).applyUnderline()
            }
            binding.courseName.setText(StringIds.noClubSubtitle)
            // Without a club the cap is two thirds of the screen; for example, 1080 px gives 720.
            binding.clubName.post { binding.clubName.maxWidth = screenWidth * 2 / 3 }
        }
        with(binding) {
            // The listener is set again on every bind so it captures this bind's club and course
            // id. If a club exists but the course id is null, a click does nothing.
            coursePreview.setOnSingleClickListener {
                if (club == null) {
                    CourseSearchActivity.startForClubResult(
                        iViewHelper.tActivity as BaseActivity,
                        PlayingManager.firstRequestCode, "play_tab"
                    )
                } else if (courseId != null) {
                    StatisticsUtil.trackCoursePreviewClick("play_tab")
                    CoursePreviewActivity.start(
                        iViewHelper.tActivity, club, courseId, false,
                        if (tournament == null) "SOURCE_PLAY_TAB_COURSE_PREVIEW" else null, exitEnhancedSetting = true)
                }
            }
            // Clicking anywhere on the card runs the same action as the coursePreview click.
            root.setOnSingleClickListener { binding.coursePreview.callOnClick() }
        }
    }

    override fun getView(): Play2NearbyClubCardView = this
}
