/*
 * Shows a profile card with two stat tiles, one for round and course averages and one for driver
 * and iron distances, each opening its own statistics screen. setProfileData stores the name card,
 * privacy settings and stats filter, then fills both tiles. A tile shows real values, an arrow and
 * a click handler when the profile owner is subscribed or FriendInvitationHelper reports the
 * profile as visible. Otherwise it shows "*" and drops its click listener. A successful result
 * from the statistics screen can replace statsOption, which feeds the filter label on the next
 * setProfileData.
 */
package com.raldalin.i8birdies.profile.view

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import androidx.activity.result.ActivityResult
import app.ui.binding.ProfileStatsCategoryBinding
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.getDistanceOrNull
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.profile.FriendInvitationHelper
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.statistics.StatisticsActivity
import com.raldalin.i8birdies.round.stats.statistics.SwingAndClubStatsActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.event.EventBus2
import app.geo.getDistanceUnitSuffix
import app.view.findActivity as activityOf
import app.resources.ResourceIds4
import app.resources.appendSizedLightText
import app.resources.isPlayerSubscribed
import app.view.setDebouncedClickCallback
import app.view.formatFloatOrDash
import app.view.getStringFromContextDefault
import app.view.setVisibleOrGone

class ProfileStatsCategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this view on first access, which in practice is the first update call.
     */
    private val binding by lazy { ProfileStatsCategoryBinding.inflate(inflaterOf(this), this) }
    /**
     * The host must be a BaseActivity or this cast throws; only openSwingAndClubStats reads it.
     */
    private val activity by lazy { context.activityOf() as BaseActivity }

    private var privacySettings: Setting.PrivacySettings2? = null
    private var nameCard: NameCard? = null
    private var myStudent = false

    private var statsOption: RoundStatisticsOption? = null
    private var club: Club2? = null
    private var courseId: CourseId? = null

    /**
     * Both branches write the filter label from statsOption, so setProfileData must store
     * statsOption before calling this.
     */
    private fun updateGalvaTia(profileData: GetProfile2ResponseData) {
        val shouldShow = profileData.nameCard.id.isPlayerSubscribed()
                || FriendInvitationHelper.isProfileVisibleForUser(profileData)
        binding.galvaTiaArrow.setVisibleOrGone(shouldShow)
        if (shouldShow) {
            val statistics = profileData.roundStatisticsSummaryBrief
            binding.extraText.text = statistics?.avgScore?.value.formatFloatOrDash()
            binding.parText.text = statistics?.parOrBetter?.value.formatFloatOrDash()
            binding.holeText.text = StatsChartHelper.describeFilter(statsOption)

            // The early return keeps the masked branch below from overwriting the real values.
            binding.galvaTiaLayout.setDebouncedClickCallback { openGalvaTia(it) }
            return
        }

        // Values are masked when the stats may not be shown
        binding.extraText.text = "*"
        binding.parText.text = "*"
        binding.holeText.text = StatsChartHelper.describeFilter(statsOption)
        // The view can be bound again with different data, so a handler left from an earlier
        // visible binding has to be removed here.
        binding.galvaTiaLayout.setOnClickListener(null)
    }

    private fun updateClubStats(profileData: GetProfile2ResponseData) {
        // The flag is kept on the view so that openSwingAndClubStats can let non-subscribers
        // through; the check there uses == true, so a null tag counts as false.
        binding.clubLayout.tag = profileData.isMoreSwingAndClubSticks
        val canShowDetails = profileData.nameCard.id.isPlayerSubscribed()
                || FriendInvitationHelper.isProfileVisibleForUser(profileData)

        binding.titleText.text = "${ResourceIds4.clubTitleLeading.getStringFromContextDefault()}, ${ResourceIds4.clubTitleTrailing.getStringFromContextDefault()}"
        binding.clubStatsArrow.setVisibleOrGone(canShowDetails)

        if (!canShowDetails) {
            // Masked values still carry the unit suffix in the same 11-size light style as the
            // real ones, so the layout stays the same.
            binding.labelText.text = SpannableStringBuilder().append("*").append(" ").appendSizedLightText(getDistanceUnitSuffix(), 11)
            binding.subtitleText.text = SpannableStringBuilder().append("*").append(" ").appendSizedLightText(getDistanceUnitSuffix(), 11)
            binding.clubLayout.setOnClickListener(null)
            return
        }

        // A missing entry, stick or distance comes back as "-", so the label then reads "- "
        // followed by the unit.
        val driverDistance = formatStickDistance(profileData.latestDriverEntry)
        binding.labelText.text = SpannableStringBuilder().append(driverDistance).append(" ").appendSizedLightText(getDistanceUnitSuffix(), 11)

        val ironDistance = formatStickDistance(profileData.latestIronStickEntry)
        binding.subtitleText.text = SpannableStringBuilder().append(ironDistance).append(" ").appendSizedLightText(getDistanceUnitSuffix(), 11)

        binding.clubLayout.setDebouncedClickCallback { openSwingAndClubStats(it) }
    }

    /**
     * Fields are stored before the update calls because updateGalvaTia reads statsOption and the
     * click handlers read nameCard.
     */
    fun setProfileData(profileData: GetProfile2ResponseData, statsOption: RoundStatisticsOption?) {
        myStudent = profileData.isMyStudent
        privacySettings = profileData.privacySettings2
        nameCard = profileData.nameCard
        this.statsOption = statsOption
        updateGalvaTia(profileData)
        updateClubStats(profileData)
    }

    private fun openGalvaTia(it: View?) {
        val nameCard = this.nameCard ?: return

        StatisticsUtil.trackProfileAction(nameCard.id, "click_course_and_round_stats")

        // The filter result arrives in onStatsFilterResult once the statistics screen closes.
        StatisticsActivity.startWithOptions(context.getActivity(), nameCard.id, club, courseId) { onStatsFilterResult(it) }
        StatisticsUtil.trackViewAdvancedStats("course_and_round", "me_tab")
    }

    /**
     * Only an OK result for a subscribed owner posts the update event and reloads the filter. The
     * new statsOption is not drawn right away; the label changes on the next setProfileData.
     */
    private fun onStatsFilterResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (nameCard?.id.isPlayerSubscribed()) {
                EventBus2.instance.post("EVENT_STATS_FILTER_UPDATED")
                statsOption = StatsChartHelper.loadOverviewFilter(true)
            }
        }
    }

    private fun openSwingAndClubStats(it: View?) {
        val nameCard = this.nameCard ?: return

        StatisticsUtil.trackProfileAction(nameCard.id, "click_swing_and_club_stats")
        // Opening is allowed when the stored tag is true or the owner is subscribed. This is a
        // different test from the one that shows the arrow, so a visible tile can still lead to
        // the unavailable message.
        if (!(binding.clubLayout.tag == true || nameCard.id.isPlayerSubscribed())) {
            FriendInvitationHelper.showMessage(this, ResourceIds4.clubStatsUnavailable)
            return
        }

        SwingAndClubStatsActivity.launchWithOptions(activity, nameCard.id)
        StatisticsUtil.trackViewAdvancedStats("swing_and_club", "me_tab")
    }

    /**
     * Passes the current premium state to getDistanceOrNull. It returns "-" for a null entry, a
     * null stick, a null distance or a null formatted range.
     */
    private fun formatStickDistance(stickEntry: StickEntry?): String {
        if (stickEntry != null) {
            stickEntry.stick?.getDistanceOrNull(IabManager.instance.isPremium)?.let {
                val range = StatsChartHelper.formatDistance(it, false, true)
                return range ?: "-"
            }
        }

        return "-"
    }
}
