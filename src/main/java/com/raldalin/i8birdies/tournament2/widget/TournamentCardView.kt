/*
 * A card view that shows one tournament entry: its name, round, course, description, code and
 * participant count, plus action, invitation and league tag sections that appear depending on the
 * entry and the host activity. The bindEntry method does all the binding and sets every click
 * listener, so it can be called again to refresh the card. After an exclusion change succeeds in a
 * bottom sheet, it rebinds itself with the entry from the response. The host activity is looked up
 * lazily and is shared by every listener for navigation, dialogs and requests.
 */
package com.raldalin.i8birdies.tournament2.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.widget.TextViewCompat
import app.view.isVisible
import app.view.getString
import com.selvoza.framework.setShown
import app.view.setVisible
import com.selvoza.framework.view.ViewHelperProvider as IRoundedView
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.PlayHole
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.request.league2.ExcludeLeague2TournamentRequestData
import com.selvoza.golf.common.bean.request.league2.ExcludeLeague2TournamentResponseData
import com.raldalin.i8birdies.R.drawable as DrawableResources
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.showError
import app.resources.createBottomSheetWithBinding as createBottomSheetDialog
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.highlighted
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.leaderboard.send
import com.raldalin.i8birdies.league2.League2SeasonTournamentActivity
import com.raldalin.i8birdies.league2.League2Util
import app.league.ui.LeagueActions
import app.tournament.ui.bindStartRoundButton
import com.raldalin.i8birdies.manager.CourseManager
import ui.setCheckedState
import common.setOnSingleClickListener
import com.raldalin.i8birdies.tournament2.TournamentDetailActivity
import com.raldalin.i8birdies.tournament2.TournamentUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.withDrawableAmpersand as withIcon
import app.ui.binding.BottomSheetBinding
import app.ui.binding.TournamentCardBinding
/**
 * A vertical rounded layout that inflates its own card layout and exposes itself through
 * IRoundedView.
 */
class TournamentCardView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0)
    : RoundedLinearLayout(context, set, defStyleAttr), IRoundedView
{
    // Resolved on first use, which is inside click handlers or the league check in bindEntry; if
    // the host is not a BaseActivity the cast throws ClassCastException.
    private val activity by lazy { iViewHelper.getActivity() as BaseActivity }
    // Inflated with this view as the parent, so the card's children are built when the view is
    // constructed.
    private val binding: TournamentCardBinding = TournamentCardBinding.inflate(LayoutInflater.from(context), this)

    init
    {
        orientation = VERTICAL
    }

    // Returns this card itself as the IRoundedView view.
    override fun getView(): TournamentCardView = this

    // Re-binds every field and replaces every click listener on each call; nearbyClubInfo can
    // override the course shown and is passed on to the start round button.
    fun bindEntry(entry: TournamentEntry, nearbyClubInfo: Pair<Club2, CourseId>? = null, fromUpcomingList: Boolean = false)
    {
        this.setOnSingleClickListener {
            // When the host's "SOURCE_TAG" extra equals "SOURCE_LEADERBOARD" the tap opens the
            // leaderboard; any other or missing value opens the tournament detail screen.
            if ("SOURCE_LEADERBOARD" == this.activity.getSerializableExtra("SOURCE_TAG"))
            {
                Leaderboard2Activity.start(this.activity, entry.tournament.id)
            }
            else
            {
                TournamentDetailActivity.start(this.activity, entry.tournament.id)
            }
            StatisticsUtil.logTournamentOpen(TournamentUtil.shouldShowActions(entry))
            if (fromUpcomingList)
            {
                StatisticsUtil.logClick("upcomping_event_list_item")
            }
        }
        binding.nameTv.setText(entry.tournament.name)
        binding.roundIndexTv.apply {
            this.setVisible(entry.tournament.tournamentSetting.numberOfRounds > 1)
            // getCurrentRoundIndex is zero-based, so index 0 shows as round 1; the text is set
            // even when the view is hidden for single-round tournaments.
            this.text = this@TournamentCardView.getString(StringIds.round_index, TournamentUtil.getCurrentRoundIndex(entry) + 1)
        }
        binding.courseTv.apply {
            // The nearby club is used only when the course can be chosen, the tournament is not
            // finished and the pair has a club; otherwise the entry's own course is formatted.
            this.text = if (TournamentUtil.canChooseCourse(entry) && !TournamentUtil.isFinished(entry) && nearbyClubInfo?.first != null) {
                // The club is put into CourseManager before the setting that refers to it by its
                // id is built and formatted.
                CourseManager.putClub(nearbyClubInfo.first)
                val setting = TournamentCourseSetting(
                    nearbyClubInfo.first.id,
                    nearbyClubInfo.second,
                    PlayHole.ALL)
                with(TournamentUtil) { setting.formatCourse() }
            }
            else {
                with(TournamentUtil) { entry.formatEntryCourse() }
            }
        }
        binding.descriptionTv.apply {
            this.text = TournamentUtil.getDescription(entry)
            this.movementMethod = LinkMovementMethod.getInstance()
        }
        binding.codeTv.apply {
            // Lets the code text shrink in 1 dip steps between 1 and 11 dip so it fits its view.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, 11, 1, TypedValue.COMPLEX_UNIT_DIP)

            // Builds the code label followed by ":" and appends the tournament code, converted to
            // a string and highlighted.
            this.text = SpannableStringBuilder(this@TournamentCardView.getString(StringIds.code) + ":")
                .apply {
                    this.append(entry.tournament.code.toString().highlighted())
                }
        }
        binding.participantsTv.apply {
            this.text = this@TournamentCardView.getString(StringIds.participant_count, entry.participantCount)
            // A single participant hides the count; two or more show it.
            this.setVisible(entry.participantCount > 1)
        }
        binding.actionLayout.apply {
            // action
            val isShowViewLeaderboard = TournamentUtil.shouldShowActions(entry)
            this.setShown(isShowViewLeaderboard)
        }
        var isLeagueSeason = this.activity is League2SeasonTournamentActivity
        // The course preview, invitation, start round and join controls are bound only while the
        // action layout is visible.
        if (binding.actionLayout.isVisible()) {
            val club = binding.coursePreviewTv.apply {
                setVisible(entry.currentCourseSetting?.clubId != null)
            }
            entry.currentCourseSetting?.let { courseSetting ->
                if (courseSetting.clubId != null) {
                    // The preview opens only if CourseManager can return the club for the id;
                    // otherwise the tap does nothing.
                    club.setOnSingleClickListener {
                        CourseManager.getClub(courseSetting.clubId)?.let { clubInfo ->
                            StatisticsUtil.logCoursePreview("tournament_card")
                            CoursePreviewActivity.start(activity,
                                clubInfo,
                                courseSetting.courseId)
                        }
                    }
                }
            }
            val showStartNormalScoring = binding.invitationLayout.apply {
                // On the league season screen pending invitations are hidden, and the join button
                // below is offered to non-members instead.
                setVisible(TournamentUtil.isInvitationPending(entry) && !isLeagueSeason)
            }
            if (showStartNormalScoring.isVisible()) {
                binding.declineTv.setOnSingleClickListener {
                    TournamentUtil.respondToInvitation(entry, this.activity, false)
                }
                binding.acceptTv.setOnSingleClickListener {
                    TournamentUtil.respondToInvitation(entry, this.activity, true)
                }
            }
            binding.startRoundTv.apply {
                bindStartRoundButton(this, this@TournamentCardView.activity, entry, nearbyClubInfo)
            }
            binding.joinTv.apply {
                setVisible(isLeagueSeason && !entry.isTournamentMember)
                if (this.isVisible()) {
                    this.setOnSingleClickListener {
                        // Joining uses the same call as accepting an invitation.
                        TournamentUtil.respondToInvitation(entry, this@TournamentCardView.activity, true)
                    }
                }
            }
        }
        val setting = entry.tournament.tournamentSetting?.tournamentLeague2Setting
        // For example, a league screen entry with league2 set but no league setting shows no tag
        // row.
        isLeagueSeason = isLeagueSeason && (entry.league2 != null && setting != null)
        binding.tagLayout.apply {
            setVisible(isLeagueSeason)
        }
        if (binding.tagLayout.isVisible()) {
            // A missing excluded flag counts as included.
            val isExclude = setting?.isExcluded ?: false
            binding.excludedTagTv.apply {
                // The state label is followed by two spaces and an "&" passed to withIcon with the
                // drawable for the current state.
                this.text = SpannableStringBuilder()
                    .append(this@TournamentCardView.context.resources.getString(if (isExclude) StringIds.excluded else StringIds.included))
                    .append("  ")
                    .append("&".withIcon(if (isExclude) DrawableResources.excluded_icon else DrawableResources.included_icon))
                this.setOnSingleClickListener {
                    val (dialog, bindingBottom) = createBottomSheetDialog(BottomSheetBinding.inflate(activity.layoutInflater))
                    bindingBottom.closeIm.setOnSingleClickListener { dialog.dismiss() }
                    bindingBottom.slideButton.apply {
                        // Checked means included, so the switch starts opposite to the excluded
                        // flag.
                        setCheckedState(!isExclude)
                        // Only users for whom canManage returns true on the entry's league can
                        // toggle the switch.
                        this.isEnabled = with(LeagueActions) { entry.league2.canManage() }
                        this.setOnCheckedStateChangeListener { isChecked ->
                            val data = ExcludeLeague2TournamentRequestData(entry.tournament.id, !isChecked)
                            data.send(activity.loadingDialog) { response: ExcludeLeague2TournamentResponseData ->
                                dialog.dismiss()
                                val errorCode = response.errorCode
                                // A null error code is handled like SUCCESS, and the card is
                                // rebound with the returned entry.
                                if (errorCode != null && errorCode != ExcludeLeague2TournamentResponseData.ErrorCode.SUCCESS) {
                                    showError(errorCode)
                                }
                                else {
                                    // No fromUpcomingList is passed here, so the rebound card uses
                                    // the default false.
                                    bindEntry(response.tournamentEntry, nearbyClubInfo)
                                }
                                // Runs after both the error and the success branch.
                                TournamentUtil.onEntryUpdated(response.tournamentEntry)
                            }
                        }
                    }
                }
            }
            val type = setting!!.pointRule.type
            binding.ruleTagTv.apply {
                this.setText(League2Util.getRuleNameRes(type))
                this.setOnSingleClickListener {
                    val (dialog, bindingBottom) = createBottomSheetDialog(BottomSheetBinding.inflate(activity.layoutInflater))
                    // The same bottom sheet layout is reused for read-only rule text, so its
                    // switch is hidden.
                    bindingBottom.slideButton.setVisible(false)
                    bindingBottom.titleTv.text = this@TournamentCardView.getString(StringIds.league_rule_title,
                        this@TournamentCardView.getString(League2Util.getRuleNameRes(type)))
                    bindingBottom.contentTv.setText(League2Util.getRuleDescription(type))
                    bindingBottom.closeIm.setOnSingleClickListener { dialog.dismiss() }
                }
            }
        }
    }
}
