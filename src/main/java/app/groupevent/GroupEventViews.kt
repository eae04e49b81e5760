/*
 * Builds the group-event entry UI: an action sheet of tournament and league choices, a dialog for
 * joining a tournament by code, an empty-state card, and RecyclerView divider setup.
 * showActionSheet collects Item rows, each carrying its own click lambda, and populateSheet turns
 * them into sheet rows that dismiss the sheet before running that lambda. Joining runs
 * showJoinDialog, then joinTournamentByCode, then joinTournament, which sends the request, and
 * finally onJoinResponse, which shows the invite dialog or an error and then reports the outcome
 * to an optional callback. bindEventCard wires the empty-state card's buttons to private handlers
 * that branch on GroupEventType.
 */
package app.groupevent

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog3.toPixels
import app.league.ui.LeagueActions
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import app.resources.buildAndShowBottomSheetDialog
import app.resources.formatStyledArg
import app.resources.setDebouncedClickListener
import app.ui.binding.ItemCardBinding
import app.ui.binding.RoundedImageTextsBinding
import app.ui.binding.ScrollDetailBinding2
import app.util.AppUtils
import app.util.ViewUtils
import app.util2.StringUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.getActivity
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.StringIds
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.request.tournament.JoinTournamentRequestData
import com.selvoza.golf.common.bean.request.tournament.JoinTournamentResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.improve.aicoach.main.SwingVideoIntroPlayerActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.coach.EditStringDialog
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.TournamentHistoryActivity
import com.raldalin.i8birdies.tournament2.TournamentInviteDialog
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * For Tournament, a statistics event is logged and the tournament home opens with the
 * "group_challenges_homepage" source tag; for League, league creation opens.
 */
private fun onCreateClick(type: GroupEventType, activity: OverlayTrackingActivity, view: View) {
    when (type) {
        GroupEventType.Tournament -> {
            StatisticsUtil.trackEngageLeaderboardEmpty("Create a Tournament")
            TournamentEntryHelper.startTournamentHome(activity, "group_challenges_homepage")
        }
        GroupEventType.League -> LeagueActions.instance.openCreateLeague(activity)
    }
}

private fun onJoinClick(activity: OverlayTrackingActivity, view: View) {
    activity.showJoinDialog()
}

private fun onHistoryClick(activity: OverlayTrackingActivity, view: View) {
    TournamentHistoryActivity.start(activity)
}

/**
 * The Tournament branch logs the statistics event before checking for a tutorial video, so the
 * event is recorded even when no video id is set and nothing plays. The League branch takes
 * LeagueActions' primary video id without a null check.
 */
private fun onQuickTourClick(type: GroupEventType, activity: OverlayTrackingActivity, view: View) {
    when (type) {
        GroupEventType.Tournament -> {
            StatisticsUtil.trackPlayTournamentVideo("leaderboard_empty_content")
            val videoId = TournamentEntryHelper.tutorialVideoId ?: return
            SwingVideoIntroPlayerActivity.Companion.launch(
                activity,
                videoId,
                SwingVideoIntroPlayerActivity.Companion.VideoSource.Tournament_Home
            )
        }
        GroupEventType.League -> {
            StatisticsUtil.trackLeagueVideoClick("league_list_page_button")
            SwingVideoIntroPlayerActivity.Companion.launch(
                activity,
                LeagueActions.instance.getPrimaryVideoId(),
                SwingVideoIntroPlayerActivity.Companion.VideoSource.League_Home
            )
        }
    }
}

/**
 * Rows are added in a fixed order: Tournaments, then Join (only when withJoinItem is true), then
 * Leagues. Because populateSheet puts a divider above the last row, the divider sits between
 * Tournaments and Leagues when withJoinItem is false, and between Join and Leagues when it is
 * true.
 */
fun BaseActivity.showActionSheet(
    withJoinItem: Boolean,
    source: String? = null,
    courseInfo: Pair<ClubBrief2, CourseId>? = null
) {
    val items = Lists.newArrayList<Item>()
    items.add(
        Item(
            ResourceIds.label_Tournaments,
            ResourceIds.message_Tournaments_note,
            { openGroupChallenges(this, courseInfo) }
        )
    )

    if (withJoinItem) {
        items.add(
            Item(
                ResourceIds.label_join_tournament,
                ResourceIds.message_join_tournament,
                { onJoinItemClick(this) }
            )
        )
    }
    items.add(
        Item(
            ResourceIds.label_pro_leagues,
            ResourceIds.Leagues_L4R_note,
            { openLeagueHome(this, source, courseInfo) }
        )
    )

    // The freshly inflated binding is the receiver here, so it is passed on as the sheet's layout,
    // and the activity comes from the outer receiver.
    ItemCardBinding.inflate(layoutInflater).buildAndShowBottomSheetDialog { dialog ->
        populateSheet(withJoinItem, items, this@showActionSheet, this, dialog)
    }
}

private fun openGroupChallenges(
    activity: BaseActivity,
    courseInfo: Pair<ClubBrief2, CourseId>?
) {
    TournamentEntryHelper.startTournamentHome(activity, "group_challenges_homepage", courseInfo = courseInfo)
}

private fun onJoinItemClick(activity: BaseActivity) {
    activity.showJoinDialog()
}

/**
 * Passes source and courseInfo unchanged to LeagueActions.startLeagueCreation.
 */
private fun openLeagueHome(
    activity: BaseActivity,
    source: String?,
    courseInfo: Pair<ClubBrief2, CourseId>?
) {
    LeagueActions.instance.startLeagueCreation(activity, source, courseInfo)
}

private fun populateSheet(
    withJoinItem: Boolean,
    items: ArrayList<Item>,
    activity: BaseActivity,
    binding: ItemCardBinding,
    dialog: BottomSheetDialog
) {
    // The title depends on the same flag that adds the Join row, so the header matches the rows
    // shown.
    binding.titleText.setText(if (withJoinItem) ResourceIds.label_tournaments_actionsheet else ResourceIds.label_create_tournament)
    val closeIm = binding.closeIm
    closeIm.setDebouncedClickListener { v -> onCloseClick(dialog, v) }
    items.forEachIndexed { index, item ->
        // A divider line separates the last item from the ones above it
        if (items.size - 1 == index) {
            // A full-width view whose height is toPixels(1), coloured bordergray, serves as the
            // divider.
            val view = View(activity)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPixels(1))
            view.setBackgroundResource(ColorRes.bordergray)
            binding.infoRow.addView(view)
        }
        // Each row is inflated without a parent and then appended to infoRow, so rows appear in
        // list order below the title.
        val binding1 = RoundedImageTextsBinding.inflate(activity.layoutInflater)
        binding1.titleText.setText(item.titleRes)
        binding1.subtitleText.setText(item.subtitleRes)
        binding1.root.setDebouncedClickListener { v -> onSheetItemClick(dialog, item, v) }
        binding.infoRow.addView(binding1.root)
    }
}

private fun onCloseClick(dialog: BottomSheetDialog, v: View) {
    dialog.dismiss()
}

/**
 * The sheet is dismissed first, so it is already closing when the action opens its screen or
 * dialog.
 */
private fun onSheetItemClick(dialog: BottomSheetDialog, item: Item, v: View) {
    dialog.dismiss()
    item.onClick()
}

/**
 * Opens a single-line code prompt that allows at most 32 characters and checks for empty input. On
 * submit, the text goes to joinTournamentByCode, and closing the dialog for any reason hides the
 * keyboard.
 */
fun BaseActivity.showJoinDialog() {
    val builder = EditStringDialog.Builder(this, ResourceIds.label_join_tournament)
    builder.setHintRes(ResourceIds.label_enter_tournament_code)
    builder.setActionNameRes(ResourceIds.button_join)
    builder.setNeedEmptyCheck(true)
    builder.setSingleLine(true)
    builder.setMaxLength(32)
    val dialog: Dialog = builder.build({ s -> joinTournamentByCode(this, s) })
    dialog.setOnDismissListener { onJoinDialogDismissed(this, it) }
    dialog.show()
}

/**
 * Zero-width characters are removed before the code is used, and no callback is passed, so nothing
 * here observes the result.
 */
private fun joinTournamentByCode(activity: BaseActivity, s: String) {
    joinTournament(activity, StringUtils.removeZeroWidth(s), null)
}

private fun onJoinDialogDismissed(activity: BaseActivity, it: DialogInterface) {
    AppUtil.hideKeyboard(activity)
}

/**
 * A count of exactly 1 uses the singular string, and any other value, including 0, uses
 * participant_count; for example, 5 formats participant_count with "5".
 */
fun getParticipantText(participantCount: Int): CharSequence {
    val stringRes =
        if (participantCount == 1) ResourceIds.msg_tournament_single_particpant else StringIds.participant_count
    return formatStyledArg(stringRes, Integer.toString(participantCount))
}

private fun joinTournament(activity: BaseActivity, tournamentCode: String, callback: ((Boolean) -> Unit)?) {
    // This check still matters after the dialog's own empty check: input made only of zero-width
    // characters becomes "" after stripping. Whitespace-only input is not empty, so it passes.
    if (Strings.isNullOrEmpty(tournamentCode)) {
        DialogUtil.showAlertWithListener(activity, ResourceIds.msg_invalid_tournament_code) { dialog, i -> dismissDialog(dialog, i) }
        return
    }
    val data = JoinTournamentRequestData(tournamentCode, true)
    // The last known location is attached to the join request.
    data.geoPoint = LocationService.getLastGeoPoint()
    // Only a success handler is given. Server-side join failures arrive inside the response as an
    // error code and are handled in onJoinResponse.
    data.sendApiRequestData(
        activity.mainPresenter,
        onResponseSuccess = { responseData: JoinTournamentResponseData -> onJoinResponse(activity, tournamentCode, callback, responseData) })
}

private fun dismissDialog(dialog: Dialog, i: Int) {
    dialog.dismiss()
}

private fun onJoinResponse(
    activity: BaseActivity,
    tournamentCode: String,
    callback: ((Boolean) -> Unit)?,
    responseData: JoinTournamentResponseData
) {
    val errorCode = responseData.errorCode
    // A missing error code counts as success, just as SUCCESS does.
    val succeeded = errorCode == null || errorCode == JoinTournamentResponseData.ErrorCode.SUCCESS
    if (succeeded) {
        // sizeOrZero treats a null list as empty, so club briefs are cached only when at least one
        // is returned.
        if (responseData.clubBriefs.sizeOrZero() > 0) {
            FeedManager.instance.cacheClubBriefs(responseData.clubBriefs)
        }
        val tournamentEntry = responseData.tournamentEntry
        val card = UserManager.instance.myNameCard
        val dialog: Dialog = TournamentInviteDialog(activity, tournamentEntry, card!!, true)
        dialog.show()
        // Closing the invite dialog reloads tournaments, so the newly joined entry appears in the
        // lists.
        dialog.setOnDismissListener { onEntryDialogDismissed(it) }
        // Logs whether the typed code equals the tournament's galleryCode, compared in a null-safe
        // way.
        StatisticsUtil.trackJoinTournamentWithCode(
            AppUtils.equalsNullSafe(
                responseData.tournamentEntry.tournament.galleryCode, tournamentCode
            )
        )
    } else {
        ErrorCodeHandler.showJoinTournamentError(errorCode, { dialog, i -> dismissErrorDialog(dialog, i) })
    }
    // The callback receives the outcome in both branches, after the invite or error dialog has
    // been shown.
    callback?.invoke(succeeded)
}

private fun onEntryDialogDismissed(it: DialogInterface) {
    TournamentEntryHelper.reloadTournaments()
}

private fun dismissErrorDialog(dialog: Dialog, id: Int) {
    dialog.dismiss()
}

/**
 * Sets up a vertical, non-reversed list with fixed size, no overscroll effect, no scrollbars and
 * change animations turned off. A divider dividerHeight tall (converted with toPixels) in
 * dividerResId's colour goes between items, which by default is a 16-unit transparent gap.
 */
fun RecyclerView.setupDividerRecyclerView(dividerHeight: Int = 16, dividerResId: Int = ColorRes.transparent) {
    setHasFixedSize(true)
    overScrollMode = View.OVER_SCROLL_NEVER
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    val itemAnimator = this.itemAnimator
    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    val dividerDecoration = HorizontalDividerItemDecoration.Builder(context)
        .colorResId(dividerResId)
        .size(toPixels(dividerHeight))
        .build()
    addItemDecoration(dividerDecoration)
}

/** As [setupDividerRecyclerView], with the same gap above the first item too. */
fun RecyclerView.setupDividerRecyclerViewWithTopDivider(dividerHeight: Int = 16, dividerResId: Int = ColorRes.transparent) {
    setupDividerRecyclerView(dividerHeight, dividerResId)
    // The divider decoration draws only between items, so top padding equal to the divider adds
    // the missing gap above the first item. With clipToPadding turned off, items still scroll
    // through that padded area.
    setPadding(paddingLeft, toPixels(dividerHeight), paddingRight, paddingBottom)
    clipToPadding = false
}

fun ScrollDetailBinding2.bindEventCard(type: GroupEventType) {
    // The view's context must resolve to an OverlayTrackingActivity, or the cast fails.
    val activity = root.context.getActivity() as OverlayTrackingActivity
    val displayMetrics = AppUtil.displayMetrics
    // Stretch to the screen height minus a fixed offset and the status bar
    root.minimumHeight = displayMetrics.heightPixels - toPixels(110) - ViewUtils.getStatusBarHeight(activity)
    // For Tournament, buttonThird shows Leaderboard_Empty_login_create and buttonSecond shows
    // Leaderboard_Empty_login_tournament. For League, they show the no-league header and the
    // no-leagues description.
    val (textRes, buttonThirdTextRes) = when (type) {
        GroupEventType.Tournament -> Pair(
            ResourceIds.Leaderboard_Empty_login_create,
            ResourceIds.Leaderboard_Empty_login_tournament
        )
        GroupEventType.League -> {
            Pair(
                ResourceIds.msg_leagues_no_league_header,
                ResourceIds.Leagues_no_leagues_desc
            )
        }
    }
    buttonThird.setText(textRes)
    buttonSecond.setText(buttonThirdTextRes)
    quickTourTv.setDebouncedClickListener { v -> onQuickTourClick(type, activity, v) }
    // createTv gets the same text as buttonThird for each type.
    createTv.setText(if (type == GroupEventType.Tournament) ResourceIds.Leaderboard_Empty_login_create else ResourceIds.msg_leagues_no_league_header)
    createTv.setDebouncedClickListener { v -> onCreateClick(type, activity, v) }
    // The "or" separator, Join and History are shown only for tournaments. Their listeners are
    // attached for both types, but hidden views receive no clicks.
    val isTournament = type == GroupEventType.Tournament
    orLayout.setVisible(isTournament)
    joinTv.setVisible(isTournament)
    joinTv.setDebouncedClickListener { v -> onJoinClick(activity, v) }
    historyLayout.setVisible(isTournament)
    historyLayout.setDebouncedClickListener { v -> onHistoryClick(activity, v) }
}
