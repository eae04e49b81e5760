/*
 * Shows one tournament's home page and keeps it in step with server data and app events. onInit2
 * inflates the layout and calls loadTournament. That sends GetTournament3RequestData through
 * executeRequest, which on success also fetches the owner player and the played clubs into the
 * same response. onTournamentLoaded either closes the page when there is no entry, or caches the
 * feed and group and stores responseData. onLoadFinished then calls renderTournament and clears
 * requestInFlight. renderTournament binds the header, course pager, schedule, action buttons,
 * leaderboard, announcement and feed sections, and each click goes to a static handler in the
 * companion object that is passed the activity. onActivityEvent2 patches responseData or reloads,
 * then redraws, and CourseSettingAdapter draws one card per played course from the same
 * responseData.
 */
package com.raldalin.i8birdies.tournament2

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import course.CourseHandicapUtil
import course.CourseHandicapUtil.TeeInfo
import app.dialog3.autoSizeText
import app.dialog3.createDrawable
import app.dialog3.toPixels
import app.resources.ErrorHandler
import app.resources.applyLightTypeface
import app.resources.applyMediumTypeface
import app.resources.buildAndShowBottomSheetDialog
import app.resources.createLightTypefaceStyle
import app.resources.formatArgs
import app.resources.formatStyledArg
import app.resources.getClub
import app.resources.setTextColorRes
import app.tournament.ui.bindStartRoundButton
import app.tournament.ui.getRoundStatus
import app.ui.binding.HomeBinding
import app.ui.binding.RoundedInfoBinding3
import app.ui.binding.RoundedLinearTextBinding
import app.util.ViewUtils
import app.view.getAppString
import app.view.getStringFromContext
import app.view.isVisible
import app.view.setGone
import app.view.setVisible
import app.view2.DebouncedClickListener
import app.view2.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setHeight
import app.view.setVisible
import com.selvoza.framework.setWidth
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiResponse
import com.raldalin.i8birdies.R as CommonR
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter
import com.selvoza.golf.common.bean.domain.play.PlayHole
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncement
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData
import com.selvoza.golf.common.bean.request.tournament.FinishTournamentRequestData
import com.selvoza.golf.common.bean.request.tournament.FinishTournamentResponseData
import com.selvoza.golf.common.bean.request.tournament.GetTournament3RequestData
import com.selvoza.golf.common.bean.request.tournament.GetTournament3ResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.ExtraItem
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.events.GroupEventsReportActivity
import com.raldalin.i8birdies.feed.CreatePostActivity
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.leaderboard.clubResponseByIds
import com.raldalin.i8birdies.leaderboard.playerResponseByIds
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.league2.League2DetailActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.FollowingGroupManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.profile.QRCodeActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.stats.summary.bindBrief
import com.raldalin.i8birdies.tournament.detail.TournamentFeedActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import feed.util.FeedExtensions
import kotlin.math.max
import kotlin.math.min

/**
 * Screen host for a single tournament, identified by the TournamentId extra that start puts into
 * the launching Intent.
 */
class TournamentDetailActivity : OverlayTrackingActivity() {

    /**
     * Set only in onTournamentLoaded, and only when the response has a tournament entry.
     * onBackPressed, onResume, renderTournament and onActivityEvent2 check isInitialized before
     * reading it. bindLeaderboard, setupClubPager and the adapter read it unchecked, and they are
     * reached only after renderTournament has seen hasData.
     */
    private lateinit var responseData: GetTournament3ResponseData
    /**
     * Keeps loads from overlapping: loadTournament sets it and returns early while it is true, and
     * only onLoadFinished clears it. The next load can therefore start only after the completion
     * callback of the current request has run.
     */
    private var requestInFlight = false

    /**
     * Inflated on first access; onInit2 touches it in setContentView, so every later view lookup
     * uses that same inflated tree.
     */
    private val binding by lazy { inflateBinding(this) }

    /**
     * Read from the "TOURNAMENT_ID" extra on first access; the cast requires that the activity was
     * launched through start or open, which put that extra.
     */
    private val tournamentId by lazy { extractTournamentId(this) }

    /**
     * -1 means no course page has been chosen yet, and setupClubPager then picks the round to
     * play. updateIndicator overwrites it on every page change, so a re-render reopens the page
     * the user last viewed.
     */
    private var selectedPosition = -1

    /**
     * Handlers take the activity, and where needed the binding, as parameters rather than reading
     * them from the instance, so each lambda only forwards its captured values.
     */
    companion object {

        @JvmStatic
        fun start(activity: BaseActivity, tournamentId: TournamentId) {
            val intent = Intent(activity, TournamentDetailActivity::class.java)
            intent.putExtra("TOURNAMENT_ID", tournamentId)
            activity.startActivity(intent)
        }

        /** start under the name the deep links use. */
        @JvmStatic
        fun open(activity: BaseActivity, tournamentId: TournamentId) = start(activity, tournamentId)

        /**
         * Stores the position before drawing, so selectedPosition stays current even when there is
         * a single course. With one course no dots are drawn; setupClubPager also hides
         * indicatorLayout in that case. With three courses and position 1, three dots exist and
         * only index 1 gets the wide checked style.
         */
        private fun updateIndicator(activity: TournamentDetailActivity, behandlungCourseSettings: List<TournamentCourseSetting>,
                                    binding: HomeBinding, position: Int) {
            activity.selectedPosition = position
            if (behandlungCourseSettings.sizeOrZero() > 1) {
                binding.indicatorLayout.addOrUpdateChildViews(behandlungCourseSettings.sizeOrZero(),
                    { createIndicatorDot(activity, it) },
                    { itemView, index -> styleIndicatorDot(position, itemView, index) })
            }

        }

        /**
         * Each dot starts as an 8 by 8 square; styleIndicatorDot later changes only the width of
         * the selected one.
         */
        private fun createIndicatorDot( activity: TournamentDetailActivity, it: Int): View {
            return View(activity).apply {
                layoutParams = LinearLayout.LayoutParams(8.toPixels(), 8.toPixels())
            }
        }

        /**
         * The selected dot becomes 16 wide instead of 8 (values passed to toPixels) and uses the
         * checked background; every other dot returns to 8 with the normal background, so moving
         * the selection also resets the old dot.
         */
        private fun styleIndicatorDot(selectedPosition: Int, itemView: View, index: Int) {
            val isSelected = index == selectedPosition
            itemView.setWidth(if (isSelected) 16.toPixels() else 8.toPixels())
            itemView.setBackgroundResource(
                if (isSelected) R.drawable.bg_dot_item_checked
                else R.drawable.bg_dot_item_normal
            )
        }

        private fun extractTournamentId(activity: TournamentDetailActivity):
            TournamentId = activity.getSerializableExtra2("TOURNAMENT_ID") as TournamentId

        private fun inflateBinding(activity: TournamentDetailActivity):
            HomeBinding = HomeBinding.inflate(activity.layoutInflater)

        /**
         * Runs as the onComplete callback of sendApiRequest. It renders first and then clears the
         * flag, so a refresh started during this render is still skipped.
         */
        private fun onLoadFinished(activity: TournamentDetailActivity,
                                   completedRequest: ApiResponse?
        ) {
            activity.renderTournament()
            activity.requestInFlight = false
        }

        /**
         * A null entry means the tournament is gone: the helper's entry state is reset, an alert
         * is shown, and confirming it closes the page, while any previous responseData is left
         * untouched. Otherwise the latest feed goes into FeedManager, and the group is followed
         * for members or only cached for others. responseData is assigned last, so
         * renderTournament in onLoadFinished sees the new data.
         */
        private fun onTournamentLoaded(activity: TournamentDetailActivity,
                                       response: GetTournament3ResponseData
        ) {
            val entry = response.tournamentEntry
            if (entry == null) {
                TournamentEntryHelper.resetEntryState()
                DialogUtil.showAlertWithListener(activity, R.string.this_tournament_is_no_longer_available) { dialog, which ->
                    onNoEntryConfirmed(activity, dialog, which)
                }
                return
            }
            val feed = response.latestFeed
            if (feed != null) {
                FeedManager.instance.updateMessage(feed, true)
            }
            val group = response.group
            if (group != null) {
                if (entry.isTournamentMember) {
                    FollowingGroupManager.instance.follow(group)
                } else {
                    FeedManager.instance.cacheGroups(Lists.newArrayList(group))
                }
            }
            activity.responseData = response
        }

        /**
         * Used only by the "no longer available" alert; the page cannot be used without an entry,
         * so it closes.
         */
        private fun onNoEntryConfirmed(activity: TournamentDetailActivity,
                                       dialog: Dialog, which: Int
        ) {
            dialog.dismiss()
            activity.finish()
        }

        /**
         * Replaces the default executor, so it runs in place of a plain send. When the first call
         * has no error and the entry is present, the owner-player request and the club request are
         * chained, each taking the previous response, and the last response is returned. An error
         * or null entry returns the first response unchanged, so the owner and clubs are not
         * cached.
         */
        private fun executeRequest(request: ApiRequest): ApiResponse {
            var result = ApiRequestClient.send(request)
            if (result.hasError().not()) {
                val tournamentEntry = (result.apiResponseData as GetTournament3ResponseData).tournamentEntry
                if (tournamentEntry != null) {
                    // Only the owner is fetched because renderTournament reads the owner through
                    // FeedManager.instance.getPlayer(ownerId) and would have no player without this.
                    val participantIds = Lists.newArrayList(tournamentEntry.tournament.ownerId)
                    val playerResult = playerResponseByIds(participantIds, result)
                    // Club ids come from every played course, so the adapter's getClub and
                    // getClubBrief lookups can find each course's club.
                    val clubIds = TournamentEntryHelper.getPlayedCourses(tournamentEntry)
                        .map { it.clubId }
                    result = clubResponseByIds(clubIds, playerResult)
                }
            }
            return result
        }

        /**
         * shareTournamentLink hands the resulting link to showQrCode through a callback rather
         * than returning it.
         */
        private fun onQrCodeClick(activity: TournamentDetailActivity,
                                  tournament: Tournament,
                                  entry: TournamentEntry, view: View
        ) {
            val id = tournament.id
            activity.shareTournamentLink(id) {
                showQrCode(activity, entry, it)
            }
        }

        /**
         * A null or empty link ends here, so neither the statistics event nor the QR screen
         * happens.
         */
        private fun showQrCode(activity: TournamentDetailActivity, entry: TournamentEntry, it: String?) {
            if (it.isNullOrEmpty()) return
            StatisticsUtil.trackShowQrCode("tournament", "tournament_homepage")
            QRCodeActivity.startTournamentInvite(activity, entry, it)
        }

        /**
         * The summary item is always added. The events report item is added only for public
         * tournaments when the current user is not the organizer. At the call site activity and
         * host are the same instance.
         */
        private fun showSettingsMenu(activity: TournamentDetailActivity,
                                     entry: TournamentEntry,
                                     host: TournamentDetailActivity,
                                     tournament: Tournament, view: View) {
            val builder = BottomMenuDialog.Builder(activity)
            builder.addItem(
                R.string.dc_summary.getStringFromContext(),
                icon = R.drawable.vt_icon_tournaments.createDrawable()
            ) {
                openSummary(activity, host, it)
            }
            if (TournamentEntryHelper.isPublicTournament(entry.tournament)
                && !TournamentEntryHelper.isOrganizer(entry)) {
                builder.addIconItemRes(
                    R.string.contacts_update,
                    R.drawable.vt_icon_feed_points.createDrawable()
                ) {
                    openEventsReport(activity, tournament, it)
                }
            }
            builder.show4()
        }

        /**
         * Reads the entry from host.responseData when the item is tapped, so it opens the latest
         * stored entry rather than the one captured when the menu was built.
         */
        private fun openSummary(activity: TournamentDetailActivity, host: TournamentDetailActivity, view: View) {
            val entry = host.responseData.tournamentEntry
            TournamentSummaryActivity.start(activity, entry)
        }

        private fun openEventsReport(activity: TournamentDetailActivity, tournament: Tournament, view: View) {
            GroupEventsReportActivity.launchForTournament(activity, tournament.id)
        }

        private fun openLeague(activity: TournamentDetailActivity, entry: TournamentEntry, view: View) {
            League2DetailActivity.start(activity,
                entry.league2.id, "tournament")
        }

        /**
         * Organizers and attendees get different help URLs; the page title is passed as an empty
         * string.
         */
        private fun openHomePage(activity: TournamentDetailActivity, entry: TournamentEntry,
                                 host: TournamentDetailActivity, view: View) {
            val resId = if (TournamentEntryHelper.isOrganizer(entry)) R.string.organizer_home_page_link_url
            else R.string.attendee_home_page_link_url
            BaseWebActivity.startWebPage(host, "", activity.getString(resId))
        }

        /**
         * Tapping your own avatar does nothing; only other players' profiles open.
         */
        private fun openPlayerProfile(player: Player, activity: TournamentDetailActivity, view: View) {
            if (UserManager.instance.isMe2(player.id).not()) {
                PlayerProfileActivity.startProfileActivity(activity, player.id)
            }
        }

        /**
         * After an announcement is created through the sheet, the page reloads with no loading
         * hint, so the new announcement card appears without a blocking spinner.
         */
        private fun onAddAnnouncementClick(activity: TournamentDetailActivity,
                                           tournament: Tournament,
                                           host: TournamentDetailActivity,
                                           view: View) {
            val id = tournament.id
            TournamentEntryHelper.showTournamentAnnouncementSheet(activity, id) {
                reloadAfterAnnouncement(host, it)
            }
        }

        private fun reloadAfterAnnouncement(activity: TournamentDetailActivity, it: TournamentAnnouncement) {
            activity.loadTournament(null)
        }

        /**
         * Same calendar dialog that onBackPressed can show, but opened on demand from the calendar
         * icon.
         */
        private fun onCalendarClick(activity: TournamentDetailActivity, entry: TournamentEntry, view: View) {
            CalendarProviderManager.showTournamentCalendarDialog(activity, entry)
        }

        /**
         * The invite icon opens the start-date dialog, the same one onEditClick opens.
         */
        private fun onInviteClick(entry: TournamentEntry, activity: TournamentDetailActivity, view: View) {
            TournamentEntryHelper.showStartDateDialog(entry, activity)
        }

        /**
         * Shows the expand arrow only when the last line of footerButton is ellipsized. A null
         * layout, meaning not yet laid out, counts as 0 and hides it. Example: text cut at 3 lines
         * gives lineCount 3, getEllipsisCount(2) > 0, and the arrow is shown. This is why
         * renderTournament calls it through post.
         */
        private fun updateDescriptionArrow(binding: HomeBinding) {
            val caretView = binding.descriptionArrowIm
            val actionView = binding.footerButton
            val descLayout = actionView.layout
            val hasOverflow = (descLayout?.getEllipsisCount(actionView.lineCount - 1) ?: 0) > 0
            caretView.setVisible(hasOverflow)
        }

        /**
         * The arrow doubles as the "truncated" flag: when the whole description already fits,
         * tapping does nothing; otherwise the full text opens in a bottom sheet.
         */
        private fun onDescriptionClick(binding: HomeBinding, activity: TournamentDetailActivity, desc: String?, view: View) {
            if (!binding.descriptionArrowIm.isVisible) return
            RoundedLinearTextBinding
                .inflate(activity.layoutInflater)
                .buildAndShowBottomSheetDialog { dialog ->
                    fillDescriptionSheet(desc, this, dialog)
                }
        }

        /**
         * The lambda of buildAndShowBottomSheetDialog runs with the sheet binding as receiver,
         * which arrives here as binding; its confirm view closes the sheet.
         */
        private fun fillDescriptionSheet(desc: String?, binding: RoundedLinearTextBinding, dialog: BottomSheetDialog) {
            val closeView = binding.confirmTv
            closeView.setOnSafeClickListener { v -> dismissSheet(dialog, v) }
            binding.textView.setText(desc)
        }

        private fun dismissSheet(dialog: BottomSheetDialog, v: View) {
            dialog.dismiss()
        }

        /**
         * Passing true accepts the pending invitation for this entry.
         */
        private fun onJoinClick(entry: TournamentEntry, activity: TournamentDetailActivity, view: View) {
            TournamentEntryHelper.respondToInvitation(entry, activity, true)
        }

        private fun onEditClick(entry: TournamentEntry, activity: TournamentDetailActivity, it: View) {
            TournamentEntryHelper.showStartDateDialog(entry, activity)
        }

        /**
         * Only asks for confirmation; the request is sent from onFinishConfirmed, and the dialog
         * is passed along so it can be closed after the response.
         */
        private fun onFinishClick(activity: TournamentDetailActivity, host: TournamentDetailActivity, it: View) {
            DialogUtil.showTitledConfirmDialog(activity,
                R.string.finish_tournament_title.getStringFromContext(),
                R.string.finish_tournament_message.getStringFromContext(),
                CommonR.string.cancel,
                R.string.finish_tournament_button) { dialog, i ->
                onFinishConfirmed(activity, host, dialog, i)
            }
        }

        /**
         * Only which == 1 sends the finish request, and the dialog stays open until
         * onFinishResponse dismisses it; any other button value only dismisses.
         */
        private fun onFinishConfirmed(activity: TournamentDetailActivity, host: TournamentDetailActivity, dialog: Dialog, which: Int
        ) {
            if (which == 1) {
                FinishTournamentRequestData(activity.tournamentId)
                    .sendApiRequestData(activity.mainPresenter) { it: FinishTournamentResponseData ->
                        onFinishResponse(activity, dialog, host, it)
                    }
            } else {
                dialog.dismiss()
            }
        }

        /**
         * The dialog is always dismissed. The stored entry is replaced and the page redrawn only
         * when handleFinishTournamentError returns true for the response's error code.
         */
        private fun onFinishResponse(activity: TournamentDetailActivity, dialog: Dialog, host: TournamentDetailActivity, it: FinishTournamentResponseData) {
            // notifyEntryUpdated receives the entry stored before this response; the replacement
            // from the response is applied only inside the branch below.
            val entry = activity.responseData.tournamentEntry
            TournamentEntryHelper.notifyEntryUpdated(entry)
            dialog.dismiss()
            // with(ErrorHandler) brings the handleFinishTournamentError extension into scope on
            // the error code.
            if (with(ErrorHandler) { it.errorCode.handleFinishTournamentError(host) }) {
                activity.responseData.tournamentEntry = it.tournamentEntry
                activity.renderTournament()
            }
        }

        /**
         * Opens the full list of announcements; the card itself opens a single one through
         * openAnnouncement.
         */
        private fun openAnnouncementHistory(activity: TournamentDetailActivity, tournament: Tournament, view: View) {
            TournamentAnnouncementActivity.launch(activity, tournament.id)
        }


        /**
         * Called from the announcement card's callback, so a change made on the card triggers a
         * reload without a loading hint.
         */
        private fun reloadAfterAnnouncementUpdate(activity: TournamentDetailActivity, it: TournamentAnnouncement) {
            activity.loadTournament(null)
        }

        /**
         * Opens [TournamentAnnouncementActivity] for any existing announcement card.
         */
        private fun openAnnouncement(activity: TournamentDetailActivity, tournament: Tournament, announcement: TournamentAnnouncement, view: View) {
            TournamentAnnouncementActivity.launchForAnnouncement(activity, tournament.id, announcement.id)
        }


        /**
         * Same sheet as onAddAnnouncementClick but from the empty-state callout; both paths reload
         * the page when the sheet returns an announcement.
         */
        private fun onAddEmptyAnnouncementClick(activity: TournamentDetailActivity, tournament: Tournament, host: TournamentDetailActivity, view: View) {
            TournamentEntryHelper.showTournamentAnnouncementSheet(activity, tournament.id) {
                reloadAfterAnnouncementDelete(host, it)
            }
        }

        /**
         * Despite the name, it is passed the announcement from the create sheet, and, like the
         * other reload callbacks, it only reloads.
         */
        private fun reloadAfterAnnouncementDelete(activity: TournamentDetailActivity, it: TournamentAnnouncement) {
            activity.loadTournament(null)
        }

        /**
         * Opens the tournament feed (backed by [TournamentFeedActivity]) when the feed card is clicked.
         */
        private fun openFeed(activity: TournamentDetailActivity, tournament: Tournament, view: View) {
            TournamentFeedActivity.startFromTournament(activity, tournament)
        }

        /**
         * Starts a post in the tournament's group; the empty-feed layout that calls this is shown
         * only when groupId is non-null.
         */
        private fun onAddFeedClick(activity: TournamentDetailActivity, tournament: Tournament, view: View) {
            CreatePostActivity.startWithMediaAndDeeplink(activity, groupId = tournament.groupId)
        }

        /**
         * Uses the activity's own tournamentId rather than the displayed entry, so it works even
         * when the entry has been replaced by an event.
         */
        private fun onExportClick(activity: TournamentDetailActivity, view: View) {
            TournamentEntryHelper.showExportListDialog(activity, activity.tournamentId)
        }

        /**
         * Sizes the top spacer to the status bar height.
         */
        private fun applyTopInset(binding: HomeBinding, activity: TournamentDetailActivity) {
            binding.topView.setHeight(ViewUtils.getStatusBarHeight(activity))
        }

        /**
         * Handles header back navigation.
         */
        private fun onBackClick(activity: TournamentDetailActivity, it: View) {
            activity.onBackPressed()
        }

        /**
         * Triggers refresh (used by pull-to-refresh).
         */
        private fun onRefresh(activity: TournamentDetailActivity) {
            activity.loadTournament(null)
        }
    }

    override fun isTitlebarShown() = true

    /**
     * Before closing, offers the calendar dialog once if data is loaded, the dialog has not been
     * shown for this tournament, and the entry can be scheduled; that press returns without
     * finishing. Otherwise, including before data arrives, the page finishes.
     */
    override fun onBackPressed() {
        if (::responseData.isInitialized && CalendarProviderManager.hasShownDialog(tournamentId).not()) {
            val tournamentEntry = responseData.tournamentEntry
            if (TournamentEntryHelper.isSchedulable(tournamentEntry)) {
                CalendarProviderManager.showTournamentCalendarDialog(this, tournamentEntry)
                return
            }
        }
        finish()
    }

    /**
     * The first resume has no data, so it loads with secondaryPresenter as the loading hint.
     * Because onInit2 has already started a load, requestInFlight usually turns this call into a
     * no-op. Later resumes reload silently and draw the cached data at once, so the page is never
     * blank while refreshing.
     */
    override fun onResume() {
        super.onResume()
        val hasContent = ::responseData.isInitialized
        loadTournament(if (hasContent) null else secondaryPresenter)
        if (hasContent) {
            renderTournament()
        }
    }

    /**
     * Hides the whole leaderboard section when the response has no brief. The header is bound from
     * the brief, and the inline list is filled only when the brief has entries.
     */
    private fun bindLeaderboard() {
        val data = responseData
        val brief = data.leaderboard2Brief
        binding.leaderboardLayout.setVisible(brief != null)
        if (brief == null) return
        val entries = brief.entries
        // The click reads the tournament id from responseData at click time, so an entry replaced
        // by an event is still opened correctly.
        binding.leaderboardLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val tournamentId = responseData.tournamentEntry.tournament.id
                Leaderboard2Activity.startWithTournament(this@TournamentDetailActivity,
                    tournamentId)
            }
        })
        brief.bindBrief(binding.grossTv, binding.rankingTv, binding.bodyText)
        binding.leaderboardDividerView.setVisible(entries.sizeOrZero() > 0)
        if (entries.sizeOrZero() > 0) {
            // The brief is wrapped as a single Leaderboard2 inside a home-page response, with a
            // filter for this entry and an empty filter list, so the shared list view can render
            // it; the players and teams are copied across from the brief.
            val leaderboards = Lists.newArrayList<Leaderboard2>(brief.toLeaderboard())

            // Create and configure data
            val requestData = GetLeaderboard2HomePageResponseData(leaderboards, Leaderboard2Filter.byTournamentEntry(responseData.tournamentEntry), Lists.newArrayList<Leaderboard2Filter>())
            requestData.tournamentPlayers = brief.tournamentPlayers
            requestData.tournamentTeams = brief.tournamentTeams

            // Configure leaderboard list
            binding.leaderboardList.setItemTouchable(false)
            // The list is not touchable, and the last argument is null for members but the owner
            // id for non-members.
            binding.leaderboardList.setData(requestData, brief.type, false,
                if (responseData.tournamentEntry.isTournamentMember) null
                else responseData.tournamentEntry.tournament.ownerId)
        }
        // Upcoming tournaments get the upcoming subtitle; every other state gets the live
        // subtitle.
        binding.rankText.setText(if (TournamentEntryHelper.isUpcomingActive(responseData.tournamentEntry))
            R.string.leaderboard_upcoming_subtitle else R.string.leaderboard_live_subtitle)
    }

    /**
     * The hint controls how loading is shown: secondaryPresenter for the first load, null for
     * silent reloads from refresh, resume, announcements and events.
     */
    private fun loadTournament(loadingHint: LoadingHint?) {
        if (requestInFlight) return
        requestInFlight = true
        val request = CommonApiRequestUtil.createRequest(GetTournament3RequestData(tournamentId))
        // The custom executor turns one request into the chained tournament, owner and club
        // fetches, so render-time lookups in FeedManager find those records.
        request.setApiRequestExecutor { req -> executeRequest(req) }

        // emptyView and lifecycle go to the shared sender; onComplete always leads to
        // onLoadFinished, and the trailing lambda handles successful data.
        request.sendApiRequest(loadingHint, binding.emptyView, lifecycle,
            onComplete = { completedRequest -> onLoadFinished(this, completedRequest) }) { data: GetTournament3ResponseData ->
            onTournamentLoaded(this, data)
        }
    }

    /**
     * Returns at once when the activity is not resumed; onResume renders again, so nothing drawn
     * in the background is lost. The pull-to-refresh state is always ended, and the empty view
     * with its loading animation shows only when no data has arrived yet.
     */
    private fun renderTournament() {
        if (isResumed.not()) return
        val hasData = ::responseData.isInitialized
        val activity = this
        binding.layoutPtr.refreshComplete()
        // Resets the pull-to-refresh image to its first frame so the next pull starts from the
        // beginning of the animation.
        binding.layoutPtr.findViewById<ImageView>(R.id.pull_to_refresh_image)?.setImageResource(R.drawable.pull_to_refresh_progress_m0)
        binding.emptyView.setVisible(hasData.not())
        if (binding.emptyView.isVisible) {
            binding.emptyView.startLoading()
        }
        if (hasData) {
            val entry = responseData.tournamentEntry
            val tournament = entry.tournament
            // The owner comes from the FeedManager cache that executeRequest filled with the
            // owner-player request.
            val owner = FeedManager.instance.getPlayer(tournament.ownerId)
            val numberOfRounds = tournament.tournamentSetting.numberOfRounds
            // Editing comes from the helper; announcing needs organizer rights; scanning needs
            // edit rights. Both of the last two also need the entry to be neither finished nor
            // incompatible. Example: an organizer of a finished tournament gets canAnnounce false
            // and canScan false.
            val canEdit = TournamentEntryHelper.canEditEntry(entry)
            val canAnnounce = TournamentEntryHelper.isOrganizer(entry)
                && entry.isFinishedOrNotCompatible.not()
            val canScan = canEdit && entry.isFinishedOrNotCompatible.not()

            // layoutPtr was hidden in onInit2 and becomes visible once data exists.
            binding.layoutPtr.setVisible()
            binding.scanIm.setVisible(canScan)
            binding.scanIm.setOnSafeClickListener { onQrCodeClick(activity, tournament, entry, it) }
            binding.settingIm.setOnSafeClickListener{
                showSettingsMenu(activity, entry, activity, tournament, it)
            }
            binding.layoutPtr.setVisible(true)
            binding.valueText.setText(tournament.name)
            val captionView = binding.captionText
            captionView.setVisible(entry.league2 != null)
            // The caption is shown only for entries from a league. The league name inside the
            // formatted caption gets the light typeface, found with indexOf. Example: a name
            // starting at index 5 with length 13 is styled from 5 to 18.
            if (captionView.isVisible) {
                val caption = getAppString(R.string.from_source, entry.league2.name)
                val start = caption.indexOf(entry.league2.name)
                captionView.setText(caption.applyLightTypeface(start, start + entry.league2.name.length))
                captionView.setOnSafeClickListener{
                    openLeague(activity, entry, it)
                }
            }
            binding.detailText.setText(
                if (TournamentEntryHelper.isOrganizer(entry))
                    R.string.organizer_home_page_link_label
                else R.string.attendee_home_page_link_label)
            binding.detailText.setOnSafeClickListener{
                openHomePage(activity, entry, activity, it)
            }
            binding.typeTv.setText(TournamentEntryHelper.describeFormat(tournament.tournamentSetting.format))


            // Round count with the plural resource; numberOfRounds picks both the number and the
            // plural form.
            binding.filterButton.setText(AppUtil.getBoldQuantityText(R.plurals.rounds, numberOfRounds))
            binding.codeTv.setText(R.string.tournament_share_code.formatArgs(tournament.code.toString().applyMediumTypeface()))
            binding.avatarImage.setPlayer(owner)
            binding.headlineText.setText(owner.name)
            binding.playerLayout.setOnSafeClickListener {
                openPlayerProfile(owner, activity, it)
            }
            binding.addAnnouncementTv.setVisible(canAnnounce)
            binding.addAnnouncementTv.setOnSafeClickListener{
                onAddAnnouncementClick(activity, tournament, activity, it)
            }
            // The owner-row arrow is hidden when the add-announcement action is shown or when the
            // owner is the current user, whose row does nothing on click.
            binding.playerArrowIm.setVisible(binding.addAnnouncementTv.isVisible.not() &&
                UserManager.instance.isMe2(owner.id).not())

            // Runs before the rest of the schedule binding; it rebuilds the course pager and dot
            // indicator from the played courses.
            setupClubPager()
            binding.chipThree.setText(TournamentEntryHelper.describeSchedule(entry))
            // LinkMovementMethod makes any links in the schedule text tappable.
            binding.chipThree.movementMethod = LinkMovementMethod.getInstance()
            binding.calendarIm.setVisible(TournamentEntryHelper.isSchedulable(entry))
            binding.calendarIm.setOnSafeClickListener{
                onCalendarClick(activity, entry, it)
            }
            val joinCount = entry.participantCount
            // Only exactly one participant takes the singular string; zero and larger counts take
            // the plural.
            val joinText = if (joinCount == 1) R.string.club_membership_joined_with_singular
            else R.string.club_membership_joined_with_plural
            binding.actionButton.setText(joinText.formatStyledArg(joinCount.toString(), createLightTypefaceStyle()))
            // Invites are offered only to users who can scan and only when the tournament is not
            // upcoming.
            binding.inviteTv.setVisible(canScan && TournamentEntryHelper.isUpcomingActive(entry).not())
            binding.inviteTv.setOnSafeClickListener {
                onInviteClick(entry, activity, it)
            }
            val desc = tournament.desc
            // An empty or null description hides the section, so the arrow and click handler below
            // are never bound for it.
            binding.descriptionLayout.setVisible(desc.isNullOrEmpty().not())
            if (binding.descriptionLayout.isVisible) {
                binding.footerButton.setText(desc)
                // Posted so the TextView has a layout; checking ellipsis earlier would always find
                // none.
                binding.footerButton.post {
                    updateDescriptionArrow(binding)
                }
                binding.descriptionLayout.setOnSafeClickListener{
                    onDescriptionClick(binding, activity, desc, it)
                }
            }
            // A user who is not yet a member of an unfinished tournament sees the join button.
            val hasInvitation = entry.isTournamentMember.not() && entry.isFinishedOrNotCompatible.not()
            binding.historyButtonThree.setVisible(hasInvitation)
            binding.historyButtonThree.setOnSafeClickListener{
                onJoinClick(entry, activity, it)
            }
            // Edit is offered while upcoming to users who can scan. Its colors swap when the join
            // button is also visible: secondary background with accent text beside join, accent
            // background with primary-background text alone.
            val editable = canScan && TournamentEntryHelper.isUpcomingActive(entry)
            binding.historyButtonOne.setVisible(editable)
            if (editable) {
                binding.historyButtonOne.setText(R.string.edit_entry.getStringFromContext())
                binding.historyButtonOne.setOnSafeClickListener {
                    onEditClick(entry, activity, it)
                }
                binding.historyButtonOne.setBackgroundResource(if (hasInvitation) CommonR.color.background_secondary else CommonR.color.accent)
                binding.historyButtonOne.setTextColorRes(if (hasInvitation) CommonR.color.accent else CommonR.color.background_primary)
            }
            // Finishing needs a set duration, a non-upcoming state, organizer rights, and an entry
            // that is neither finished nor incompatible; if any one fails, chipTwo stays hidden.
            val finishable = TournamentEntryHelper.isDurationUnset(entry.tournament.duration)
                .not() && TournamentEntryHelper.isUpcomingActive(entry).not()
                && TournamentEntryHelper.isOrganizer(entry)
                && entry.isFinishedOrNotCompatible.not()
            binding.chipTwo.setVisible(finishable)
            binding.chipTwo.setOnSafeClickListener{
                onFinishClick(activity, activity, it)
            }
            bindStartRoundButton(binding.startRoundTv, activity, entry)
            if (binding.startRoundTv.isVisible
                && getRoundStatus(entry) == 1) {
                binding.startRoundTv.setGoneOrShow(true)
            }
            // Drawn after the header so it reads the same entry already stored in responseData.
            bindLeaderboard()

            // When there is a latest announcement, the card, its history link and card click are
            // bound; without one, only the empty callout below can show.
            val latest = responseData.latestAnnouncement
            binding.announcementLayout.setVisible(latest != null)
            if (latest != null) {
                binding.announcementHistoryTv.setOnSafeClickListener{
                    openAnnouncementHistory(activity, tournament, it)
                }
                binding.announcementCardView.bindAnnouncement(
                    latest, entry, true, 4) {
                    reloadAfterAnnouncementUpdate(activity, it)
                }
                binding.announcementCardView.setOnSafeClickListener{
                    openAnnouncement(activity, tournament, latest, it)
                }
            }
            // The empty callout is shown only when there is no announcement and the user may
            // announce, so only organizers see the create button.
            binding.emptyAnnouncementLayout.setVisible(latest == null && canAnnounce)
            if (binding.emptyAnnouncementLayout.isVisible) {
                // Empty announcement callout (creates first announcement for organizers)
                binding.addEmptyAnnouncementTv.setOnSafeClickListener{
                    onAddEmptyAnnouncementClick(activity, tournament, activity, it)
                }
            }

            // The feed preview is picked in order: a local message in the tournament's group, then
            // the cached copy for the latest feed's localMessageId, then the server's latestFeed.
            // A null groupId never matches a local message.
            var feed =
                FeedManager.instance.localMessages
                    .firstOrNull {
                        tournament.groupId != null &&
                            tournament.groupId == it.groupId
                    }
            if (feed == null) {
                feed = FeedManager.instance.getMessage(
                    responseData.latestFeed?.localMessageId)
                if (feed == null) feed = responseData.latestFeed
            }
            binding.feedLayout.setVisible(feed != null)
            // The empty state is shown only to members of a tournament with a group, since
            // onAddFeedClick posts into that group.
            binding.emptyFeedLayout.setVisible(
                feed == null &&
                    entry.isTournamentMember &&
                    tournament.groupId != null)
            if (feed != null) {
                binding.feedEntry.bind(feed)
                // Non-members see the preview but not the link to the full feed.
                binding.feedMoreTv.setVisible(entry.isTournamentMember)
                binding.feedMoreTv.setOnSafeClickListener{
                    openFeed(activity, tournament, it)
                }
            } else if (binding.emptyFeedLayout.isVisible) {
                binding.addFeedTv.setOnSafeClickListener{
                    onAddFeedClick(activity, tournament, it)
                }
            }
            // Export is limited to organizers; the click handler is bound in every case but is
            // reachable only when visible.
            binding.exportTournamentTv.setVisible(TournamentEntryHelper.isOrganizer(entry))
            binding.exportTournamentTv.setOnSafeClickListener{ onExportClick(activity, it) }
        }
    }

    /**
     * Shows one page per played course and hides the pager section when there are none. It keeps
     * the page from an earlier render, or the round to play on first render, clamped to the last
     * page. Example: 3 courses and a stored position of 5 give min(5, 2) = 2.
     */
    private fun setupClubPager() {
        val entry = responseData.tournamentEntry
        val behandlungCourseSettings =
            TournamentEntryHelper.getPlayedCourses(entry)
        binding.clubLayout.setVisible(behandlungCourseSettings.sizeOrZero() > 0)
        if (behandlungCourseSettings.sizeOrZero() <= 0) return
        // The dot row is shown only with more than one course, matching the size check in
        // updateIndicator.
        binding.indicatorLayout.setVisible(behandlungCourseSettings.sizeOrZero() > 1)
        binding.pagerView.apply {
            // A new adapter is set on each render, so cards reflect the current responseData.
            adapter = CourseSettingAdapter(behandlungCourseSettings, this@TournamentDetailActivity)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateIndicator(this@TournamentDetailActivity, behandlungCourseSettings, binding, position)
                }
            })
            setPageTransformer(MarginPageTransformer(5.toPixels()))
            (getChildAt(0) as? RecyclerView)?.apply {
                setPadding(15.toPixels(), 0, 15.toPixels(), 0)
                clipToPadding = false
            }
            if (selectedPosition == -1) {
                selectedPosition = TournamentEntryHelper.getRoundIndexForPlay(
                    responseData.tournamentEntry)
            }
            selectedPosition = min(selectedPosition, behandlungCourseSettings.sizeOrZero() - 1)
            // false jumps straight to the page without a scroll animation.
            setCurrentItem(selectedPosition, false)
        }
        // Draws the dots from the clamped position directly instead of relying on the page
        // callback for the initial state.
        updateIndicator(this, behandlungCourseSettings, binding, selectedPosition)
    }

    /**
     * Sets up the views before any data exists: the top inset is applied after layout, the page is
     * hidden until the first render, two labels auto-size between 1 and 14, and the first load
     * starts. The registered event names are the ones handled in onActivityEvent2.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setExcludedViewIds(R.id.toolbar_layout)
        setContentView(binding.root)
        StatisticsUtil.logEvent2("open_tournament_detail_page", Bundle())
        val activity = this
        binding.topView.post {
            applyTopInset(binding, activity)
        }
        binding.backIm.setOnSafeClickListener {
            onBackClick(activity, it)
        }
        setupPullToRefresh(binding.layoutPtr) {
            onRefresh(activity)
        }
        binding.layoutPtr.setGone()
        binding.typeTv.autoSizeText(1, 14)
        binding.codeTv.autoSizeText(1, 14)
        loadTournament(secondaryPresenter)
        registerActivityEvent("EVENT_POST_UPLOAD_STATUS_CHANGED")
        registerActivityEvent("EVENT_DELETE_POST")
        registerActivityEvent("EVENT_REPORT_MESSAGE")
        registerActivityEvent("EVENT_POST_DETAIL_CHANGED")
        registerActivityEvent("EVENT_NEW_POST")
    }

    /**
     * Ignored until data exists. If the event carries an entry of this tournament: deleted closes
     * the page, updated replaces the stored entry and redraws, and any other event only redraws,
     * then it returns. Otherwise, deleting or reporting the current latest feed message reloads,
     * and an upload-status change for this group replaces latestFeed. Every non-returning path
     * ends with a redraw.
     */
    override fun onActivityEvent2(event: String, extra: Bundle?) {
        super.onActivityEvent2(event, extra)
        if (!::responseData.isInitialized) return
        val extractedEntry =
            extra?.getSerializable(ExtraItem.TOURNAMENT_ENTRY::class.java.name) as? ExtraItem.TOURNAMENT_ENTRY
        val updatedEntry = extractedEntry?.tournamentEntry
        // Matching is by tournament id, so events about other tournaments fall through to the feed
        // handling below.
        if (updatedEntry != null && responseData.tournamentEntry.tournament.id == updatedEntry.tournament?.id) {
            when (AppEventUtil.parseEvent(event)) {
                AppEvent.TOURNAMENT_ENTRY_DELETED -> {
                    finish()
                    renderTournament()
                }
                AppEvent.TOURNAMENT_ENTRY_UPDATED -> {
                    responseData.tournamentEntry = updatedEntry
                    renderTournament()
                }
                else -> renderTournament()
            }
            return
        }
        when (event) {
            "EVENT_DELETE_POST", "EVENT_REPORT_MESSAGE" -> {
                val latestFeedId = responseData.latestFeed?.id
                if (latestFeedId != null && latestFeedId == FeedExtensions.getMessageIdFromBundle(extra)) {
                    loadTournament(null)
                }
            }
            "EVENT_POST_UPLOAD_STATUS_CHANGED" -> {
                val message = extra?.getSerializable("EVENT_BUNDLE_MESSAGE") as? Message
                if (message != null && responseData.group != null &&
                    responseData.group.id == message.groupId) {
                    // Only the stored message is swapped; the redraw at the end of this method
                    // shows it in the feed preview.
                    responseData.latestFeed = message
                }
            }
        }

        renderTournament()
    }

    /**
     * Reads activity.responseData while binding, so it must only be attached after data has
     * loaded, as setupClubPager does.
     */
    class CourseSettingAdapter(private val courseRounds: List<TournamentCourseSetting>,
                               private val activity: TournamentDetailActivity
    ) : MyRecyclerView.BaseAdapter2<TournamentCourseSetting>(activity) {

        init {
            items = courseRounds
        }

        companion object {
            /**
             * Does nothing when the club is not in the FeedManager cache, so the statistics event
             * and preview screen occur only for cached clubs.
             */
            private fun openCoursePreview(setting: TournamentCourseSetting, activity: TournamentDetailActivity, it: View) {
                if (FeedManager.instance.getClub(setting.clubId) != null) {
                    StatisticsUtil.trackCoursePreviewClick("tournament_card")
                    val club = FeedManager.instance.getClub(setting.clubId)
                    val courseId = setting.courseId
                    CoursePreviewActivity.start(activity, club, courseId)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = RoundedInfoBinding3.inflate(activity.layoutInflater)
            // width = -1 is the MATCH_PARENT value, so each card fills the pager page.
            return binding.createViewHolder(width = -1)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int
        ) {
            val setting = getItem(position)
            val entry = activity.responseData.tournamentEntry
            val binding = holder.getHolderItem() as RoundedInfoBinding3?
            binding?.let {
                val behandlungCourseSettings = courseRounds
                // A single card uses the primary background; with several cards each uses the
                // secondary one.
                binding.root.setBackgroundResource(if (itemCount <= 1) CommonR.color.background_primary else CommonR.color.background_secondary)
                binding.titleView.text = TournamentEntryHelper.describeCourseSetting(setting)
                val bindingOrNull = behandlungCourseSettings.sizeOrZero()
                // The round prefix and separator appear only with more than one course. Position 0
                // gives round number 1, so three courses read round 1, 2, 3.
                var roundText = if (bindingOrNull > 1) "${activity.getString(
                    R.string.round_number, (position + 1))} \ua537 " else ""
                val playHole = setting.playHole
                // ALL gives 18 holes, and a multi-course entry gives full course. Otherwise a
                // course with more than 9 holes shows front 9 for FRONT_9 and back 9 for anything
                // else, while a course of 9 holes or one missing from the cache (count 0) shows
                // full course. Example: holeCount 18 with BACK_9 gives back 9.
                roundText += activity.getString(
                    when {
                        playHole === PlayHole.ALL -> R.string.d_18_holes
                        TournamentEntryHelper.isMultiCourse(entry) -> R.string.full_course
                        else ->
                            if ((FeedManager.instance.getClubBrief(setting.clubId)
                                    ?.getCourse(setting.courseId)?.holeCount ?: 0) > 9 )
                                if (playHole == PlayHole.FRONT_9) R.string.front_9 else R.string.back_9
                            else R.string.full_course
                    })

                // Tee details are added only for single-course entries, and mixed-tee tournaments
                // just show the mixed label.
                if (!TournamentEntryHelper.isMultiCourse(entry)) {
                    var teeLabel: String? = null
                    if (entry.tournament.tournamentSetting.isMixTee) {
                        teeLabel = R.string.mixed.getStringFromContext()
                    } else {
                        val sex = UserManager.instance.nameCard?.gender
                        // A female profile uses the ladies tee name; any other or missing gender
                        // uses the men's tee name.
                        val teeName: CharSequence? = if (sex === Gender.FEMALE) setting.ladiesTeeName
                        else setting.menTeeName
                        if (teeName.isNullOrEmpty().not()) {
                            // Expects the club to be cached; executeRequest fetched every played
                            // club before this screen draws.
                            val club = getClub(setting.clubId)!!
                            val greens = club.getGreenNames(setting.courseId)
                            val teeInfo = TeeInfo.create(
                                club, CourseHandicapUtil.courseHandicap(
                                    club, setting.courseId), sex, greens.firstOrNull())
                            // An unknown tee name gives indexOf -1, which max turns into 0, so the
                            // first tee is shown. Example: teeNames [A, B], name B gives 1, and
                            // name C gives 0.
                            val teeIndex = max(teeInfo.teeNames.indexOf(teeName), 0)
                            // A distance of 0 or less is left out, so the label then holds only
                            // the tee name.
                            val distance = if (teeInfo.distances[teeIndex] > 0) {
                                AppUtil.formatDistance(
                                    teeInfo.distances[teeIndex].toFloat(),
                                    AppUtil.DistanceDisplayStyle.SEPERATOR_SPACE
                                )
                            } else null
                            // Becomes "name distance" when a distance exists, otherwise just the
                            // name, and is appended after a comma.
                            teeLabel = "${teeInfo.teeNames[teeIndex]}${if (distance != null) " $distance" else ""}"
                        }
                    }
                    if (teeLabel != null) {
                        roundText += ", $teeLabel"
                    }
                }
                binding.valueView.text = roundText
                val subtitleView = binding.subtitleView
                // The course-preview link is shown and bound only when the setting has a club id.
                subtitleView.setVisible(setting.clubId != null)
                if (setting.clubId != null) {
                    subtitleView.setOnSafeClickListener {
                        openCoursePreview(setting, activity, it)
                    }
                }
            }
        }
    }
}
