/*
 * Fills a round summary header from a ScoringContext: course, date, tee and distance, rating and
 * slope, par, gross/net strokes, four stat cells and the player's handicap. The init block
 * inflates the binding and builds the stat cells once. Each onScoringContextChanged call rewrites
 * all header text and ends by asking for the handicap. Tapping the tee label opens a
 * TeeSelectDialog; the chosen tee is shown at once and saved through RoundManager.changeTee, and
 * TeeUploadCallback refreshes the activity as the upload moves on. HandicapRequestCallback fills
 * the handicap area and clears handicapRequested when the request completes, so a later context
 * change can request again.
 */
package com.raldalin.i8birdies.round.stats.summary

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.descendantViews
import com.selvoza.framework.inflateView
import com.selvoza.framework.inflater
import com.selvoza.framework.itemCount
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.framework.view.applyDefaultTypeface
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.HandicapMode
import com.selvoza.golf.common.bean.request.play.GetPlayerRoundHandicapRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayerRoundHandicapResponseData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.round.stats.view.fh.FairwayHitStatsDataTransformation
import com.raldalin.i8birdies.round.stats.view.gir.GirStatsDataTransformation
import com.raldalin.i8birdies.scoring.getGreenNameDefault as getGreenName
import com.raldalin.i8birdies.scoring.getPlayHoles
import com.raldalin.i8birdies.scoring.getPutts
import com.raldalin.i8birdies.scoring.hasUnscoredHole
import com.raldalin.i8birdies.scoring.roundsettings.TeeSelectDialog
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.StatisticsUtil.IncludeRoundHdcpContext
import com.raldalin.i8birdies.util.ToastUtil
import course.CourseHandicapUtil
import course.CourseHandicapUtil.TeeInfo
import app.ui.binding.PageHeaderBinding
import app.dialog3.createDrawable
import handicap.HdcpUpdatedDialog as HandicapDialog
import app.util.addStatusBarPadding
import app.scoring.ScoringContextListener
import com.selvoza.framework.ColorIds
import parutil.calculatePar
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import app.resources.withColor as color
import app.resources.applyTextSize as size
import roundinfo.clubCourseName
import app.view.dpToPxInt
import app.view.setRightDrawableDefault
import uiext.toDisplayText
import app.util2.CollectionUtils

class RoundSummaryHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ViewHelperProvider, ScoringContextListener {
    /**
     * Set before the handicap request is submitted and cleared in
     * HandicapRequestCallback.onComplete, so context changes that arrive while a request is in
     * flight do not submit a second one.
     */
    private var handicapRequested = false
    /**
     * Lazy, so the activity is looked up on first use and not while the view is being built.
     */
    private val activity by lazy { iViewHelper.getActivity() as BaseActivity }
    private val binding = PageHeaderBinding.inflate(inflater, this, true)

    override fun getView() = this

    init {
        // Every stat cell gets weight 1, so the four cells share the stats layout's space equally.
        val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        // The order of this list fixes the child indices read in onScoringContextChanged: 0 par or
        // better, 1 GIR, 2 fairways hit, 3 putts.
        Lists.newArrayList(StringIds.par_or_better, StringIds.gir, StringIds.fairways_hit, StringIds.putts).forEach {
            val container = context.inflateView(LayoutIds.stat_item)
            container.findViewById<TextView>(ViewIds.stat_title)?.setText(it)
            container.findViewById<TextView>(ViewIds.stat_title)?.isAllCaps = true
            binding.statsLayout.addView(container, lp)
        }
        // Runs after the cells are added, so their TextViews get the default typeface too.
        descendantViews().filterIsInstance<TextView>().forEach { it.applyDefaultTypeface() }
        setBackgroundResource(DrawableIds.bg_round_summary_header)
        addStatusBarPadding()
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        val scoringRules = StatsLayoutHelper.getScoringRules(scoringContext)
        val club = scoringContext.club2
        binding.headerLayout.run {
            binding.courseNameTv.run {
                isAllCaps = true
                // With no club the course name is cleared rather than left from an earlier
                // context.
                text = if (club == null) "" else AppUtil.getClubCourseName(club, scoringContext.round.courseId)
            }
            binding.dateTv.run {
                isAllCaps = true
                text = AppUtil.formatString(StringIds.round_date_course, DateUtil.formatDate(scoringContext.round.startTimestamp), scoringContext.round.clubCourseName)
            }
            // The tee comes from teeNames, keyed by the current scoring rules, with round.teeName
            // as the default.
            val teeName = CollectionUtils.getOrDefault(scoringContext.round.teeNames, scoringRules, scoringContext.round.teeName)
            // If tees is null, the safe call yields null, and null != 0 is true, so this branch
            // still runs for a club that has no tee list.
            if (club != null && club.tees?.itemCount() != 0 && !Strings.isNullOrEmpty(teeName)) {
                // Without tee info for the course, the rating, par and strokes are left as they are
                val teeInfo = TeeInfo.create(club, CourseHandicapUtil.getCourseIndex(club, scoringContext.round.courseId), scoringContext.getGreenName()) ?: return@run
                if (teeInfo.teeNames.isNullOrEmpty()) return@run
                // indexOf gives -1 for a name missing from the list, and that is raised to 0. For
                // example, "Blue" with tees ["Black", "White"] is shown as "Blue" with Black's
                // distance.
                val index = Lists.newArrayList(*teeInfo.teeNames).indexOf(teeName).coerceAtLeast(0)
                binding.teeInfoTv.text = "$teeName ${AppUtil.formatDistance(teeInfo.distances[index], AppUtil.DistanceDisplayStyle.SEPERATOR_SPACE)}"
                // In shared mode the arrow is hidden, and showTeeDialog returns at once, so clicks
                // do nothing.
                val canChangeTee = !scoringContext.isSharedMode
                binding.teeInfoTv.setRightDrawableDefault(if (canChangeTee) DrawableIds.ic_tee_arrow.createDrawable() else null)
                binding.teeInfoTv.setOnClickListener { showTeeDialog(canChangeTee, scoringContext, scoringRules, this@RoundSummaryHeaderView, teeInfo, index) }
            } else {
                binding.teeInfoTv.text = teeName
            }

            // Shows course rating and slope rating as "rating/slope", or an empty string when
            // there is no club.
            binding.ratingTv.text = club?.let { club ->
                val course = CourseHandicapUtil.getCourse(club, scoringContext.round.courseId)
                val teeGender = scoringContext.round.getTeeGender(scoringRules)
                val courseRating = PlayUtil.getTeeCourseRating(club, course, teeName, teeGender, scoringContext.round.startingHole, scoringContext.round.isPlay9Holes)
                val slopeRating = PlayUtil.getTeeSlopeRating(club, course, teeName, teeGender, scoringContext.round.playHole, scoringContext.round.ownerOrCreatorTeeSlopeRating)
                "${AppUtil.formatCourseRating(courseRating)}/${AppUtil.formatSlopeRating(slopeRating)}"
            } ?: ""

            val par = calculatePar(scoringContext, scoringContext.getPlayHoles())
            // A par of 0 or less is shown as an empty label.
            binding.parTv.text = if (par > 0) par.toString() else ""
            // Gross and net totals, such as "85/72", are placed on a second line under the strokes
            // label, in the emphasis colour at size 24.
            binding.strokesTv.text = scoringContext.roundResult.run { "${getFixedTotalStroke(scoringRules)}/${getFixedTotalNetStroke(scoringRules)}" }
                .let { SpannableStringBuilder(AppUtil.getString(StringIds.strokes_label)).append("\n").append(it.color(ColorIds.emphasis).size(24)) }
        }
        (0 until binding.statsLayout.childCount).forEach {
            val score = binding.statsLayout.getChildAt(it).findViewById<TextView>(ViewIds.stat_value)
            // The child index picks which statistic fills the cell, in the order set up in init.
            val text = when (it) {
                0 -> {
                    // Par or better is shown only when at least one hole has more than zero
                    // strokes; otherwise the cell shows "-".
                    if ((0 until scoringContext.round.holeCount).count { hole -> RoundUtil.getHoleStrokes(scoringContext.round, hole, scoringRules) > 0 } != 0) {
                        scoringContext.roundResult.getTotalParOrBetter(scoringRules).toString()
                    } else "-"
                }
                1 -> {
                    // The null arguments leave the transformation without extra filters; "-" is
                    // shown when it reports no yes data.
                    val data = GirStatsDataTransformation().transform(scoringContext, scoringRules, null, null, null)
                    if (data.hasYesStats) StatsChartHelper.formatRate(data.yesValue) else "-"
                }
                2 -> {
                    val data = FairwayHitStatsDataTransformation().transform(scoringContext, scoringRules, null, null, null)
                    if (data.hasYes) StatsChartHelper.formatRate(data.yes) else "-"
                }
                else -> scoringContext.getPutts(scoringRules).toDisplayText()
            }.replace(".0", "")
            score?.text = text
        }
        // Runs after the text is filled; the handicapRequested guard makes repeated calls cheap.
        requestHandicap(scoringContext)
    }

    private fun requestHandicap(scoringContext: ScoringContext) {
        // Rounds with no id are skipped, and the flag is set before submitting so that overlapping
        // calls stop here.
        if (handicapRequested || scoringContext.round.id == null) return
        handicapRequested = true

        GetPlayerRoundHandicapRequestData(scoringContext.round.id).apply {
            // In a shared round the sharer's handicap is requested; HandicapRequestCallback
            // compares this playerId with the logged-in user.
            playerId = scoringContext.sharerId ?: UserManager.instance.userId
            RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(this), HandicapRequestCallback(scoringContext, this, this@RoundSummaryHeaderView))
        }
    }

    private fun showTeeDialog(canChangeTee: Boolean, scoringContext: ScoringContext, scoringRules: Int, roundSummaryHeaderView: RoundSummaryHeaderView, teeInfo: TeeInfo, teeIndex: Int) {
        // Repeats the shared-mode guard, because the click listener is set in both modes.
        if (!canChangeTee) return
        val isTournament = TournamentEntryHelper.usesTournamentTees(scoringContext.tournament, scoringContext.round.tournamentRoundIndex)
        // Starts from the round's current tee and gender for these scoring rules; gender defaults
        // to MALE.
        var teeNameRef: String? = CollectionUtils.getOrDefault(scoringContext.round.teeNames, scoringRules, scoringContext.round.teeName)
        var genderRef: Gender? = CollectionUtils.getOrDefault(scoringContext.round.teeGenders, scoringRules, Gender.MALE)
        val coursedHcp = CourseHandicapUtil.getCourseIndex(scoringContext.club2, scoringContext.round.courseId)
        // Tournament rounds limit each gender's list to the tournament's tee for this round index;
        // other rounds list every tee for that gender.
        val menTeeInfo = if (isTournament) {
            TeeInfo.createForTournament(scoringContext.club2, coursedHcp, scoringContext.tournament.getMenTeeName(scoringContext.round.tournamentRoundIndex), Gender.MALE, scoringContext.getGreenName())
        } else TeeInfo.createForGender(scoringContext.club2, coursedHcp, Gender.MALE, scoringContext.getGreenName())
        val ladiesTeeInfo = if (isTournament) {
            TeeInfo.createForTournament(scoringContext.club2, coursedHcp, scoringContext.tournament.getLadiesTeeName(scoringContext.round.tournamentRoundIndex), Gender.FEMALE, scoringContext.getGreenName())
        } else TeeInfo.createForGender(scoringContext.club2, coursedHcp, Gender.FEMALE, scoringContext.getGreenName())
        var indexOfMen = 0
        var indexOfLadies = 0
        // Only the list matching the current gender gets a searched index; a missing name falls
        // back to 0, and the other list keeps 0.
        if (!Strings.isNullOrEmpty(teeNameRef)) {
            if (genderRef == Gender.FEMALE) {
                indexOfLadies = ladiesTeeInfo.teeNames.indexOfFirst { it == teeNameRef }.coerceAtLeast(0)
            } else {
                indexOfMen = menTeeInfo.teeNames.indexOfFirst { it == teeNameRef }.coerceAtLeast(0)
            }
        }
        // If the ladies list is empty, the men's tee at indexOfMen is preselected even though
        // genderRef stays FEMALE.
        teeNameRef = if (genderRef == Gender.FEMALE && !ladiesTeeInfo.teeNames.isNullOrEmpty())
            ladiesTeeInfo.teeNames[indexOfLadies] else menTeeInfo.teeNames[indexOfMen]

        TeeSelectDialog(roundSummaryHeaderView.activity, menTeeInfo, ladiesTeeInfo, genderRef!!, teeNameRef!!, club2 = scoringContext.club2)
            .setOnTeeSelectedListener(object : TeeSelectDialog.OnTeeSelectedListener {
                override fun onTeeSelected(teeSetting: UpdateRounds2RequestData.AddPlayerExtraSetting) {
                    // The selection updates the label at once and then saves the new tee and
                    // gender through RoundManager.changeTee.
                    teeNameRef = teeSetting.teeName
                    genderRef = teeSetting.teeGender
                    if (genderRef == Gender.FEMALE) {
                        indexOfLadies = ladiesTeeInfo.teeNames.indexOfFirst { it == teeNameRef }.coerceAtLeast(0)
                    } else {
                        indexOfMen = menTeeInfo.teeNames.indexOfFirst { it == teeNameRef }.coerceAtLeast(0)
                    }
                    // The distance is taken from the list for the chosen gender, at the index just
                    // found.
                    val selectedDistance = if (genderRef == Gender.FEMALE) ladiesTeeInfo.distances[indexOfLadies] else menTeeInfo.distances[indexOfMen]
                    roundSummaryHeaderView.binding.teeInfoTv.text = "$teeNameRef ${AppUtil.formatDistance(selectedDistance, AppUtil.DistanceDisplayStyle.SEPERATOR_SPACE)}"

                    if (!teeNameRef.isNullOrEmpty()) {
                        RoundManager.instance.changeTee(scoringContext.round.localId, UserManager.instance.playerId, teeNameRef, genderRef, TeeUploadCallback(roundSummaryHeaderView, scoringContext))
                    }
                }
            }).show()
        // Tracked each time the dialog is opened in edit mode, whether or not a tee is then
        // chosen.
        StatisticsUtil.trackEditTeeSettings()
    }

    /**
     * Follows the tee-change upload: refreshes the main presenter when the block is sent, shows a
     * toast when the round fails, applies a successful mutator to the in-memory round, and
     * restarts the main presenter when the block finishes.
     */
    private class TeeUploadCallback(private val view: RoundSummaryHeaderView, private val context: ScoringContext) : RoundMutatorUploadTask.OnBlockMutatorListener {

        override fun onBlockSent() {
            view.activity.refreshMainPresenter()
        }

        override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
            ToastUtil.showToastText(AppUtil.getString(StringIds.round_update_failed))
        }

        override fun onBlockMutatorResult(mutator: UpdateRounds2RequestData.RoundMutator, errorEntry: UpdateRounds2ResponseData.ErrorEntry2?, resultEntry: UpdateRounds2ResponseData.ResultEntry2?) {
            // A mutator that came back with an error is not applied to the local round.
            if (errorEntry != null) return
            if (context.round.containsPlayer(UserManager.instance.userId)) {
                // Applies the mutator to the ScoringContext's round, so it matches the uploaded
                // tee change.
                mutator.apply(UserManager.instance.userId, context.round)
            } else {
                JkLog.logMessage("the round (${context.round.id}) do not include current user")
            }
        }

        override fun onBlockFinished() {
            view.activity.startMainPresenter()
        }
    }

    private class HandicapRequestCallback(
            private val context: ScoringContext,
            private val data: GetPlayerRoundHandicapRequestData,
            private val view: RoundSummaryHeaderView) : ActivityApiCallback() {
        override fun onComplete(request: ApiRequest, response: ApiResponse) {
            super.onComplete(request, response)
            // Clearing the flag here lets the next onScoringContextChanged submit a new handicap
            // request.
            view.handicapRequested = false
        }

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val apiResponseData = response.apiResponseData as GetPlayerRoundHandicapResponseData
            val hasUnScoredHole = context.round.hasUnscoredHole(StatsLayoutHelper.getScoringRules(context))
            val userManager = UserManager.instance
            // True only when the handicap was requested for the logged-in user and not for a
            // sharer.
            val isLoginUser = userManager.userId == data.playerId
            // The differential icon and dialog are offered only for the user's own finished round.
            val hasDifferential = context.round.isFinished && isLoginUser
            // For the user's own unfinished round, when the handicap mode is not I8BIRDIES, the
            // manual handicap is shown on the emphasis background, the icon is removed and taps do
            // nothing. Otherwise the server handicap is shown; if playerRoundHandicap is null,
            // nothing is changed.
            if (isLoginUser && !(userManager.nameCard?.handicapMode == HandicapMode.I8BIRDIES || context.round.isFinished)) {
                view.binding.handicapLayout.setBackgroundColor(AppUtil.getColor(ColorIds.emphasis))
                view.binding.handicapLabelTv.text = AppUtil.getString(StringIds.handicap)
                view.binding.handicapTv.apply {
                    text = AppUtil.formatHandicap(userManager.nameCard?.manualHandicap)
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                view.binding.handicapLayout.setOnClickListener { }
            } else apiResponseData.playerRoundHandicap?.let { handicap ->
                view.binding.handicapLayout.setBackgroundColor(AppUtil.getColor(ColorIds.handicap_background))
                view.binding.handicapLayout.setOnClickListener { showHandicapDialog(hasDifferential, view, context, apiResponseData) }
                val playerHandicap = handicap.playerHandicap
                // Hidden when an unfinished round still has unscored holes, or when either string
                // is empty. For example, a finished round with handicap "12.3" and differential
                // "10.1" shows both, as "handicap/differential".
                val showDifferential = !((!context.round.isFinished && hasUnScoredHole) || Strings.isNullOrEmpty(playerHandicap.handicap) || Strings.isNullOrEmpty(playerHandicap.differential))
                view.binding.handicapLabelTv.text = AppUtil.getString(if (showDifferential) StringIds.handicap_differential else StringIds.handicap)
                view.binding.handicapTv.text = "${AppUtil.formatHandicap(playerHandicap.handicap)}${if (showDifferential) "/" + AppUtil.formatDifferential(playerHandicap.differential) else ""}"
                // A 14dp info icon appears only when tapping opens the dialog, that is, when
                // hasDifferential is true.
                view.binding.handicapTv.setCompoundDrawables(null, null, if (hasDifferential) DrawableIds.ic_handicap_info.createDrawable(14.dpToPxInt(), 14.dpToPxInt()) else null, null)
            }
        }

        private fun showHandicapDialog(showDif: Boolean, view: RoundSummaryHeaderView, context: ScoringContext, apiResponseData: GetPlayerRoundHandicapResponseData) {
            // showDif is hasDifferential, so taps on another player's round or on an unfinished
            // round do nothing.
            if (showDif) {
                StatisticsUtil.trackHandicapButtonClick("round_summary")
                val activity = view.context as BaseActivity
                HandicapDialog(activity, context, apiResponseData.playerRoundHandicap.roundHandicap, apiResponseData.playerRoundHandicap.playerHandicap).show()
                // Set after the dialog is shown, to record the round history context for
                // statistics.
                StatisticsUtil.includeRoundHdcpContext = IncludeRoundHdcpContext.Round_History
            }
        }

    }
}
