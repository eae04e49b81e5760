/*
 * Shows a summary of one tournament entry taken from the launching intent and lets the user change
 * its settings, delete it or leave it, depending on whether the last round is open. onInit2 stores
 * the entry and calls renderTournament, which rebuilds every row, section and footer from the
 * current tournamentEntry. App events for the same tournament id either replace the entry and
 * render again, or close the screen. Closing by back press or the close icon goes through
 * saveSettingsThen, which sends the edited setting when the last round is open and finishes only
 * once the response succeeds. Delete and leave each go through a dialog and a request, then notify
 * TournamentEntryHelper and finish.
 */
package com.raldalin.i8birdies.tournament2

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.google.common.base.Strings
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.flattenViews
import com.selvoza.framework.setBoldText
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.play.PlayHole
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.selvoza.golf.common.bean.request.tournament.DeclineTournamentRequestData
import com.selvoza.golf.common.bean.request.tournament.DeclineTournamentResponseData
import com.selvoza.golf.common.bean.request.tournament.DeleteTournamentRequestData
import com.selvoza.golf.common.bean.request.tournament.UpdateTournamentSetting3RequestData
import com.selvoza.golf.common.bean.request.tournament.UpdateTournamentSetting3ResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.ExtraItem
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.FollowingGroupManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.create.SetupTournamentLeagueActivity
import com.raldalin.i8birdies.tournament2.create.TournamentSettingsBindings
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import app.ui.binding.ImageTitleBinding
import app.ui.binding.PlayerCardBinding2
import app.ui.binding.TextStatsBinding
import app.dialog3.toPixels
import app.league.ui.LeagueActions
import app.golf.localization.clubLocalizedName
import app.golf.localization.getCourseLocalizedName
import app.league.PointRuleViewBinder
import app.resources.BoolRes
import app.resources.ErrorHandler
import app.resources.ResourceIds4
import app.resources.applySpansToText
import app.resources.createAbsoluteSizeSpan
import app.resources.createLightTypefaceStyle
import app.resources.setClickListener
import app.util.ViewUtils
import app.view.getString
import app.view.getAppString
import app.view.isVisible
import app.view.setVisible
import com.selvoza.golf.common.bean.request.tournament.DeleteTournamentResponseData

class TournamentSummaryActivity : OverlayTrackingActivity() {

    /**
     * Lazy, so the layout is inflated on first access, which is the setContentView call in
     * onInit2; every later view lookup reads this same binding.
     */
    private val binding by lazy { PlayerCardBinding2.inflate(layoutInflater) }

    /**
     * Set in onInit2 before the first render and replaced by update events; reading it before
     * onInit2 throws UninitializedPropertyAccessException.
     */
    private lateinit var tournamentEntry: TournamentEntry

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setContentView(binding.root)
        // The key must match the one written by start; the cast to a non-null TournamentEntry
        // throws if the extra is missing or of another type.
        tournamentEntry = getSerializableExtra2("TOURNAMENT_ENTRY") as TournamentEntry

        renderTournament()
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    /**
     * super is not called, so the screen closes only if saveSettingsThen invokes its listener; a
     * failed save leaves the user on this screen.
     */
    override fun onBackPressed() {
        saveSettingsThen {
            finish()
        }
    }

    override fun onActivityEvent2(event: String, extra: Bundle?) {
        super.onActivityEvent2(event, extra)
        // The payload is read under the class name of ExtraItem.TOURNAMENT_ENTRY; the safe cast
        // gives null for any other payload, and the next line then returns without doing anything.
        val item = extra?.getSerializable(ExtraItem.TOURNAMENT_ENTRY::class.java.name) as? ExtraItem.TOURNAMENT_ENTRY
        val entry = item?.tournamentEntry ?: return
        // Events about other tournaments are ignored, so one open summary does not react to
        // changes in another.
        if (tournamentEntry.tournament.id == entry.tournament?.id) {
            when (AppEventUtil.parseEvent(event)) {
                AppEvent.TOURNAMENT_ENTRY_DELETED -> {
                    finish()
                }

                AppEvent.TOURNAMENT_ENTRY_UPDATED -> {
                    // Re-rendering is allowed because the one-time setup in renderTournament is
                    // guarded by the root tag.
                    tournamentEntry = entry
                    renderTournament()
                }

                else -> {}
            }
        }
    }

    /**
     * Runs listener right away when nothing is editable; otherwise it runs listener only after a
     * successful update response.
     */
    private fun saveSettingsThen(listener: () -> Unit) {
        // The same condition passes the read-only flag to bindSettingsSections, so settings that
        // could not be edited are not sent.
        if (!TournamentEntryHelper.isLastRoundOpen(tournamentEntry)) {
            listener.invoke()
            return
        }
        val tournamentSetting = tournamentEntry.tournament.tournamentSetting
        // Only the percentage type reads the two seekbars; for example, a men's seekbar at 80 sets
        // handicapPercentageForMen to 80. These assignments change the setting object held by
        // tournamentEntry itself, even if the request later fails.
        if (tournamentSetting.handicapType == TournamentSetting.HandicapType.PERCENTAGE) {
            tournamentSetting.handicapPercentageForMen = binding.settingsLayout.handicapLayout.seekbar.progress
            tournamentSetting.handicapPercentageForWomen = binding.settingsLayout.handicapLayout.seekbarTwo.progress
        }
        TournamentEntryHelper.normalizeSetting(tournamentSetting)

        StatisticsUtil.trackEditTournamentSetting()
        UpdateTournamentSetting3RequestData(tournamentEntry.tournament.id).apply {
            this.tournamentSetting = tournamentSetting
            this.memberLimit = tournamentEntry.tournament.memberLimit
        }.sendApiRequest(mainPresenter) { it: UpdateTournamentSetting3ResponseData ->
            if (it.errorCode != null && it.errorCode != UpdateTournamentSetting3ResponseData.ErrorCode.SUCCESS) {
                with(ErrorHandler) { it.errorCode.handleUpdateTournamentSetting3Error(this@TournamentSummaryActivity) }
                return@sendApiRequest
            }
            it.group?.let { group ->
                FollowingGroupManager.instance.follow(group)
            }
            // Falls back to the local entry when the response carries none, so the update notice
            // always has an entry to send.
            val entry = it.tournamentEntry ?: tournamentEntry
            TournamentEntryHelper.notifyEntryUpdated(entry)
            listener.invoke()
        }
    }

    private fun renderTournament() {
        // The root tag marks that one-time setup has run, so the close listener and the status bar
        // padding are not added again on re-render.
        if (binding.root.tag == null) {
            binding.root.tag = true
            binding.closeIm.setClickListener {
                saveSettingsThen {
                    finish()
                }
            }
            ViewUtils.addStatusBarPadding(binding.closeIm)
        }

        val tournament = tournamentEntry.tournament
        val tournamentSetting = tournament.tournamentSetting
        binding.valueText.setText(tournament.name)
        // Hidden when the description is null or empty.
        binding.descriptionTv.setVisible(!Strings.isNullOrEmpty(tournament.desc))
        binding.descriptionTv.setText(tournament.desc)

        // rows
        binding.dateLayout.setRowContent(if (TournamentEntryHelper.isSingleCourse(tournamentEntry)) {
            ResourceIds4.singleCourseDateLabel
        } else {
            ResourceIds4.multiCourseDateLabel
        }, TournamentEntryHelper.describeSchedule(tournamentEntry))
        // Not focusable, with LinkMovementMethod, so clickable spans in the schedule text react to
        // taps.
        binding.dateLayout.valueView.isFocusable = false
        binding.dateLayout.valueView.movementMethod = LinkMovementMethod.getInstance()
        binding.modeLayout.setRowContent(ResourceIds4.visibilityLabel,
            TournamentEntryHelper.describeVisibility(tournament.visibility))
        binding.formatLayout.setRowContent(ResourceIds4.formatLabel,
            TournamentEntryHelper.describeFormat(tournamentSetting.format))
        // A multi-course entry shows the not-available text here; any other entry shows the
        // single-course label.
        binding.eventTypeLayout.setRowContent(ResourceIds4.eventTypeLabel,
            getString(if (TournamentEntryHelper.isMultiCourse(tournamentEntry)) {
                ResourceIds4.notAvailable
            } else {
                ResourceIds4.singleCourseLabel
            }))
        val coursesPlayed = TournamentEntryHelper.getPlayedCourses(tournamentEntry)
        // The courses section is hidden when the list is null or empty, since sizeOrZero gives 0
        // in both cases.
        binding.courseSettingsLayout.setVisible(coursesPlayed.sizeOrZero() > 0)
        // addOrUpdateChildViews is given the row count, a factory that inflates a TextStatsBinding
        // row, and a binder called with each view and its index.
        binding.courseSettingsLayout.addOrUpdateChildViews(coursesPlayed.sizeOrZero(), {
            TextStatsBinding.inflate(layoutInflater).root
        }, { view, index ->
            val item = coursesPlayed[index]
            val clubBrief = FeedManager.instance.getClubBrief(item.clubId)
            with(TextStatsBinding.bind(view)) {
                // The round number shows only when there is more than one course; index + 1 makes
                // it 1-based, so the second course shows 2.
                this.roundIndexLayout.setVisible(coursesPlayed.sizeOrZero() > 1)
                this.roundIndexLayout.text = getString(ResourceIds4.roundIndexFormat, index + 1)
                // When getClubBrief returns null, the club falls back to the not-available text
                // and the course falls back to the default course name.
                this.firstLabel.text = clubBrief?.let {
                    it.clubLocalizedName
                } ?: getString(ResourceIds4.notAvailable)
                this.secondLabel.text = clubBrief?.let {
                    it.getCourseLocalizedName(item.courseId)
                } ?: getString(ResourceIds4.defaultCourseName)
                // PlayHole.ALL counts as 18 holes; any other value counts as 9.
                val numberOfHole = if (item.playHole == PlayHole.ALL) 18 else 9
                // The count and a newline go into the format, then the light typeface and a
                // size-20 span are applied to the count text only; for 18 the spans cover "18"
                // inside the formatted text.
                this.actionButton.text = getString(
                    ResourceIds4.holesCountFormat,
                    "$numberOfHole\n"
                ).applySpansToText(
                    "$numberOfHole",
                    createLightTypefaceStyle(),
                    createAbsoluteSizeSpan(20)
                )
            }
        })
        // The team row shows for best ball or scramble; its label is the scramble one only for the
        // SCRAMBLE format.
        binding.bestBallPlayersLayout.root.setVisible(TournamentEntryHelper.isBestBallOrScrambleFormat(tournamentEntry))
        binding.bestBallPlayersLayout.setRowContent(
            if (tournamentSetting.format == TournamentSetting.Format.SCRAMBLE) {
                ResourceIds4.scrambleTeamLabel
            } else {
                ResourceIds4.bestBallTeamLabel
            },
            getString(ResourceIds4.teamSizeFormat, tournamentSetting.teamSize),
            ResourceIds4.teamSizeHint
        )
        // The best-ball type row shows only for best ball, and its text is the plural form chosen
        // by numberOfBestBalls.
        binding.bestBallTypeLayout.root.setVisible(TournamentEntryHelper.isBestBallFormat(tournamentEntry))
        binding.bestBallTypeLayout.setRowContent(
            ResourceIds4.bestBallTypeLabel,
            AppUtil.getQuantityString(BoolRes.bestBallsPlural, tournamentSetting.numberOfBestBalls),
            ResourceIds4.bestBallTypeHint
        )

        // sections
        binding.settingsLayout.teeLayout.courseTeeContentLayout.tag = null
        // Both tags are cleared on every render, so bindSettingsSections never finds a tag left
        // from an earlier render.
        binding.settingsLayout.handicapLayout.percentageLayout.tag = null
        // The last argument is true when the last round is not open, which is the case where
        // saveSettingsThen skips saving.
        TournamentSettingsBindings.bindSettingsSections(binding.settingsLayout,
            this,
            tournamentEntry,
            tournamentEntry.hasNoCanceledRound(),
            !TournamentEntryHelper.isLastRoundOpen(tournamentEntry))

        // A limit of 0 or less shows the unlimited text; a limit of 50 shows "50".
        binding.maxMemberLimitLayout.setRowContent(
            ResourceIds4.memberLimitLabel,
            if (tournamentEntry.tournament.memberLimit > 0) {
                tournamentEntry.tournament.memberLimit.toString()
            } else {
                ResourceIds4.unlimitedText.getAppString()
            }
        )
        binding.cardLayout.setVisible(true)
        if (binding.cardLayout.isVisible()) {
            TournamentSettingsBindings.bindLeague2Toggle(
                binding.leagueSlideButton,
                this,
                tournamentEntry,
                tournamentEntry.league2 != null
            ) {
                // The league setup screen opens only when the toggle callback passes a non-null
                // value.
                it?.let {
                    SetupTournamentLeagueActivity.start(this, tournamentEntry, it)
                }
            }
            // The toggle stays disabled once a league2 is attached or when the last round is not
            // open.
            binding.leagueSlideButton.isEnabled = tournamentEntry.league2 == null && TournamentEntryHelper.isLastRoundOpen(tournamentEntry)
        }
        // The league footer, and every row bound inside the let block below, exist only when
        // league2 is set.
        binding.footer.root.setVisible(tournamentEntry.league2 != null)
        tournamentEntry.league2?.let { league2 ->
            val pointRuleSetting = tournamentEntry.tournament.tournamentSetting.tournamentLeague2Setting
            binding.footer.leagueNameLayout.setRowContent(ResourceIds4.leagueNameLabel, league2.name)
            binding.footer.leagueNameLayout.valueView.maxWidth = 160.toPixels()
            binding.footer.ruleTypeLayout.setRowContent(
                ResourceIds4.ruleTypeLabel,
                getString(LeagueActions.getPointRuleTitleRes(pointRuleSetting.pointRule.type))
            )
            binding.footer.leaderboardTypeLayout.setRowContent(
                ResourceIds4.leaderboardTypeLabel,
                TournamentEntryHelper.describeLeaderboardType(pointRuleSetting.leagueLeaderboardType)
            )
            binding.footer.leaderboardTypeLayout.titleTv.maxWidth = 180.toPixels()
            binding.footer.leaderboardTypeLayout.titleTv.maxLines = 2
            PointRuleViewBinder.bindPointRules(binding.footer.ruleContentLayout, pointRuleSetting.pointRule, false) {}
            // After the rules are bound, every TextView that flattenViews returns from the rule
            // layout is set to non-bold.
            flattenViews(binding.footer.ruleContentLayout).filterIsInstance(TextView::class.java).forEach {
                it.setBoldText(false)
            }
            binding.footer.includeLayout.setRowContent(
                ResourceIds4.includeLabel,
                getString(if (pointRuleSetting.isExcluded) {
                    ResourceIds4.excludedText
                } else {
                    ResourceIds4.includedText
                })
            )
            binding.footer.includeLayout.titleTv.maxWidth = 250.toPixels()
            binding.footer.includeLayout.titleTv.maxLines = 2
        }

        // The leave link needs membership and a closed last round, while the edit layout needs an
        // open last round, so the two never show together.
        binding.leaveTv.setVisible(tournamentEntry.isTournamentMember && !TournamentEntryHelper.isLastRoundOpen(tournamentEntry))
        if (binding.leaveTv.isVisible()) {
            // Listeners are set again on each render, replacing the earlier ones rather than
            // adding more.
            binding.leaveTv.setClickListener {
                showDeleteOrLeaveDialog(false)
            }
        }
        binding.editLayout.setVisible(TournamentEntryHelper.isLastRoundOpen(tournamentEntry))
        if (binding.editLayout.isVisible()) {
            binding.deleteIm.setClickListener {
                showDeleteOrLeaveDialog(true)
            }
            binding.editTv.setClickListener {
                TournamentEntryHelper.openEntrySetup(this, tournamentEntry)
            }
        }
        // The bottom shadow follows the edit layout's visibility.
        binding.bottomShadowView.setVisible(binding.editLayout.isVisible())
    }

    private fun showDeleteOrLeaveDialog(isDelete: Boolean) {
        if (isDelete) {
            // When hasNoCanceledRound is true, only an alert is shown and dismissed; no delete
            // request is sent.
            if (tournamentEntry.hasNoCanceledRound()) {
                DialogUtil.showAlertWithListener(this, ResourceIds4.deleteTournamentMessage) { dialog, _ ->
                    dialog.dismiss()
                }
            } else {
                DialogUtil.showConfirmDialogWithStyle(this,
                    ResourceIds4.deleteWithRoundsMessage,
                    CommonStrings.cancelText,
                    ResourceIds4.deleteConfirmButton,
                    { dialog, which ->
                        if (which == 1) {
                            // Only which equal to 1 sends the request; any other value just
                            // dismisses the dialog.
                            DeleteTournamentRequestData(tournamentEntry.tournament.id).sendApiRequest(mainPresenter) { it: DeleteTournamentResponseData ->
                                dialog.dismiss()
                                // On success the delete is tracked, others are notified and the
                                // screen closes; on failure the error is shown and the screen
                                // stays open.
                                if (it.isSuccess) {
                                    StatisticsUtil.trackDeleteTournament()
                                    TournamentEntryHelper.notifyEntryDeleted(tournamentEntry)
                                    finish()
                                } else {
                                    ErrorCodeHandler.showDeleteTournamentError(it.errorCode)
                                }
                            }
                        } else {
                            dialog.dismiss()
                        }
                    }, ColorRes.destructiveColor)
            }
        } else {
            // Leaving is blocked by an alert while currentLocalRoundId is set.
            if (tournamentEntry.currentLocalRoundId != null) {
                DialogUtil.showAlertWithListener(this, ResourceIds4.leaveInProgressMessage) { dialog, _ ->
                    dialog.dismiss()
                }
            } else {
                DialogUtil.showConfirmDialogWithStyle(this,
                    ResourceIds4.leaveConfirmMessage,
                    CommonStrings.cancelText,
                    ResourceIds4.leaveButton,
                    { dialog, which ->
                        if (which == 1) {
                            val params = DeclineTournamentRequestData(tournamentEntry.tournament.id)
                            params.sendApiRequest(mainPresenter) { it: DeclineTournamentResponseData ->
                                dialog.dismiss()
                                // As in saveSettingsThen, a null error code counts as success.
                                if (it.errorCode != null && it.errorCode != DeclineTournamentResponseData.ErrorCode.SUCCESS) {
                                    ErrorCodeHandler.showDeclineTournamentError(it.errorCode, it.isTournamentFinished)
                                } else {
                                    // Falls back to the local entry when the response has none, so
                                    // the delete notice always carries an entry.
                                    val entry = it.tournamentEntry ?: tournamentEntry
                                    TournamentEntryHelper.notifyEntryDeleted(entry)
                                    finish()
                                }
                            }
                        } else {
                            dialog.dismiss()
                        }
                    }, ColorRes.destructiveColor)
            }
        }
    }

    /**
     * Resets the minimum height, sets the title and value, and sets the subtitle only when its id
     * is not -1. The subtitle is never hidden here, so a row that once showed one keeps it
     * visible.
     */
    private fun ImageTitleBinding.setRowContent(titleResId: Int, value: CharSequence, subTitleResId: Int = -1) {
        this.root.minHeight = 0
        this.titleTv.setText(titleResId)
        if (subTitleResId != -1) {
            this.subTitleTv.setVisible()
            this.subTitleTv.setText(subTitleResId)
        }
        this.valueView.setText(value)
    }

    companion object {
        /**
         * Puts the entry under the same key that onInit2 reads and passes 1 to
         * startActivityWithAnimation.
         */
        fun start(activity: BaseActivity, tournamentEntry: TournamentEntry) {
            activity.startActivityWithAnimation(Intent(activity, TournamentSummaryActivity::class.java)
                    .putExtra("TOURNAMENT_ENTRY", tournamentEntry),
                1)
        }
    }
}
