/*
 * Builds a rounded card that shows one tournament entry and routes taps to the matching screen.
 * bind reads the entry, derives the round to play, whether that round is virtual and whether the
 * event is live, then fills tags, course row, info text and an action button chosen by round
 * status. bindExcludedTag adds league include/exclude and point rule tags only inside a league
 * season screen. Toggling exclusion there sends a request and, unless an error code comes back,
 * calls bind again with the returned entry. The caller's callback always runs last, so its changes
 * override the defaults.
 */
package app.tournament.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromBinding
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.request.league2.ExcludeLeague2TournamentRequestData
import com.selvoza.golf.common.bean.request.league2.ExcludeLeague2TournamentResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.league2.League2SeasonTournamentActivity
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.applyBorder
import com.raldalin.i8birdies.tournament2.TournamentDetailActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ScorecardBinding2
import app.ui.binding.SlideButtonBinding10
import app.ui.binding.TwoButtonBarBinding
import bindingext.isRootVisible
import bindingext.setRootVisible
import app.groupevent.getParticipantText
import app.league.ui.LeagueActions
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import app.resources.buildAndShowBottomSheetDialog
import app.resources.formatStyledArg
import app.resources.getClub
import app.resources.withDrawableAmpersand as replaceWithIcon
import app.resources.setOnClick
import app.resources.setTextColorRes
import com.raldalin.i8birdies.R.color as Colors
import app.view.dpToPxInt
import views.isViewVisible
import views.setDrawableWithGravity
import app.view.setLeftDrawableRes
import widget.applyChecked

/**
 * The same instance can be bound many times, including by its own exclude toggle, so bind sets
 * most views to shown or hidden on every call instead of only showing them.
 */
class TournamentEntryCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedFrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {


    /**
     * Inflated with attachToRoot true, so the layout becomes this frame's child; the binding lives
     * as long as the card.
     */
    private val binding = ScorecardBinding2.inflate(LayoutInflater.from(context), this, true)

    init {
        // Border is applied once at construction, not on each bind.
        binding.roundedLayout.applyBorder(colorRes = Colors.WHITE)
    }


    /**
     * Returns the card itself as the view for ViewHelperProvider.
     */
    override fun getView(): TournamentEntryCardView = this

    /**
     * fromUpcomingList only adds a calendar chevron to the name; callback receives the binding
     * after every other step, including the excluded tag row.
     */
    fun bind(
        entry: TournamentEntry,
        fromUpcomingList: Boolean = false,
        callback: ((ScorecardBinding2) -> Unit)? = null
    ) {
        val binding = binding
        // This index selects the course setting below; an index past the end yields null through
        // getOrNull.
        val roundIndexForPlay = TournamentEntryHelper.getRoundIndexForPlay(entry)
        val isActivityCompatibleFinished = entry.isFinishedOrNotCompatible()
        // Read once per bind and captured by every click handler below, which dereference it with
        // !!.
        val activity = iViewHelper.getHostActivity() as BaseActivity?


        val course = TournamentEntryHelper.getCourseSettings(entry).getOrNull(roundIndexForPlay)
        // Virtual when the round has no course, or its course lacks a club or course id. Example:
        // round index 2 with two course settings gives null, so the round is virtual.
        val isVirtualRound = course == null || course.clubId == null || course.courseId == null

        binding.virtualTagTv.setVisible(isVirtualRound)
        binding.liveTagTv.setVisible(
            !isActivityCompatibleFinished &&
                    !TournamentEntryHelper.isUpcomingActive(entry)
        )

        // With both tags shown, the live tag moves to the end so the two sit apart; alone, it sits
        // at the start.
        if (binding.liveTagTv.isViewVisible()) {
            val layoutParams = binding.liveTagTv.layoutParams

            (layoutParams as? FrameLayout.LayoutParams)?.apply {
                gravity = if (binding.virtualTagTv.isVisible) {
                    Gravity.END or Gravity.CENTER_VERTICAL
                } else {
                    Gravity.START or Gravity.CENTER_VERTICAL
                }
            }
        }
        // Hides the whole tag strip when neither tag is shown.
        binding.tagLayout.setVisible(
            binding.virtualTagTv.isVisible || binding.liveTagTv.isVisible
        )




        binding.nameTv.apply {

            text = entry.tournament.name
            if (fromUpcomingList) {
                setDrawableWithGravity(
                    0,
                    Drawables.ic_calendar_day_chevron_right_16,
                    dpToPxInt(16),
                    dpToPxInt(16)
                )
            } else {
                // Clears the chevron a previous bind may have set on this reused card.
                setLeftDrawableRes(0)
            }
        }

        binding.clubNameTv.setVisible(!isVirtualRound)
        binding.viewCourseTv.setVisible(!isVirtualRound)

        if (!isVirtualRound) {
            binding.clubNameTv.text = with(TournamentEntryHelper) { entry.getCourseLabel() }
            // The course link uses currentCourseSetting, not the round-for-play course, so its
            // visibility is checked again on that setting's own clubId and overrides the line
            // above.
            val courseSetting = entry.currentCourseSetting

            binding.viewCourseTv.apply {
                setVisible(courseSetting?.clubId != null)
                if (courseSetting?.clubId != null) {
                    setOnClick {
                        // When the club cannot be found, the tap does nothing and is not tracked.
                        val club = getClub(courseSetting.clubId)
                        if (club != null) {
                            StatisticsUtil.trackCoursePreviewClick("tournament_card")

                            CoursePreviewActivity.start(
                                activity!!,
                                club,
                                courseSetting.courseId
                            )
                        }
                    }
                }
            }
        }


        binding.label.apply {
            text = with(TournamentEntryHelper) { entry.buildInfoText() }
            // Lets clickable spans inside the info text react to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }


        binding.note.text = getParticipantText(entry.participantCount)
        binding.actionOne.text = TournamentEntryHelper.describeFormat(
            entry.tournament.tournamentSetting.format
        )
        // The tournament code is converted to text and inserted into a styled format string.
        binding.secondValue.text =
            formatStyledArg(Strings.tournament_label_code, entry.tournament.code.toString())


        // Toggled by the finished-or-incompatible flag; the block below only runs if the action
        // area ended up visible.
        binding.actionLayout.setGoneOrShow(isActivityCompatibleFinished)

        if (binding.actionLayout.isViewVisible()) {

            // A pending non-member sees join and decline buttons instead of the single action
            // button.
            val isInvite = TournamentEntryHelper.isPendingNonMember(entry)

            binding.invitationLayout.setVisible(isInvite)

            binding.actionTv.apply {

                setGoneOrShow(isInvite)

                if (isInvite.not()) {

                    // Statuses from 2 up are handled by the start round button
                    when (val status = getRoundStatus(entry)) {
                        -1 -> {
                            // Status -1 accepts the invitation, the same call as the join button.
                            // Any status below -1 reaches the error branch and throws.
                            setBackgroundResource(Drawables.button_bg_tree_poppy_corner_8dp)
                            setTextColorRes(Colors.WHITE)
                            setText(Strings.tournament_label_join)
                            setOnClick {
                                TournamentEntryHelper.respondToInvitation(
                                    entry,
                                    activity!!,
                                    true
                                )

                            }
                        }

                        // Status 0 opens the tournament's leaderboard.
                        0 -> {

                            setText(Strings.general_view_leaderboard)
                            setBackgroundResource(Colors.button_bg_orange_corner_8dp)
                            setTextColorRes(Colors.BUTTON_TEXT)

                            setOnClick {
                                Leaderboard2Activity.startWithTournament(
                                    activity!!,
                                    entry.tournament.id
                                )
                            }
                        }

                        // Status 1 opens the dialog for choosing the round's start date.
                        1 -> {
                            setText(Strings.tournament_schedule_start_round_date)
                            setBackgroundResource(Colors.button_bg_orange_corner_8dp)
                            setTextColorRes(Colors.BUTTON_TEXT)
                            setOnClick {
                                TournamentEntryHelper.showStartDateDialog(entry, activity!!)
                            }
                        }

                        in 2..Int.MAX_VALUE -> {

                            bindStartRoundButton(
                                activity!!,
                                entry
                            )

                        }

                        else -> error("Unhandled status $status")
                    }
                } else {

                    // Decline passes false and join passes true to the same response call.
                    binding.declineTv.setOnClick {
                        TournamentEntryHelper.respondToInvitation(
                            entry,
                            activity!!,
                            false
                        )

                    }

                    binding.joinTv.setOnClick {
                        TournamentEntryHelper.respondToInvitation(
                            entry,
                            activity!!,
                            true
                        )

                    }
                }
            }

        }


        setOnClick {

            // The host activity's SOURCE_TAG extra decides the target: SOURCE_LEADERBOARD goes
            // straight to the leaderboard, anything else opens the tournament detail.
            if ("SOURCE_LEADERBOARD" == activity!!.getSerializableExtra2("SOURCE_TAG")) {
                Leaderboard2Activity.startWithTournament(
                    activity,
                    entry.tournament.id
                )


            } else {
                TournamentDetailActivity.start(
                    activity,
                    entry.tournament.id
                )
            }
            // Tracked after navigation starts, with the finished flag.
            StatisticsUtil.trackTournamentClick(isActivityCompatibleFinished)
        }


        // The rebind lambda keeps the current fromUpcomingList and callback, so a toggled card is
        // redrawn with the server's entry exactly as the caller first asked.
        bindExcludedTag(
            buttons = binding.excludedTagLayout,
            entry = entry
        ) { tournamentEntry ->

            bind(tournamentEntry, fromUpcomingList, callback)
        }

        // Runs last so the caller's adjustments are not overwritten.
        callback?.invoke(binding)
    }


    // League season tournaments show an include/exclude tag and a point rule tag
    /** Binds [entry], then lets [block] adjust the card's views. */
    fun bindData(entry: TournamentEntry, block: ScorecardBinding2.() -> Unit) = bind(entry, callback = block)

    /**
     * Shows the tag row only when the host is a league season screen, the entry has a league and
     * the tournament has a league setting.
     */
    private fun bindExcludedTag(
        buttons: TwoButtonBarBinding,
        entry: TournamentEntry,
        callback: ((TournamentEntry) -> Unit)
    ) {
        val activity = buttons.root.context.getActivity() as BaseActivity
        val league2Setting = entry.tournament.tournamentSetting?.tournamentLeague2Setting
        val excIncludeTag = activity is League2SeasonTournamentActivity &&
                entry.league2 != null &&
                league2Setting != null

        buttons.setRootVisible(excIncludeTag)

        if (buttons.isRootVisible()) {

            // A missing flag counts as included.
            val excluded = league2Setting?.isExcluded ?: false
            buttons.excludedTagTv.apply {

                // Text is the state label, two spaces, then "&" passed through replaceWithIcon
                // with a chevron: down when excluded, right when included.
                text = SpannableStringBuilder()
                    .append(
                        buttons.root.context.resources.getString(
                            if (excluded) Strings.tournament_league_tag_excluded
                            else Strings.tournament_league_tag_included
                        )
                    )
                    .append("  ")
                    .append(
                        "&".replaceWithIcon(
                            if (excluded) Drawables.ic_chevron_down else Drawables.ic_chevron_right
                        )
                    )
                setOnClick {
                    // The switch shows inclusion, so it starts checked when the tournament is not
                    // excluded; it can only be changed when the league grants access.
                    SlideButtonBinding10.inflate(buttons.inflaterFromBinding())
                        .buildAndShowBottomSheetDialog { dialog ->
                            closeIm.setOnClick {
                                dialog.dismiss()
                            }
                            val slideButton = slideButton
                            slideButton.applyChecked(excluded.not())
                            slideButton.isEnabled = with(LeagueActions) { entry.league2.hasLeagueAccess() }
                            // The request sends the exclude flag, the inverse of the switch.
                            // Example: switching on sends false. The sheet closes once the
                            // response arrives.
                            slideButton.setOnCheckedStateChangeListener { checked ->
                                ExcludeLeague2TournamentRequestData(
                                    entry.tournament.id,
                                    checked.not()
                                ).sendApiRequestData(activity.mainPresenter) { it: ExcludeLeague2TournamentResponseData ->
                                    dialog.dismiss()
                                    // A null code is treated like SUCCESS and rebinds the card;
                                    // any other code shows an error and leaves the card as it was.
                                    val errorCode = it.errorCode
                                    if (
                                        errorCode != null &&
                                        errorCode !== ExcludeLeague2TournamentResponseData.ErrorCode.SUCCESS
                                    ) {
                                        ErrorCodeHandler.showExcludeLeague2TournamentError(errorCode)
                                    } else {
                                        callback.invoke(it.tournamentEntry)

                                    }
                                    // Runs after both branches, so other listeners hear about the
                                    // entry even when an error was shown.
                                    TournamentEntryHelper.notifyEntryUpdated(it.tournamentEntry)
                                }
                            }
                        }
                }

            }

            // Reached only when the tag row is visible, which required league2Setting to be
            // non-null.
            val ruleTypeValue = league2Setting!!.pointRule.type

            buttons.ruleTagTv.apply {
                setText(LeagueActions.getPointRuleTitleRes(ruleTypeValue))
                setOnClick {
                    // Reuses the same sheet layout as a read-only info panel: the switch is hidden
                    // and the summary embeds the rule's title.
                    SlideButtonBinding10.inflate(buttons.inflaterFromBinding())
                        .buildAndShowBottomSheetDialog { dialog ->
                            slideButton.setVisible(false)
                            secondText.text = activity.getString(
                                Strings.league_point_rule_tournament_summary, activity.getString(
                                    LeagueActions.getPointRuleTitleRes(ruleTypeValue),
                                )
                            )
                            firstText.setText(LeagueActions.getPointRuleLabelRes(ruleTypeValue))
                            closeIm.setOnClick {
                                dialog.dismiss()
                            }
                        }
                }
            }
        }
    }


}
