/*
 * Shows a player's stats summary for one course of a club, with links to swing-and-club, game and
 * historical stats. onInit2 draws a header without stats from the intent's club and course, picks
 * nine- or eighteen-hole stats from the course's hole count, wires the link rows and the retry
 * view, then calls loadSummary. The server reply either fills the average section, the summary
 * view and a header with stats, or shows the retry view, whose handler reloads. statisticsOption
 * is the state shared by the summary view and the game-stats intent, so it is set before loading
 * starts.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ThemeColors
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import common.setOnSingleClickListener
import app.resources.setTextSizeSp
import app.ui.binding.SectionBinding
import app.ui.binding.StatsSummaryBinding
import app.view.asString
import extensions.asText
import app.view.dpToPxInt
import extensions.makeGone
import app.view.makeVisible
import app.view.recycleAllChildViews
import app.dialog3.bindCourseHeader
import app.dialog3.bindItemWithTitleRes
import app.dialog3.createDrawable
import viewutil.setAutoSizeRange
import viewutil.setItemVisible
import app.dialog3.toPixels
import com.selvoza.framework.getActivity
import app.view.setVisible
import com.selvoza.framework.view.RobotoCondensedMediumTextView
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.request.user.GetCourseStatisticsSummaryBriefRequestData
import com.selvoza.golf.common.bean.request.user.GetCourseStatisticsSummaryBriefResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.leaderboard.send
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.formatAverageToPar
import com.raldalin.i8birdies.round.stats.formatPercent
import com.raldalin.i8birdies.round.stats.formatStatValue
import com.raldalin.i8birdies.scoring.stats.CourseHistoricalStatsActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class CourseStatsActivity : BaseActivity() {

    companion object {

        fun start(
            context: Activity,
            club: Club2?,
            courseId: CourseId?
        ) {
            // These extra keys must match the lazy reads of club and courseId below, which run
            // only after the activity is created from this intent.
            Intent(context, CourseStatsActivity::class.java).also {
                it.putExtra("CLUB_ID", club)
                it.putExtra("COURSE_ID", courseId)
                context.startActivity(it)
            }
        }

    }

    /**
     * Lazy so layoutInflater is not touched before the activity exists; onInit2 hands this same
     * instance to setContentView.
     */
    private val binding by lazy { StatsSummaryBinding.inflate(layoutInflater) }

    private val club by lazy { getIntentExtra<Club2>("CLUB_ID") }

    private val courseId by lazy { getIntentExtra<CourseId>("COURSE_ID") }

    /**
     * Starts at eighteen holes, but onInit2 replaces the hole type before any request or binding
     * uses it.
     */
    private val statisticsOption: RoundStatisticsOption = RoundStatisticsOption(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES)

    private fun onHistoricalStatsClicked(binding: SectionBinding, club: Club2, courseId: CourseId, view: View) {
        StatisticsUtil.trackOpenHoleInsight("button_course_stats")
        val context = binding.root.context
        CourseHistoricalStatsActivity.start(context.getActivity(), club, courseId, 0)
    }

    private fun loadSummary() {
        // A reply goes to onSummaryLoaded and a failure to onSummaryError; a null club id is sent
        // as null.
        GetCourseStatisticsSummaryBriefRequestData(club?.id, courseId).send<GetCourseStatisticsSummaryBriefResponseData>(
            onError = {
                this.onSummaryError(it)
            }, onSuccess = {
                onSummaryLoaded(it)
            }
        )
    }

    /**
     * The other sections are left as they are; the retry handler set in onInit2 is the only path
     * back to loading.
     */
    private fun onSummaryError(e: Exception?) {
        binding.retryView.makeVisible()
        binding.retryView.showError()
    }

    /**
     * The retry view is hidden first, then the sections are filled; with no played course in the
     * reply, the header keeps the version without stats drawn in onInit2.
     */
    private fun onSummaryLoaded(data: GetCourseStatisticsSummaryBriefResponseData) {
        binding.retryView.makeGone()
        binding.swingClubStatsLayout.setItemVisible(data.isMoreSwingAndClubSticks)
        binding.courseHeaderLayout.bindCourseAverage(data.playedCourse, club, courseId)
        val summaryBrief = data.roundStatisticsSummaryBrief
        binding.galvaTiaView.bindSummary(
            statisticsOption, data.isMoreStats,
            summaryBrief?.avgScore,
            summaryBrief?.parOrBetter,
            summaryBrief?.fairwayHitPercentage,
            summaryBrief?.girHitPercentage
        )
        if (data.playedCourse != null) {
            binding.layoutTitle.bindCourseHeader(data.playedCourse, showStats = true)
        }
    }

    private fun openSwingAndClubStats() {
        StatisticsUtil.trackStatsClick("swing_and_club", "play_tab")
        SwingAndClubStatsActivity.launchWithOptions(this, club = club, courseId = courseId)
    }

    private fun openGameStats() {
        StatisticsUtil.trackStatsClick("game", "play_tab")
        // Game stats get the club id rather than the club object, plus the shared statisticsOption
        // under the hole-type key.
        val intent = Intent(this, GameStatsActivity::class.java)
        intent.putExtra("COURSE_ID", courseId)
        intent.putExtra("CLUB_ID", club.id)
        intent.putExtra("PLAY_HOLE_TYPE", statisticsOption)
        startActivity(intent)
    }

    private fun retrySummary() {
        // The retry view stays visible in its loading state until onSummaryLoaded hides it or
        // onSummaryError shows the error again.
        binding.retryView.showLoading()
        loadSummary()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarTitle(getString(ResourceIds2.courseStats))
        titlebarStyle = TitlebarStyle.WHITE
        setContentView(binding.root)
        binding.swingClubStatsLayout.bindItemWithTitleRes(-1, ResourceIds4.swingAndClubStats) {
            this.openSwingAndClubStats()
        }
        val userManager = UserManager.instance
        // Built locally from the intent and the signed-in user so the header appears before the
        // server replies.
        val playedCourse = PlayedCourse.buildForPlayTab( courseId, club, userManager.userId, userManager.nameCard?.gender
        )
        binding.layoutTitle.bindCourseHeader(playedCourse, showStats = false)
        statisticsOption.setAllRounds(ResourceIds4.allRounds.asString())
        // A missing course counts as 0 holes, so 9 holes or fewer, or none, give NINE_HOLES; for
        // example 9 gives nine holes and 18 gives eighteen.
        statisticsOption.playHoleType = if ( (club.getCourse(courseId)?.holeCount ?: 0) <= 9) {
            RoundStatistics2Filter.PlayHoleType.NINE_HOLES } else {
            RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
        }
        binding.gameStatsLayout.setItemVisible(true)
        binding.gameStatsLayout.bindItemWithTitleRes(-1, ResourceIds4.gameStats) {
            this.openGameStats()
        }
        // Binds the user, club and course to the summary view before the loaded figures arrive
        // through bindSummary.
        binding.galvaTiaView.bindUser(userManager.userId, club, courseId)
        binding.retryView.setRetryHandler {
            this.retrySummary()
        }
        loadSummary()
    }

    /**
     * Declared as a member extension so the explore click can reach onHistoricalStatsClicked. The
     * title follows the hole type of the average. The content is rebuilt as five items in a fixed
     * order: average to par, birdies, par, fairway hit, GIR.
     */
    fun SectionBinding.bindCourseAverage(playedCourse: PlayedCourse?, club: Club2, courseId: CourseId) {
        val averageGalvaTia = playedCourse?.averageGalvaTia
        // Hidden when the server sends no played course or zero rounds. The items are still
        // rebuilt whenever averageGalvaTia is present.
        root.setVisible(playedCourse != null && playedCourse.roundsPlayedCount > 0)
        if (averageGalvaTia != null) {
            if (averageGalvaTia.playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) {
                titleTv.setText(ResourceIds4.averagePer18Holes)
            } else {
                titleTv.setText(ResourceIds4.averagePer9Holes)
            }
            val contentLayout = contentLayout
            contentLayout.recycleAllChildViews {
                for (i in 0 until 5) {
                    // Reuse a recycled stat item if there is one, otherwise build a new one
                    val recycled = firstOrNull { it.javaClass == RoundedLinearLayout::class.java }
                    val itemView: View
                    if (recycled != null) {
                        remove(recycled)
                        itemView = recycled
                    } else {
                        val layout = RoundedLinearLayout(this@bindCourseAverage.root.context)
                        layout.setBackgroundResource(ThemeColors.statItemBackground)
                        layout.orientation = LinearLayout.VERTICAL
                        layout.setCornerRadius(12.toPixels())
                        layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                        layout.dividerDrawable = DrawableIds.statDivider.createDrawable()
                        // Weight 1 on every item lets the five items split the parent's space
                        // evenly.
                        layout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f)
                        layout.setPadding(2.dpToPxInt(), 0, 2.dpToPxInt(), 0)
                        val titleView = RoundedTextView(this@bindCourseAverage.root.context)
                        // The fixed text1 and text2 ids are how both new and recycled items are
                        // found and filled further down.
                        titleView.id = android.R.id.text1
                        titleView.gravity = Gravity.CENTER
                        titleView.maxLines = 1
                        titleView.setTextSizeSp(14)
                        // The title is one line at 14sp and may shrink to 10sp to fit; the value
                        // view below does the same between 24sp and 20sp.
                        titleView.setAutoSizeRange(10, 14)
                        layout.addView(titleView)
                        val valueView = RobotoCondensedMediumTextView(this@bindCourseAverage.root.context)
                        valueView.id = android.R.id.text2
                        valueView.gravity = Gravity.CENTER
                        valueView.maxLines = 1
                        valueView.setTextSizeSp(24)
                        valueView.setAutoSizeRange(20, 24)
                        layout.addView(valueView)
                        itemView = layout
                    }
                    val pair: Pair<Int, CharSequence> = when (i) {
                        // Only average to par uses its own formatter; birdies and par use
                        // formatStatValue, and the two hit rates use formatPercent.
                        0 -> Pair(ResourceIds4.averageToPar, formatAverageToPar(averageGalvaTia, 24))
                        1 -> Pair(ResourceIds4.birdies, averageGalvaTia.birdies.formatStatValue())
                        2 -> Pair(ResourceIds4.par, averageGalvaTia.par.formatStatValue())
                        3 -> Pair(ResourceIds4.fairwayHit, averageGalvaTia.fairwayHit.formatPercent())
                        else -> Pair(ResourceIds4.gir, averageGalvaTia.gir.formatPercent())
                    }
                    // A view without these ids is still added, with its text left unchanged.
                    itemView.findViewById<TextView>(android.R.id.text1)?.text = pair.first.asText()
                    itemView.findViewById<TextView>(android.R.id.text2)?.text = pair.second
                    contentLayout.addView(itemView)
                }
            }
            // The explore click is wired only when averageGalvaTia is present, and it opens
            // historical stats for this club and course.
            exploreTv.setOnSingleClickListener {
                onHistoricalStatsClicked(this, club, courseId, it)
            }
        }
    }

}
