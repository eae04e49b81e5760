/*
 * Shows one league's detail page. It loads the league through a single request that is sent, then
 * extended with follow-up player and club lookups, and it stores the result in responseData.
 * renderLeague then rebuilds every section from that one object and the feed caches. The
 * requesting flag allows only one load at a time, and loads and renders happen only while the
 * activity is resumed. Pull-to-refresh, onResume, activity events and announcement callbacks all
 * call loadLeague again. Every click handler reads the League2Entry that was captured by the
 * render that bound it.
 */
package com.raldalin.i8birdies.league2

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import com.raldalin.i8birdies.R
import app.resources.applySizedSpan as applyTextSpan
import app.resources.applyMediumTypeface as createTitleText
import app.resources.showBottomSheetPair as inflateBottomSheet
import app.resources.setClickCallback
import app.resources.setTextColorRes
import app.resources.applyAmpersandIcon as withDrawableAmpersand
import app.view2.DebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setHeight
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter
import com.selvoza.golf.common.bean.domain.league2.League2Announcement
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.league2.League2Id
import com.selvoza.golf.common.bean.domain.league2.League2Season
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData
import com.selvoza.golf.common.bean.request.league2.GetLeague2RequestData
import com.selvoza.golf.common.bean.request.league2.GetLeague2ResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.ExtraItem
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.events.GroupEventsReportActivity
import com.raldalin.i8birdies.feed.CreatePostActivity
import com.raldalin.i8birdies.improve.aicoach.main.SwingVideoIntroPlayerActivity
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.leaderboard.clubResponseByIds
import com.raldalin.i8birdies.leaderboard.playerResponseByIds
import com.raldalin.i8birdies.leaderboard.sendRequestWithCallbacks
import com.raldalin.i8birdies.league2.create.SetupLeagueSeasonActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.FollowingGroupManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.profile.QRCodeActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.addfriends.searchsummary.TournamentOrLeagueInvitePlayersActivity
import com.raldalin.i8birdies.round.stats.summary.bindBrief
import com.raldalin.i8birdies.tournament.detail.TournamentFeedActivity
import com.raldalin.i8birdies.tournament2.TournamentManager2
import com.raldalin.i8birdies.tournament2.setupPullToRefresh
import com.raldalin.i8birdies.tournament2.widget.SelectionBottomSheetDialog
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R as CommonR
import app.ui.binding.DescriptionSheetBinding
import app.ui.binding.MainPageBinding
import feed.util.FeedExtensions
import app.league.ui.LeagueActions
import numbers.NumberFormatter
import resources.loadDrawable
import app.util.ViewUtils
import app.view.isVisible
import com.selvoza.framework.extension.resString
import app.view.setGone

class League2DetailActivity : OverlayTrackingActivity() {

    /**
     * Null until a response with a non-null league2Entry arrives; render and event handling treat
     * null as "nothing to show yet".
     */
    private var responseData: GetLeague2ResponseData? = null
    /**
     * Set when a request starts and cleared in onLeagueRequestDone, so overlapping loadLeague
     * calls are dropped rather than queued.
     */
    private var requesting = false

    private val pageBinding: MainPageBinding by lazy { MainPageBinding.inflate(this.layoutInflater) }
    /**
     * Read lazily from the launch intent, so the id is only needed once the first request or
     * navigation uses it.
     */
    private val league2Id: League2Id by lazy { this.readLeagueIdExtra() }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // Both calls configure the page before the content view is set.
        this.setSkipWrap(true)
        this.setExcludedViewIds(R.id.profile_background)

        val pageBinding = this.pageBinding
        this.setContentView(pageBinding.root)

        // Posted so the status bar height is applied to the spacer after the view is attached.
        pageBinding.spaceView.post { this.applySpaceInset(pageBinding) }
        pageBinding.backIm.setClickCallback { this.onBackClick(it) }
        pageBinding.layoutPtr.setupPullToRefresh { this.onRefresh() }
        // The refresh layout starts hidden; renderLeague makes it visible only once responseData
        // exists.
        pageBinding.layoutPtr.setGone()

        // The first load passes a loading hint, but loadLeague still runs nothing unless the
        // activity is resumed at this point.
        this.loadLeague(this.getSecondaryPresenter())

        // These feed-related events are handled by name in onActivityEvent2; the league events
        // there are matched through AppEventUtil instead.
        this.registerActivityEvent("EVENT_POST_UPLOAD_STATUS_CHANGED")
        this.registerActivityEvent("EVENT_DELETE_POST")
        this.registerActivityEvent("EVENT_REPORT_MESSAGE")
        this.registerActivityEvent("EVENT_POST_DETAIL_CHANGED")
        this.registerActivityEvent("EVENT_NEW_POST")
    }

    override fun onResume() {
        super.onResume()

        // On first display there is no data, so the secondary presenter is passed as the loading
        // hint. Once data exists, the reload runs without a hint and the cached data is rendered
        // immediately, so the page never blanks while refreshing.
        val hasData = this.responseData != null
        this.loadLeague(if (hasData) null else this.getSecondaryPresenter())
        if (hasData) {
            this.renderLeague()
        }
    }

    override fun onActivityEvent2(event: String, extra: Bundle?) {
        super.onActivityEvent2(event, extra)
        // Events that arrive before the first successful load are ignored, which is why the later
        // responseData!! accesses are reached only with data present.
        if (this.responseData == null) return

        when (AppEventUtil.parseEvent(event)) {
            AppEvent.LEAGUE_DELETED -> {
                val league2 = (extra?.getSerializable(ExtraItem.LEAGUE2::class.java.name) as? ExtraItem.LEAGUE2)?.league2
                // Closes the page only when the deleted league's id matches the one on show;
                // deletions of other leagues fall through to a normal re-render.
                if (league2 != null && this.responseData!!.league2Entry.league2Id == league2.id) {
                    this.finish()
                }
            }

            AppEvent.LEAGUE_UPDATED -> this.loadLeague()
            else -> Unit
        }

        when (event) {
            "EVENT_POST_UPLOAD_STATUS_CHANGED" -> {
                val message = extra?.getSerializable("EVENT_BUNDLE_MESSAGE") as? Message
                // A post uploaded to this league's group replaces latestFeed locally without a
                // network reload; posts to other groups, or a league without a group, are ignored.
                if (message != null && this.responseData!!.group != null && this.responseData!!.group.id == message.groupId) {
                    this.responseData!!.latestFeed = message
                }
            }

            "EVENT_DELETE_POST",
            "EVENT_REPORT_MESSAGE" -> {
                val messageId = this.responseData!!.latestFeed?.id
                // Reloads only when the deleted or reported post is the one currently shown as
                // latest feed; for example, deleting an older post in the group changes nothing
                // here.
                if (messageId != null && messageId == FeedExtensions.getMessageIdFromBundle(extra)) {
                    this.loadLeague()
                }
            }
        }

        // Reached for every event once data exists, so the page re-renders even when the event did
        // not match this league.
        this.renderLeague()
    }

    private fun readLeagueIdExtra(): League2Id {
        // Expects the League2Id stored under "LEAGUE2_ID" by start; the cast fails if the extra is
        // absent or of another type.
        return this.getSerializableExtra("LEAGUE2_ID") as League2Id
    }

    private fun applySpaceInset(pageBinding: MainPageBinding) {
        pageBinding.spaceView.setHeight(ViewUtils.getStatusBarHeight(this))
    }

    private fun onBackClick(view: View?) {
        this.finish()
    }

    private fun onRefresh() {
        this.loadLeague()
    }

    private fun loadLeague(loadingHint: LoadingHint? = null) {
        // Both conditions must hold. A second call while a request is in flight, or any call while
        // paused, returns without loading, and nothing retries it later.
        if (!this.requesting && this.isResumed()) {
            this.requesting = true
            val request = CommonApiRequestUtil.createRequest(GetLeague2RequestData(this.league2Id))
            // The custom executor replaces a plain send, so the callbacks receive the response
            // only after the extra player and club lookups in executeLeagueRequest.
            request.setApiRequestExecutor { this.executeLeagueRequest(it) }
            request.sendRequestWithCallbacks(
                loadingHint,
                this.pageBinding.defaultPage,
                onRequestDone = { this.onLeagueRequestDone(it) },
                onSuccess = { it: GetLeague2ResponseData -> this.onLeagueResponse(it) }
            )
        }
    }

    /**
     * Runs whether or not the request succeeded, so the pull-to-refresh spinner and default page
     * are always settled and the next load is allowed.
     */
    private fun onLeagueRequestDone(response: ApiResponse?) {
        this.renderLeague()
        this.requesting = false
    }

    private fun onLeagueResponse(data: GetLeague2ResponseData) {
        // A response without a league entry means the league cannot be shown. League state is
        // reset, and the activity finishes once the alert is dismissed; responseData keeps its
        // previous value.
        if (data.league2Entry == null) {
            LeagueActions.resetLeagueState()
            DialogUtil.showAlertWithListener(this, R.string.league_not_available_message, this::onMissingLeagueDismissed)
            return
        }
        if (data.latestFeed != null) {
            // Pushes the latest post into the shared feed cache so renderLeague can resolve it
            // through FeedManager by local id.
            FeedManager.instance.updateMessage(data.latestFeed, true)
        }
        if (data.group != null) {
            // Members follow the league's group, while non-members only get the group cached so
            // the feed section can still resolve it.
            if (data.league2Entry.isLeagueMember) {
                FollowingGroupManager.instance.follow(data.group)
            } else {
                FeedManager.instance.cacheGroups(Lists.newArrayList(data.group))
            }
        }
        this.responseData = data
    }

    private fun onMissingLeagueDismissed(dialog: Dialog, which: Int) {
        dialog.dismiss()
        this.finish()
    }

    private fun executeLeagueRequest(request: ApiRequest): ApiResponse {
        // Executes on the request executor. The primary response is sent first, and the extra
        // lookups run only when it has no error and carries a league entry; otherwise it is
        // returned unchanged.
        var response = ApiRequestClient.send(request)
        if (!response.hasError()) {
            val data = response.getApiResponseData<GetLeague2ResponseData>()
            val entry = data.league2Entry
            if (entry != null) {
                // Gathers the announcement author plus all admins. The first admin id is later
                // read from FeedManager as the owner shown in renderLeague.
                val playerIds = Lists.newArrayList<UserId>()
                val authorId = data.latestAnnouncement?.authorId
                if (authorId != null) {
                    playerIds.add(authorId)
                }
                if (entry.league.adminIds.sizeOrZero() > 0) {
                    playerIds.addAll(entry.league.adminIds)
                }
                // Each lookup receives the previous response and its result feeds the next, so the
                // value returned is the last one in the chain.
                val playerResponse = playerResponseByIds(playerIds, response)
                val clubIds = Lists.newArrayList<BaseId>()
                // Club ids come from the current season's tournament entries plus the home course
                // club, when the league has a home course.
                clubIds.addAll(TournamentManager2.collectClubIds(entry.currentSeasonEntry?.tournamentEntries))
                if (entry.league.homeCourseInfo != null) {
                    clubIds.add(entry.league.homeCourseInfo!!.clubId)
                }
                response = clubResponseByIds(clubIds, playerResponse)
            }
        }
        return response
    }

    private fun renderLeague() {
        // A render while paused is skipped. onResume renders again, so the page catches up when it
        // returns.
        if (!this.isResumed()) return

        val hasData = this.responseData != null
        val pageBinding = this.pageBinding
        pageBinding.layoutPtr.refreshComplete()
        // The refresh header image is replaced on every render.
        pageBinding.layoutPtr.findViewById<ImageView?>(R.id.refresh_imageview)?.setImageResource(R.drawable.group_profile_empty)
        // The default page is shown exactly when there is no data, and it is refreshed only in
        // that state before the early return.
        pageBinding.defaultPage.setVisible(!hasData)
        if (pageBinding.defaultPage.isVisible()) pageBinding.defaultPage.refresh()
        if (!hasData) return

        val entry = responseData!!.league2Entry
        // Computed once for the announcement, empty-announcement and export sections; the season
        // sections call isEntryAdmin again inline.
        val isAdmin = with(LeagueActions) { entry.isEntryAdmin() }
        pageBinding.layoutPtr.setVisible(true)

        // QR code
        pageBinding.scanIm.setVisible(entry.isLeagueMember)
        // Each render rebinds click callbacks with the current entry, so handlers never act on an
        // entry from an older response.
        pageBinding.scanIm.setClickCallback { showQrCode(entry, it) }

        // settings
        pageBinding.settingIm.setVisible(true)
        pageBinding.settingIm.setClickCallback { showSettingsMenu(entry, it) }

        // info
        pageBinding.logoImage.loadImageById(
            entry.league.logoImageId,
            ImageMeta.SizeType._300x300,
            placeholder = this.resources.getDrawable(R.drawable.league_placeholder)
        )
        pageBinding.courseText.setText(entry.league.name)
        pageBinding.tagText.setText(NumberFormatter.formatCount(entry.memberCount))
        pageBinding.setupVideoTv.setClickCallback { playSetupVideo(it) }

        // owner
        val owner = FeedManager.instance.getPlayer(entry.league.adminIds?.getOrNull(0))
        pageBinding.playerAvatar.setPlayer(owner)
        pageBinding.nameText.setText(owner?.name ?: this.getString(R.string.sub_setup_golf_scorecard_item_1_title))
        pageBinding.ownerLayout.setClickCallback { openOwnerProfile(owner, it) }
        pageBinding.addAnnouncementTv.setVisible(isAdmin)
        pageBinding.addAnnouncementTv.setClickCallback { onAddAnnouncementClick(it) }
        // The arrow appears only when the add-announcement action is hidden (non-admins), an owner
        // was found, and the owner is not the current user. This matches the conditions under
        // which openOwnerProfile navigates.
        pageBinding.ownerArrowIm.setVisible(!pageBinding.addAnnouncementTv.isVisible() && owner != null && !UserManager.isMe2(owner.id))

        // description
        val description = entry.league.desc
        pageBinding.descriptionLayout.setVisible(!Strings.isNullOrEmpty(description))
        if (pageBinding.descriptionLayout.isVisible()) {
            pageBinding.statusText.setText(description)
            // Posted so the text has a layout before the ellipsis check; checking immediately
            // would usually see no layout and hide the arrow.
            pageBinding.statusText.post { this.updateDescriptionArrow(pageBinding) }
            pageBinding.descriptionLayout.setClickCallback { this.showDescriptionSheet(pageBinding, description, it) }
        }

        // invite or join
        val confirmText = pageBinding.headerBadge
        // Members get an invite button whose text starts with an "&" placeholder passed together
        // with the invite icon drawable. Non-members get a join button that is forced visible.
        if (entry.isLeagueMember) {
            confirmText.setText(
                withDrawableAmpersand(
                    "&  " + confirmText.getStringFormatted(R.string.common_invite_players),
                    R.drawable.ic_adduser_home
                )
            )
            confirmText.setClickCallback { showInvitePlayers(entry, it) }
        } else {
            confirmText.setText(R.string.action_join)
            confirmText.setVisible(true)
            confirmText.setClickCallback { onJoinClick(entry, it) }
        }

        // current season caption
        val season = entry.currentSeasonEntry?.season
        // With a season the caption has two lines: the styled title, then the season range in a
        // size-14 span. Without a season it is the title alone.
        pageBinding.captionText.setText(
            if (season != null)
                SpannableStringBuilder(
                    this.getString(R.string.league_detail_current)
                        .createTitleText()
                )
                    .append("\n")
                    .append(
                        with(LeagueActions) { season.formatSeasonRange(true) }
                            .applyTextSpan(14)
                    )
            else
                this.getString(R.string.league_detail_current).createTitleText()
        )

        // season menu
        pageBinding.seasonMoreTv.setVisible(entry.seasonCount > 0 || with(LeagueActions) { entry.isEntryAdmin() })
        pageBinding.seasonMoreTv.setClickCallback { showSeasonMenu(entry, season, it) }

        // empty season
        val seasonActive = entry.currentSeasonEntry != null
        val seasonHasPlayers = entry.currentSeasonEntry?.tournamentEntries.sizeOrZero() > 0
        pageBinding.bottomLayout.setVisible(!seasonActive || !seasonHasPlayers)
        if (pageBinding.bottomLayout.isVisible()) {
            pageBinding.arrowImage.setImageResource(R.drawable.ic_league_2_detail_arrow)
            pageBinding.subtitleText.setText(
                if (!seasonActive) R.string.league_detail_create_season_title else R.string.league_detail_create_season_title_active
            )
            // The video subtitle appears only when there is no season. The action button appears
            // only for admins and switches its text, colour and background between "create" and
            // "setup video" depending on seasonActive.
            pageBinding.emptySeasonSubTitleTv.setVisible(!seasonActive)
            pageBinding.emptySeasonSubTitleTv.setClickCallback { playSeasonVideo(it) }
            pageBinding.priceText.setVisible(with(LeagueActions) { entry.isEntryAdmin() })
            pageBinding.priceText.setText(if (!seasonActive) R.string.tournament_create_title else R.string.league_setup_video)
            pageBinding.priceText.setTextColorRes(if (!seasonActive) CommonR.color.book_now else CommonR.color.league_red)
            pageBinding.priceText.setBackgroundResource(if (!seasonActive) R.drawable.bg_league_detail_btn else CommonR.color.f_line)
            // seasonActive is captured as it was at render time, so the click follows the same
            // branch as the button label that was drawn.
            pageBinding.priceText.setClickCallback { onEmptySeasonClick(seasonActive, entry, it) }
        }

        // season
        pageBinding.seasonCardView.setVisible(seasonHasPlayers)
        if (pageBinding.seasonCardView.isVisible()) {
            pageBinding.seasonCardView.bindLeagueSeason(entry)
        }

        // leaderboard
        this.renderLeaderboard(entry)

        // announcement
        val announcement = responseData!!.latestAnnouncement
        // With an announcement, the card is bound and opens it, and its refresh callback reloads
        // the league. Without one, admins instead see the empty-announcement prompt.
        pageBinding.announcementLayout.setVisible(announcement != null)
        if (announcement != null) {
            pageBinding.announcementHistoryTv.setClickCallback { openAnnouncementHistory(it) }
            pageBinding.announcementCardView.bindLeagueAnnouncement(
                announcement,
                entry,
                true,
                4
            ) { this.onAnnouncementRefresh(it) }
            pageBinding.announcementCardView.setClickCallback { openAnnouncement(announcement, it) }
        }

        // empty announcement
        pageBinding.emptyAnnouncementLayout.setVisible(announcement == null && isAdmin)
        if (pageBinding.emptyAnnouncementLayout.isVisible()) {
            pageBinding.addEmptyAnnouncementTv.setClickCallback { onAddAnnouncementEmptyClick(it) }
        }

        // feeds
        if (responseData!!.group != null) {
            val groupId = entry.league.groupId
            // A locally held message for this group takes precedence. Failing that, the cached
            // copy of latestFeed by local id is used, and the raw latestFeed is the last resort.
            // If all are null, members see the empty-feed prompt.
            var feed = FeedManager.instance.getLocalMessageList().firstOrNull { groupId == it.groupId }
            if (feed == null) {
                feed = FeedManager.instance.getMessage(responseData!!.latestFeed?.localMessageId) ?: responseData!!.latestFeed
            }
            pageBinding.feedLayout.setVisible(feed != null)
            pageBinding.emptyFeedLayout.setVisible(feed == null && entry.isLeagueMember)
            if (feed != null) {
                pageBinding.feedEntry.bind(feed)
                pageBinding.feedMoreTv.setVisible(entry.isLeagueMember)
                pageBinding.feedMoreTv.setClickCallback { openTournamentFeed(entry, it) }
            } else if (pageBinding.emptyFeedLayout.isVisible()) {
                pageBinding.addFeedTv.setClickCallback { createFeedPost(entry, it) }
            }
        } else {
            pageBinding.feedLayout.setGoneOrShow(true)
            pageBinding.emptyFeedLayout.setGoneOrShow(true)
        }

        // export
        pageBinding.exportMembersTv.setVisible(isAdmin)
        // The export action is visible and bound only for admins, using the isAdmin value computed
        // at the top of the render.
        pageBinding.exportMembersTv.setClickCallback { onExportMembers(entry, it) }
    }

    private fun showQrCode(entry: League2Entry, view: View?) {
        with(LeagueActions) {
            // Obtains the invitation link asynchronously; shareLeagueQr ignores a null or empty
            // result, so no QR page opens without a link.
            this@League2DetailActivity.getOrCreateInvitationLink(entry.league2Id, { shareLeagueQr(entry, it) })
        }
    }

    private fun shareLeagueQr(entry: League2Entry, url: String?) {
        if (!url.isNullOrEmpty()) {
            StatisticsUtil.trackShowQrCode("league", "league_detail")
            QRCodeActivity.startLeagueInvite(this, entry, url)
        }
    }

    private fun showSettingsMenu(entry: League2Entry, view: View?) {
        val builder = BottomMenuDialog.Builder(this)
        // The summary item is always present; the events report item is added only for public
        // leagues viewed by a non-admin.
        builder.addItem(R.string.action_summary.resString(), icon = R.drawable.ic_summary.loadDrawable()) { this.openLeagueSummary(entry, it) }
        if (LeagueActions.isPublic(entry.league.visibility) && !with(LeagueActions) { entry.isEntryAdmin() }) {
            builder.addIconItemRes(R.string.league_admin_events, R.drawable.ic_table_case.loadDrawable()) { this.openEventsReport(entry, it) }
        }
        builder.show()
    }

    private fun openLeagueSummary(entry: League2Entry, view: View?) {
        League2SummaryActivity.start(this, entry)
    }

    private fun openEventsReport(entry: League2Entry, view: View?) {
        GroupEventsReportActivity.launchForLeague(this, entry.league.id)
    }

    private fun playSetupVideo(view: View?) {
        StatisticsUtil.trackLeagueVideoClick("league_detail_page_button")
        SwingVideoIntroPlayerActivity.start(this, LeagueActions.getSecondaryVideoId(), SwingVideoIntroPlayerActivity.Companion.VideoSource.League_Setup)
    }

    private fun openOwnerProfile(owner: Player?, view: View?) {
        // Opens a profile only for a known owner who is not the current user, the same rule that
        // controls the owner arrow.
        if (owner != null && !UserManager.isMe2(owner.id)) {
            PlayerProfileActivity.startProfileActivity(this, owner.id)
        }
    }

    private fun onAddAnnouncementClick(view: View?) {
        TournamentManager2.showLeagueAnnouncementSheet(
            this,
            this.league2Id
        ) { this.onAnnouncementAdded(it) }
    }

    private fun onAnnouncementAdded(announcement: League2Announcement) {
        this.loadLeague()
    }

    // shows the expand arrow only when the description got ellipsized
    private fun updateDescriptionArrow(pageBinding: MainPageBinding) {
        // Only the last visible line is checked. For example, with maxLines producing 3 lines,
        // line index 2 is tested, and any ellipsized characters there show the arrow. A missing
        // layout counts as 0, so the arrow is hidden.
        val ellipsisCount = pageBinding.statusText.layout?.getEllipsisCount(pageBinding.statusText.lineCount - 1) ?: 0
        pageBinding.descriptionArrowIm.setVisible(ellipsisCount > 0)
    }

    private fun showDescriptionSheet(pageBinding: MainPageBinding, text: String?, view: View?) {
        // The sheet opens only when the arrow is showing, i.e. when the text was truncated; taps
        // on a fully visible description do nothing.
        if (pageBinding.descriptionArrowIm.isVisible()) {
            val pair = DescriptionSheetBinding.inflate(this.layoutInflater).inflateBottomSheet()
            val dialog = pair.first
            val dialogBinding = pair.second
            dialogBinding.confirmTv.setClickCallback { this.dismissSheet(dialog, it) }
            dialogBinding.textView.setText(text)
        }
    }

    private fun dismissSheet(dialog: BottomSheetDialog, view: View?) {
        dialog.dismiss()
    }

    private fun showInvitePlayers(entry: League2Entry, view: View?) {
        TournamentOrLeagueInvitePlayersActivity.startForLeague(this, entry)
    }

    private fun onJoinClick(entry: League2Entry, view: View?) {
        // Joining is sent as an acceptance (true); the page refreshes through the events or
        // lifecycle that follow rather than here.
        LeagueActions.respondToInvitation(entry, this, true)
    }

    private fun showSeasonMenu(entry: League2Entry, season: League2Season?, view: View?) {
        // Labels are added conditionally, so positions differ per user. For example, a non-admin
        // with 2 past seasons and a current season gets [view all, view setup], and an admin
        // without a season gets only [new season].
        val labels = Lists.newArrayList<String>()
        if (entry.seasonCount > 0) labels.add(this.getString(R.string.league_action_view_all))
        if (season != null) labels.add(this.getString(if (with(LeagueActions) { entry.isEntryAdmin() }) R.string.league_action_season_setup else R.string.action_view_setup))
        if (with(LeagueActions) { entry.isEntryAdmin() }) labels.add(this.getString(R.string.league_action_season_new))
        SelectionBottomSheetDialog.showListDialog(this, labels) { dialog, which ->
            this.onSeasonMenuItem(labels, entry, season, dialog, which)
        }
    }

    private fun onSeasonMenuItem(labels: ArrayList<String>, entry: League2Entry, season: League2Season?, dialog: Dialog, which: Int) {
        // Items are identified by comparing label text, not by index, because the index of each
        // option shifts with the conditions above.
        val label = labels[which]
        if (label == this.getString(R.string.league_action_view_all)) {
            League2SeasonTournamentActivity.start(this, entry)
        } else if (label == this.getString(R.string.league_action_season_setup) || label == this.getString(R.string.action_view_setup)) {
            StatisticsUtil.trackOpenLeagueLeaderboardSettings("schedule_settings")
            // The setup labels are only added when season is non-null, so this branch runs only
            // with a season present; the admin flag picks edit or read-only setup.
            SetupLeagueSeasonActivity.launch(this, season!!, with(LeagueActions) { entry.isEntryAdmin() })
        } else if (label == this.getString(R.string.league_action_season_new)) {
            SetupLeagueSeasonActivity.startCreate(this, entry.league)
        }
        // The dialog is dismissed after any choice, including a label that matches no branch.
        dialog.dismiss()
    }

    private fun playSeasonVideo(view: View?) {
        StatisticsUtil.trackLeagueVideoClick("league_detail_page_button")
        SwingVideoIntroPlayerActivity.start(this, LeagueActions.getSecondaryVideoId(), SwingVideoIntroPlayerActivity.Companion.VideoSource.League_Setup)
    }

    private fun onEmptySeasonClick(seasonActive: Boolean, entry: League2Entry, view: View?) {
        if (!seasonActive) {
            SetupLeagueSeasonActivity.startCreate(this, entry.league)
        } else {
            // Reached only when a current season exists, since seasonActive was true at render
            // time.
            LeagueActions.openSeasonSetup(this, entry.league, entry.currentSeasonEntry.season)
        }
    }

    private fun openAnnouncementHistory(view: View?) {
        League2AnnouncementActivity.start(this, this.league2Id)
    }

    private fun onAnnouncementRefresh(announcement: League2Announcement) {
        this.loadLeague()
    }

    private fun openAnnouncement(announcement: League2Announcement, view: View?) {
        League2AnnouncementActivity.start(this, this.league2Id, announcement.id)
    }

    private fun onAddAnnouncementEmptyClick(view: View?) {
        TournamentManager2.showLeagueAnnouncementSheet(
            this,
            this.league2Id
        ) { this.onEmptyAnnouncementAdded(it) }
    }

    private fun onEmptyAnnouncementAdded(announcement: League2Announcement) {
        this.loadLeague()
    }

    private fun openTournamentFeed(entry: League2Entry, view: View?) {
        TournamentFeedActivity.startFromLeague(this, entry.league)
    }

    private fun createFeedPost(entry: League2Entry, view: View?) {
        CreatePostActivity.startWithGroup(this, groupId = entry.league.groupId)
    }

    private fun onExportMembers(entry: League2Entry, view: View?) {
        TournamentManager2.showExportListDialog(this, entry.league2Id)
    }

    private fun renderLeaderboard(e: League2Entry) {
        val pageBinding = this.pageBinding
        // Called only from renderLeague after the null check, so responseData is present here. The
        // section requires both a brief and a current season.
        val brief = this.responseData!!.leaderboard2Brief
        val season = e.currentSeasonEntry?.season
        pageBinding.leaderboardLayout.setVisible(brief != null && season != null)
        if (brief != null && season != null) {
            pageBinding.roundLabel.text = SpannableStringBuilder(
                this.getString(R.string.league_detail_leaderboard)
                    .createTitleText()
            )
                .append("\n")
                .append(
                    with(LeagueActions) { season.formatSeasonRange(true) }
                        .applyTextSpan(14)
                )

            // One debounced listener is shared by the card and every list child, so repeated taps
            // across views open the leaderboard at most once per debounce window.
            val clickListener = object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    Leaderboard2Activity.startWithSeason(this@League2DetailActivity, e.currentSeasonEntry.seasonId)
                }
            }

            pageBinding.contentCard.setOnClickListener(clickListener)
            brief.bindBrief(pageBinding.grossTv, pageBinding.rankingTv, null)
            // The divider and list appear only when the brief has entries; with zero entries, only
            // the gross and ranking summary is bound.
            pageBinding.leaderboardDividerView.setVisible(brief.entries.sizeOrZero() > 0)

            if (brief.entries.sizeOrZero() > 0) {
                // The brief is wrapped as a one-item home-page response filtered to this season,
                // with an empty filter list, so the shared list widget can render it.
                val leaderboard = Lists.newArrayList(brief.toLeaderboard())
                val filter = Leaderboard2Filter.league2(season.id)
                val responseData = GetLeaderboard2HomePageResponseData(leaderboard, filter, Lists.newArrayList<Leaderboard2Filter>())
                responseData.league2Members = brief.league2Members
                pageBinding.leaderboardList.setData(
                    responseData,
                    brief.type,
                    false,
                    if (!this.responseData!!.league2Entry.isLeagueMember) UserManager.getUserId() else null
                )

                // the whole list opens the leaderboard, so every child view gets the same listener
                pageBinding.leaderboardList.post {
                    this.collectViewTree(pageBinding.leaderboardList).forEach {
                        it.setOnClickListener(clickListener)
                    }
                }
            }

            pageBinding.name.setText(R.string.club_hint_enter_name)
        }
    }

    companion object {
        /**
         * launch and openDetail are plain aliases of start with the same parameters.
         */
        fun launch(activity: BaseActivity, league2Id: League2Id, source: String?) = start(activity, league2Id, source)

        fun openDetail(activity: BaseActivity, league2Id: League2Id, source: String?) = start(activity, league2Id, source)

        @JvmStatic
        fun start(activity: BaseActivity, league2Id: League2Id, source: String? = null) {
            // A page-open event is tracked only when a non-empty source is given; the default null
            // source skips tracking.
            if (!Strings.isNullOrEmpty(source)) {
                StatisticsUtil.trackOpenLeaguePage(source)
            }

            val intent = Intent(activity, League2DetailActivity::class.java)
            // The key must match readLeagueIdExtra, which casts this extra back to League2Id.
            intent.putExtra("LEAGUE2_ID", league2Id)
            activity.startActivity(intent)
        }
    }
}
