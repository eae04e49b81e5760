/*
 * Shows the user's notification center: a pull-to-refresh, load-more list of notifications with a
 * permission and task-checklist panel, and routes each tap or inline button to the matching screen
 * or server action. Notifications are fetched through RequestMerger with a shared executor that
 * first prefetches club briefs for tournament courses. The results are applied by listener objects
 * outside the fragment, which reach the adapter, panel binding, cursor and task-list flag through
 * companion accessors. Every handled tap or button press ends by marking the item read locally and
 * then on the server. Many actions refetch the whole list afterwards, so list state always comes
 * back from a fresh first-page fetch.
 */
package com.raldalin.i8birdies.notification

import adapter.NotificationActionHelper
import notification.adapter.NotificationAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.lifecycle.ViewBindingProvider
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.notification.Notification
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeDrillRequestData
import com.selvoza.golf.common.bean.request.notification.GetNotificationsRequestData
import com.selvoza.golf.common.bean.request.notification.GetNotificationsResponseData
import com.selvoza.golf.common.bean.request.notification.MarkNotificationAsReadRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.prefetchClubBriefs
import com.raldalin.i8birdies.api.startRequest
import com.raldalin.i8birdies.community.activity.FriendsActivity
import com.raldalin.i8birdies.community.activity.GroupInvitationsActivity
import com.raldalin.i8birdies.deeplink.DeepLinkHelper
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.events.GroupEventsHomeActivity
import com.raldalin.i8birdies.feed.activity.FeedDetailActivity
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachActivity
import com.raldalin.i8birdies.improve.aicoach.swinglibrary.SwingHistoryActivity
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.league2.League2AnnouncementActivity
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.activity.PremiumInfoActivity
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scheduler.UpcomingEventListActivity
import com.raldalin.i8birdies.school.arena.ArenaGroupController
import com.raldalin.i8birdies.school.coach.CoachConnection
import com.raldalin.i8birdies.school.coach.CoachProfileActivity
import com.raldalin.i8birdies.school.coach.StudentSwingReviewActivity
import com.raldalin.i8birdies.school.coach.SwingReviewDetailActivity
import com.raldalin.i8birdies.school.feedback.HomeworkVideoPlayerActivity
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.tournament2.TournamentAnnouncementActivity
import com.raldalin.i8birdies.tournament2.TournamentDetailActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.TournamentInviteDialog
import com.raldalin.i8birdies.tournament2.acceptTournament
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.view.SegmentView2
import app.ui.binding.RecyclerRefreshBinding as FragmentNotificationBinding
import app.ui.binding.PermissionTaskBinding
import com.selvoza.framework.event.EventBus
import app.event.EventBus2 as EventDispatcher
import app.view.setVisibleOrGone
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import titlebar.TitlebarItem

class NotificationFragment : BaseFragment(), ViewBindingProvider<FragmentNotificationBinding> {

    /**
     * Static helpers callable without a fragment instance, plus accessors that the out-of-fragment
     * request listeners use to reach private state.
     */
    companion object {

        /**
         * Broadcasts that every notification of one type is read; the event name and bundle key
         * match the ones the subscription in initViews reads back before calling
         * adapter.markTypeRead.
         */
        fun markTypeAsRead(type: Notification.Type) {
            val bundle = Bundle()
            bundle.putSerializable(
                "EVENT_BUNDLE_NOTIFICATION_TYPE",
                type
            )
            EventDispatcher.instance.postWithBundle(
                "EVENT_ALL_TYPE_NOTIFICATION_HAS_READ",
                bundle
            )
        }

        /**
         * Shortcut used for the group-invitation type, so callers need not know the event or
         * bundle keys.
         */
        fun markGroupInvitationsAsRead() {
            markTypeAsRead(Notification.Type.GROUP_INVITATION)
        }

        // Access for the request listeners, which live outside the fragment.

        fun peekAdapter(fragment: NotificationFragment) = fragment.adapter

        /**
         * Exposes the permission/task panel binding, not the list binding returned by
         * createBinding.
         */
        fun peekBinding(fragment: NotificationFragment) = fragment.binding3

        /**
         * The cursor stored here is what loadMoreNotifications sends to request the next page; a
         * null cursor is passed through unchanged.
         */
        fun setLastCursor(fragment: NotificationFragment, cursor: String?) {
            fragment.lastCursor = cursor
        }

        /**
         * The stored flag is what onResume and the profile-related event subscription pass to
         * taskCheckList.refresh.
         */
        fun setTaskListVisible(fragment: NotificationFragment, visible: Boolean) {
            fragment.taskListVisible = visible
        }

        fun getTaskListVisible(fragment: NotificationFragment): Boolean = fragment.taskListVisible
    }

    /**
     * Inflated lazily from the fragment's layoutInflater with no parent, on the first access from
     * onInitialize, onResume or a listener.
     */
    private val binding3 by lazy { PermissionTaskBinding.inflate(layoutInflater) }

    /** The loading dialog shown while an invitation is accepted or declined. */
    private val dialogProgress by lazy { (requireActivity() as BaseActivity).createLoadingHint() }
    /**
     * Kept as a field because onTitlebarItemClick compares by identity against this exact instance
     * handed to setTitleWithItems.
     */
    private val subscribeTitlebarItem = TitlebarItem.fromIcon(ResourceIds.notificationSettings)

    // Prefetches the club briefs of the tournament courses referenced by the loaded notifications.
    private val requestExecutor = ApiRequest.ApiRequestExecutor { request ->
        val response = ApiRequestClient.send(request)
        // A null response payload skips prefetching but still returns the response, so the
        // listener always receives it.
        val data = response.apiResponseData as GetNotificationsResponseData?
        if (null != data) {
            // For each notification with a tournament entry, takes the club of the course for the
            // round to play; getOrNull turns an out-of-range index (for example index 2 with only
            // two played courses) into null, and mapNotNull drops it along with entries that have
            // no club.
            data.notifications?.let { list ->
                list.mapNotNull { notification ->
                    notification.tournamentEntry?.let { tournamentEntry ->
                        TournamentEntryHelper.getPlayedCourses(tournamentEntry)
                            .getOrNull(TournamentEntryHelper.getRoundIndexForPlay(tournamentEntry))
                            ?.clubId
                    }
                }.let { it.prefetchClubBriefs() }
            }
        }
        // The response is returned unchanged so the submitted listener sees the same result it
        // would without this executor.
        response
    }
    /**
     * Created on first access in initViews, so the activity referenced by tActivity must be
     * available then.
     */
    val adapter by lazy { NotificationAdapter(tActivity) }

    /** The host activity; only read while the fragment is attached. */
    private val mActivity get() = requireActivity() as BaseActivity

    /**
     * Returns true only for the types listed below and false for every other type, including a
     * null type.
     */
    fun Notification.isTournamentNotification(): Boolean {
        return when (type) {
            Notification.Type.SCRATCHCARD_UPDATED -> true
            Notification.Type.TRAVEL_PACKAGE_RESERVED_SUCCESSFULLY -> true
            Notification.Type.TRAVEL_PACKAGE_EXPIRE_NOTIFICATION -> true
            Notification.Type.MERCHANDISE_NEW_ORDER -> true
            Notification.Type.MERCHANDISE_SHIPMENT_CONFIRM -> true
            Notification.Type.MERCHANDISE_REFUND_REQUEST -> true
            Notification.Type.MERCHANDISE_REFUND_CONFIRM -> true
            Notification.Type.MERCHANDISE_REFUND_REJECT -> true
            Notification.Type.TEACHING_PRO_LESSON_TOPIC_UPDATE -> true
            Notification.Type.TEACHING_PRO_LESSON_UPDATE -> true
            Notification.Type.TEACHING_PRO_LESSON_COMPLETED -> true
            Notification.Type.NEW_LEAGUE_INVITATION -> true
            Notification.Type.NEW_LEAGUE_MEMBER -> true
            Notification.Type.LEAGUE_MEMBER_REFUNDED -> true
            Notification.Type.LEAGUE_MEMBER_DELETED -> true
            Notification.Type.NEW_LEAGUE_ANNOUNCEMENT -> true
            Notification.Type.INVITEE_REGISTERED -> true
            Notification.Type.RESEND_REFERRAL -> true
            Notification.Type.PREMIUM_PROMO_CODE_EXPIRED -> true
            else -> false
        }
    }

    /**
     * Paging cursor for the next page; written by the request listeners through setLastCursor and
     * read by loadMoreNotifications.
     */
    var lastCursor: String? = null
    /**
     * Starts true and changes only through setTaskListVisible, called by the listeners.
     */
    private var taskListVisible = true

    /**
     * The base handler runs first for every item; only the settings icon opens the subscription
     * screen, tagged with the notification-center source.
     */
    override fun onTitlebarItemClick(titlebarItem: TitlebarItem) {
        super.onTitlebarItemClick(titlebarItem)
        if (titlebarItem === subscribeTitlebarItem) {
            NotificationSubscribeActivity.open(tActivity, "notification_center")
        }
    }

    /**
     * Reacts only to the new-notification event registered through subscribeEvent in initViews, by
     * refetching the first page; other events are ignored.
     */
    override fun onEvent(event: String?, extra: Bundle?) {
        when (event) {
            "EVENT_NOTIFICATION_CENTER_NEW" -> {
                fetchNotifications()
            }
        }
    }

    /**
     * Refetches only when the stored unread count is positive, then posts the clear event;
     * onInitialize resets that count to 0, so a resume without a new count since then does no
     * fetch.
     */
    override fun onResume() {
        super.onResume()
        if (SharedPreferencesManager.instance.getLong(UserManager.notificationUnreadCountPref) > 0L) {
            fetchNotifications()
            EventDispatcher.instance.post("EVENT_NOTIFICATION_CENTER_CLEAR")
        }
        // The permission view is shown only while notifications are disabled for the app and is
        // re-checked on each resume, so enabling them in system settings hides it on return.
        binding3.permissionView.setVisibleOrGone(!PermissionUtils.areNotificationsEnabled(mActivity))
        binding3.taskCheckList.refresh(taskListVisible)
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
        binding3.permissionView.configure(105, this)
        binding3.permissionView.hideTopView()
        setTitleWithItems(
            ProcessUtils.getApplication().getString(StringIds.notificationCenter),
            TitlebarItem.DEFAULT,
            subscribeTitlebarItem
        )
        setTitlebarStyle(TitlebarStyle.WHITE)
        // Opening the center resets the stored unread count, which is the value onResume later
        // compares against 0.
        SharedPreferencesManager.instance.put(UserManager.notificationUnreadCountPref, 0L)
        // Any of these profile, following, bag or target updates only refreshes the task
        // checklist, using the current task-list flag; the notification list is not refetched.
        EventBus.subscribe(
            this,
            arrayOf(
                "EVENT_MY_NAMECARD_UPDATED",
                "EVENT_FOLLOWING_USERS_UPDATED",
                "golf_bag_update",
                "EVENT_USER_TARGET_UPDATED"
            )
        ) {
            binding3.taskCheckList.refresh(taskListVisible)
        }
    }

    /**
     * Wires the list, its click handlers and event subscriptions, then starts the first fetch once
     * the adapter is attached.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        binding.refreshLayout.setEnableLoadMore(true)
        // Refresh always restarts from the first page via fetchNotifications, while load-more
        // continues from lastCursor.
        binding.refreshLayout.setOnRefreshListener { fetchNotifications() }
        binding.refreshLayout.setOnLoadMoreListener { loadMoreNotifications() }
        // Retry shows the loading state first, then asks the refresh layout to refresh.
        binding.defaultView.setRetryHandler {
            binding.defaultView.showLoading()
            binding.refreshLayout.autoRefresh()
        }
        // A plain row tap goes through the same routing as some inline buttons, so all
        // type-specific navigation lives in handleNotificationClick.
        adapter.setOnItemClickListener { notification: Notification, _ ->
            handleNotificationClick(notification)
        }
        // Left button: declines or rejects the pending invitation for each invitation type, and
        // for three informational types behaves like a row tap; the item is marked read after the
        // branch whatever the type.
        adapter.setLeftClickListener { notification: Notification ->
            when (notification.type) {
                // Tracked as a not-accepted friend request before the decline call; with no
                // originator id nothing is sent but the item is still marked read.
                Notification.Type.FRIEND_INVITATION -> {
                    StatisticsUtil.trackAcceptFriendRequest("notification_center", false)
                    notification.originatorId?.let { userId ->
                        NotificationActionHelper.declineFriend(userId, dialogProgress) {
                            fetchNotifications()
                        }
                    }
                }

                // The last tracking flag is false when the following-id list is null, and
                // otherwise tells whether the sender is followed.
                Notification.Type.NEW_ROUND -> {
                    StatisticsUtil.trackRoundInvitationAction(
                        "notification_center",
                        notification.tournamentId != null,
                        false,
                        PlayerManager.instance.followingIds?.contains(notification.originatorId)
                            ?: false
                    )
                    // After the decline completes, the list is refetched and the round's pending
                    // push message is dropped from the home screen.
                    notification.localRoundId?.let { roundId ->
                        NotificationActionHelper.declineRound(roundId, dialogProgress) {
                            fetchNotifications()
                            HomeActivity.removeRoundPushMessage(notification.localRoundId)
                        }
                    }
                }

                // Logs a not_join action, flagged as a league tournament when the notification
                // carries a league id.
                Notification.Type.TOURNAMENT_INVITATION -> {
                    StatisticsUtil.logEvent(
                        "action_on_tournament_invitation",
                        Bundle().apply {
                            putString(
                                "source",
                                "notification_center"
                            )
                            putString("action", "not_join")
                            putBoolean(
                                "is_league_tournament",
                                notification.leagueId != null
                            )
                        }
                    )
                    // After a successful decline, the invite dialog is shown with the
                    // notification's entry before the list is refetched.
                    notification.tournamentEntry?.let {
                        NotificationActionHelper.declineTournament(it, dialogProgress) {
                            TournamentInviteDialog.show(notification.tournamentEntry)
                            fetchNotifications()
                        }
                    }
                }

                // Declines using the group and originator ids as given, with no null check here,
                // then refetches.
                Notification.Type.NEW_GOLF_ARENA_GROUP_INVITATION -> {
                    ArenaGroupController.declineInvitation(
                        notification.golfArenaGroupId,
                        notification.originatorId,
                        dialogProgress
                    ) { fetchNotifications() }
                }

                // Passes false as the second argument where the right-hand button leaves it out,
                // and uses progressIndicator rather than dialogProgress; on completion the
                // matching coach-link push message is removed.
                Notification.Type.COACH_LINK_INVITATION -> {
                    with(CoachConnection) {
                        connectAsCoach(
                            notification.originatorId,
                            false,
                            this@NotificationFragment.progressIndicator
                        ) {
                            fetchNotifications()
                            HomeActivity.removePushMessage(
                                CoachConnection.findCoachLinkInvitation(
                                    notification.originatorId
                                )
                            )
                        }
                    }

                }

                // Student-side counterpart of the coach-link branch: the same false argument and
                // progressIndicator, removing the matching coach-invitation push message.
                Notification.Type.COACH_CONNECTION_INVITATION -> {
                    with(CoachConnection) {
                        connectAsStudent(
                            notification.originatorId, false, this@NotificationFragment.progressIndicator
                        ) {
                            fetchNotifications()
                            HomeActivity.removePushMessage(
                                CoachConnection.findCoachInvitation(notification.originatorId)
                            )
                        }
                    }
                }

                // These three types have no decline action, so the left button just opens them
                // like a row tap.
                Notification.Type.PROMOTE_CONFIRM_SHOT_LOCATIONS_AND_STICKS -> handleNotificationClick(
                    notification
                )
                Notification.Type.WELCOME_TO_18BIRDIES -> handleNotificationClick(notification)
                Notification.Type.FRIEND_ACCEPTED -> handleNotificationClick(notification)
                else -> {}
            }
            // Runs for every type, including the else branch, and again after
            // handleNotificationClick for the three delegating types.
            markNotificationAsRead(notification)
        }
        // Right button: accepts the invitation for each invitation type and then opens the related
        // screen where one exists; every type is marked read afterwards.
        adapter.setRightClickListener { notification: Notification ->
            when (notification.type) {
                Notification.Type.FRIEND_INVITATION -> {
                    StatisticsUtil.trackAcceptFriendRequest("notification_center", true)
                    notification.originatorId?.let { userId ->
                        NotificationActionHelper.acceptFriend(userId, dialogProgress) {
                            fetchNotifications()
                        }
                    }
                }

                Notification.Type.NEW_ROUND -> {
                    StatisticsUtil.trackRoundInvitationAction(
                        "notification_center",
                        notification.tournamentId != null,
                        true,
                        PlayerManager.instance.followingIds?.contains(notification.originatorId)
                            ?: false
                    )
                    // Accepting a round passes the tournament id along, and on success refetches,
                    // drops the round push and opens scoring for that local round.
                    notification.localRoundId?.let { roundId ->
                        NotificationActionHelper.acceptRound(
                            roundId,
                            dialogProgress,
                            notification.tournamentId
                        ) {
                            fetchNotifications()
                            HomeActivity.removeRoundPushMessage(notification.localRoundId)
                            // The cast assumes tActivity is a BaseActivity, as the other
                            // navigation calls here also do.
                            ScoringActivity.launch(tActivity as BaseActivity, notification.localRoundId)
                        }
                    }
                }

                Notification.Type.TOURNAMENT_INVITATION -> {
                    StatisticsUtil.logEvent(
                        "action_on_tournament_invitation",
                        Bundle().apply {
                            putString(
                                "source",
                                "notification_center"
                            )
                            putString("action", "join")
                            putBoolean(
                                "is_league_tournament",
                                notification.leagueId != null
                            )
                        }
                    )
                    // Accepting runs through the BaseActivity extension; its callback argument is
                    // ignored and the invite dialog is shown with the same entry before
                    // refetching.
                    notification.tournamentEntry?.let {
                        (tActivity as BaseActivity).acceptTournament(it) { _ ->
                            TournamentInviteDialog.show(it)
                            fetchNotifications()
                        }
                    }
                }

                Notification.Type.NEW_GOLF_ARENA_GROUP_INVITATION -> {
                    // requireActivity throws if the fragment is detached. The callback below uses
                    // the activity captured here.
                    val activity = requireActivity()
                    ArenaGroupController.joinGroupFromInvite(
                        activity,
                        notification.golfArenaGroupId,
                        notification.originatorId,
                        dialogProgress
                    ) { shouldGo ->
                        fetchNotifications()
                        // The list is refetched whether or not joining says to navigate; only a
                        // true result opens the arena screen for that group.
                        if (shouldGo) {
                            ArenaGroupController.startArenaActivity(
                                activity,
                                notification.golfArenaGroupId
                            )
                        }
                    }
                }

                // Accept form of the coach-link call: the second argument is left at its default
                // and the push message is removed the same way as on decline.
                Notification.Type.COACH_LINK_INVITATION -> {
                    with(CoachConnection) {
                        connectAsCoach(
                            notification.originatorId,
                            loadingHint = this@NotificationFragment.progressIndicator
                        ) {
                            fetchNotifications()
                            HomeActivity.removePushMessage(
                                CoachConnection.findCoachLinkInvitation(
                                    notification.originatorId
                                )
                            )
                        }
                    }

                }

                // Accept form of the student connection, relying on the default for the omitted
                // argument.
                Notification.Type.COACH_CONNECTION_INVITATION -> {
                    with(CoachConnection) {
                        connectAsStudent(
                            notification.originatorId, loadingHint = this@NotificationFragment.progressIndicator
                        ) {
                            fetchNotifications()
                            HomeActivity.removePushMessage(
                                CoachConnection.findCoachInvitation(notification.originatorId)
                            )
                        }
                    }

                }

                else -> {}
            }
            // Marked read after every right-button press, whether or not the type matched a
            // branch.
            markNotificationAsRead(notification)
        }
        // The layout manager and adapter are set before the first fetch so listener results have a
        // list to fill.
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
        fetchNotifications()
        // The bundle must carry a type under this key; it is read with the compatibility helper
        // and handed to adapter.markTypeRead.
        EventBus.subscribe(this, "EVENT_ALL_TYPE_NOTIFICATION_HAS_READ") { bundle ->
            val type = AppUtil.getSerializableCompat(bundle, "EVENT_BUNDLE_NOTIFICATION_TYPE") as Notification.Type?
            adapter.markTypeRead(type!!)
        }
        // Any round update refetches the first page, so accepted or declined round invitations
        // disappear from the list.
        EventBus.subscribe(this, "EVENT_ROUND_UPDATED") {
            fetchNotifications()
        }
        // Registers the event that onEvent answers with a refetch.
        subscribeEvent("EVENT_NOTIFICATION_CENTER_NEW")

        setIgnoredViewIds(ViewIds.notificationList)
    }

    /**
     * Supplies the list binding exposed as binding; the panel binding3 is inflated separately.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): androidx.viewbinding.ViewBinding {
        return FragmentNotificationBinding.inflate(inflater, parent, false)
    }

    /**
     * Routes a notification to its screen by type, then marks it read; types not listed open
     * nothing but are still marked read.
     */
    private fun handleNotificationClick(notification: Notification) {
        // The returned flag is used only by the shot-location promotion branch, to choose between
        // summary and scoring.
        val isReturnLastPage = adapter.markAsReadIfPending(notification)
        StatisticsUtil.trackNotificationClick(notification)
        when (notification.type) {
            Notification.Type.GROUP_INVITATION -> {
                GroupInvitationsActivity.start(tActivity)
            }

            Notification.Type.MESSAGE_REPLIED_FOR_REPLIERS,
            Notification.Type.MESSAGE_REPLIED,
            Notification.Type.MESSAGE_LIKED,
            Notification.Type.MESSAGE_MENTIONED,
            Notification.Type.REPLY_MENTIONED,
            Notification.Type.REPLY_REPLY_MENTIONED,
            Notification.Type.REPLY_REPLIED,
            Notification.Type.REPLYREPLY_REPLIED,
            Notification.Type.REPLY_LIKED,
            Notification.Type.REPLY_REPLY_LIKED,
            Notification.Type.MESSAGE_FORWARDED -> {
                FeedDetailActivity.startWithReply(
                    tActivity,
                    notification.messageId,
                    notification.replyId
                )
            }

            // These types mark the row read before opening the sender's profile, and the source
            // extra is written onto the host activity's intent, not onto the profile launch.
            Notification.Type.FRIEND_INVITATION,
            Notification.Type.FRIEND_ACCEPTED,
            Notification.Type.COACH_LINK_INVITATION,
            Notification.Type.COACH_CONNECTION_INVITATION -> {
                adapter.markItemRead(notification)
                mActivity.intent.putExtra(
                    "EXTRA_NAME_VIEW_PROFILE_SOURCE",
                    "notification_center"
                )
                PlayerProfileActivity.startProfileActivity(
                    tActivity,
                    notification.originatorId
                )
            }

            Notification.Type.FRIEND_ROUND_STARTED,
            Notification.Type.FRIEND_ROUND_FINISHED -> {
                FeedDetailActivity.startWithOptions(
                    mActivity,
                    notification.messageId,
                    null,
                    false,
                    false,
                    true
                )
            }

            // Opens the tournament section of group events and then the tournament detail, started
            // second for the given tournament id.
            Notification.Type.TOURNAMENT_INVITATION,
            Notification.Type.TOURNAMENT_INVITATION_FROM_ENTERPRISE -> {
                GroupEventsHomeActivity.startIntent(
                    tActivity as BaseActivity,
                    GroupEventType.Tournament,
                    "notification_center"
                )
                TournamentDetailActivity.start(tActivity as BaseActivity, notification.tournamentId)
            }

            Notification.Type.TOURNAMENT_CUTLINE_CONFIRMED -> {
                TournamentDetailActivity.start(tActivity as BaseActivity, notification.tournamentId)
            }

            Notification.Type.NEW_TOURNAMENT_ANNOUNCEMENT -> {
                // Nothing opens when the notification has no announcement object; the announcement
                // supplies both ids.
                notification.tournamentAnnouncement?.let { announcement ->
                    TournamentAnnouncementActivity.launch(
                        tActivity as BaseActivity,
                        announcement.tournamentId,
                        announcement.id
                    )
                }
            }

            Notification.Type.NEW_PLAYER_JOINED_TOURNAMENT -> TournamentDetailActivity.start(
                tActivity as BaseActivity,
                notification.tournamentId
            )

            Notification.Type.NEW_TOURNAMENT_GROUP_MESSAGE_POST_BY_ADMIN -> {
                FeedDetailActivity.start(tActivity, notification.messageId)
            }

            Notification.Type.TOURNAMENT_FINISHED -> {
                Leaderboard2Activity.startWithTournament(tActivity as BaseActivity, notification.tournamentId)
            }

            Notification.Type.NEW_LEAGUE2_INVITATION -> {
                GroupEventsHomeActivity.startIntent(
                    tActivity as BaseActivity,
                    GroupEventType.League,
                    "notification_center"
                )
            }

            Notification.Type.NEW_LEAGUE2_ANNOUNCEMENT -> {
                notification.league2Announcement?.let { announcement ->
                    League2AnnouncementActivity.launch(
                        tActivity as BaseActivity,
                        announcement.league2Id,
                        announcement.id
                    )
                }
            }

            Notification.Type.NEW_SCHEDULED_ROUND,
            Notification.Type.NEW_PLAYER_JOINED_SCHEDULED_ROUND,
            Notification.Type.SCHEDULED_ROUND_DELETED,
            Notification.Type.SCHEDULED_ROUND_UPDATED -> {
                // Without a scheduled-round id no screen opens, though the item is still marked
                // read below.
                notification.scheduledRoundId?.let { roundId ->
                    UpcomingEventListActivity.start(tActivity as BaseActivity, roundId)
                }
            }

            Notification.Type.NEW_HOMEWORK,
            Notification.Type.NEW_HOMEWORK_FEEDBACK -> {
                HomeworkVideoPlayerActivity.launchForHomeworkId(tActivity as BaseActivity, notification.homeworkId)
            }

            // Fetches the practice drill first and leaves navigation to GoToActivityListener, with
            // dialogProgress shown while the request runs.
            Notification.Type.NEW_COACH_ASSIGNMENT -> {
                val request = CommonApiRequestUtil.createRequest(
                    GetPracticeDrillRequestData(notification.practiceDrillId)
                )
                // Clearing the executor skips the club-brief prefetch, which only applies to
                // notification list responses.
                request.setApiRequestExecutor(null)
                RequestMerger.instance.submit(
                    request,
                    GoToActivityListener(lifecycle, dialogProgress, this)
                )
            }

            Notification.Type.COACH_LINKED -> HomeActivity.startSchoolTab(tActivity as BaseActivity)
            // Coaches, and users who are themselves the originator, go to the school tab; every
            // other user sees the originator's coach profile.
            Notification.Type.COACH_CONNECTION_CONNECTED -> {
                val me = UserManager.instance
                if (me.isCoach || notification.originatorId == me.userId) {
                    HomeActivity.startSchoolTab(tActivity as BaseActivity)
                } else {
                    CoachProfileActivity.startWithCoach(tActivity as BaseActivity, notification.originatorId)
                }
            }

            Notification.Type.SWING_REVIEW_NEW_FEEDBACK -> {
                SwingReviewDetailActivity.launchFromIds(
                    tActivity as BaseActivity,
                    notification.swingReviewId,
                    notification.swingVideoFeedbackId
                )
            }

            Notification.Type.SWING_REVIEW_REJECTED_BY_REVIEWER -> {
                StudentSwingReviewActivity.start(tActivity as BaseActivity)
            }

            // True from markAsReadIfPending opens the round summary; false reopens scoring for the
            // same local round.
            Notification.Type.PROMOTE_CONFIRM_SHOT_LOCATIONS_AND_STICKS -> {
                if (isReturnLastPage) {
                    SummaryActivity.start(tActivity as BaseActivity, notification.localRoundId)
                } else {
                    ScoringActivity.launch(tActivity as BaseActivity, notification.localRoundId)
                }
            }

            Notification.Type.NEW_ROUND -> {
                ScoringActivity.launch(tActivity as BaseActivity, notification.localRoundId)
            }

            // The summary's static context name is set before each start so the summary sees the
            // notification-center source.
            Notification.Type.SCORING_CHANGED,
            Notification.Type.ROUND_HANDICAP_UPDATED -> {
                SummaryActivity.contextName = "notification_center"
                SummaryActivity.start(tActivity as BaseActivity, notification.localRoundId)
            }

            Notification.Type.ROUND_FOLLOWED,
            Notification.Type.FOLLOWED_ROUND_FINISHED -> {
                SummaryActivity.contextName = "notification_center"
                SummaryActivity.start(
                    tActivity as BaseActivity,
                    notification.localRoundId,
                    notification.originatorId,
                    notification.messageId
                )
            }

            Notification.Type.WELCOME_TO_18BIRDIES -> {
                FriendsActivity.startWithSegment(
                    tActivity,
                    SegmentView2.Segment.right
                )
            }

            // Starts the coach screen, posts the homework-list update, then starts swing history,
            // in that order.
            Notification.Type.PRACTICE_TRANSFERRED -> {
                AiCoachActivity.start(tActivity as BaseActivity, "others")
                EventDispatcher.instance.post("EVENT_HOME_WORK_LIST_UPDATED")
                SwingHistoryActivity.launch(tActivity as BaseActivity)
            }

            // A missing deep link opens nothing, but the type-wide read broadcast is still sent.
            Notification.Type.SCRATCHCARD_UPDATED -> {
                notification.deepLinking?.let {
                    DeepLinkHelper.instance.openLinkWithOptions(tActivity, it, true)
                }
                // Broadcasts that all notifications of this type are read, not only the tapped
                // one.
                markTypeAsRead(notification.type)
            }

            Notification.Type.PREMIUM_ENDING_REMINDER -> {
                PremiumInfoActivity.showSubscriptionDialog(
                    tActivity as BaseActivity,
                    notification.reminderExpireTimestamp
                )
            }

            else -> {}
        }

        markNotificationAsRead(notification)
    }

    /**
     * Requests the page after lastCursor through the same prefetching executor; a null lastCursor
     * is sent as is.
     */
    private fun loadMoreNotifications() {
        val request = CommonApiRequestUtil.createRequest(GetNotificationsRequestData(lastCursor))
        request.setApiRequestExecutor(requestExecutor)
        RequestMerger.instance
            .submit(request, LoadMoreNotificationsListener(lifecycle, null, this, this))
    }

    /**
     * Always requests the first page, with no cursor, and asks the server to include round data.
     */
    private fun fetchNotifications() {
        val data = GetNotificationsRequestData()
        data.setNeedHasRound(true)
        val request = CommonApiRequestUtil.createRequest(data)
        request.setApiRequestExecutor(requestExecutor)
        RequestMerger.instance
            .submit(request, FetchNotificationsListener(lifecycle, null, this, this))
    }

    /**
     * Updates the adapter first so the row changes at once, then sends the read request for this
     * notification id.
     */
    private fun markNotificationAsRead(notification: Notification) {
        adapter.markItemRead(notification)
        val request = MarkNotificationAsReadRequestData(notification.id)
        // Started without a result handler here, so the local read state stays even if the request
        // fails.
        request.startRequest()
    }

}
