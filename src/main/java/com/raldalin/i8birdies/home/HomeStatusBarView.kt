/*
 * Shows the home screen's five-tab navigation bar and, above it, a strip for a playing round, a
 * tournament entry or a scheduled round that is ready to start. refreshStatusBar chooses the
 * content in a fixed priority: playing round first, then tournament, then scheduled round. It also
 * sets the click handlers, the profile tab's avatar, and the bar's background and elevation. It
 * then posts EVENT_HOME_STATUS_CHANGED. initView registers the view on EventBus2 and unregisters
 * it at the activity's onDestroy, and onEvent calls refreshStatusBar again for the events it
 * handles.
 */
package com.raldalin.i8birdies.home

import app.view.findActivity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener
import com.google.common.collect.Lists
import com.selvoza.framework.applyPadding
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setHeight
import app.view.setVisible
import com.selvoza.framework.setWidth
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.Gender
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scheduler.ScheduledRoundHelper
import com.raldalin.i8birdies.scoring.getRound
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.BaseLinearLayout
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import com.raldalin.i8birdies.view.tab.DefTabItem
import app.ui.binding.HomeNavigationBinding
import app.event.EventBus2
import app.lifecycle.ActivityTracker
import app.dialog3.toPixels
import app.playing.PlayingManager
import app.view.dpToPx
import app.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.TimeZone

class HomeStatusBarView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseLinearLayout(context, attrs, defStyleAttr), EventBus2.EventListener {
    val TAG = "HomeStatusBarView"
    private lateinit var binding: HomeNavigationBinding
    /**
     * Resolved once, at construction, with a hard cast, so the view must be hosted by an
     * OverlayTrackingActivity; it is used to open tournaments, start scheduled rounds and show
     * alerts.
     */
    val activity = findActivity(context) as OverlayTrackingActivity
    /**
     * Local id of the round last bound by refreshStatusBar, or null when none was bound. onEvent
     * compares it with a pushed deletion event's round id before showing an alert.
     */
    private var localRoundId: LocalRoundId? = null

	override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = HomeNavigationBinding.inflate(inflaterOf(), this, true)
        // Holds every AppEvent name plus seven string events; the same list is kept for onDestroy
        // so exactly the registered events are unregistered.
        val events: MutableList<String> = Lists.newArrayList()
		events.addAll(AppEvent.values().map { it.name })
		events.add("EVENT_SCORING_REMOVED_FROM_TOURNAMENT")
		events.add("EVENT_ROUND_DELETED_BY_TAKE_OVER")
		events.add("EVENT_ROUND_DELETED")
		events.add("EVENT_ROUND_UPDATED")
		events.add("EVENT_PLAYING_ROUND_UPDATED")
		events.add("EVENT_NEW_TOURNAMENT_UPDATE")
		events.add("EVENT_TORNAMENT")
        for (event in events) {
			EventBus2.instance.register(event, this)
        }
        // Released when the activity is destroyed, so the bus keeps neither this view nor its activity.
        (findActivity(context) as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                for (event in events) EventBus2.instance.unregister(event, this@HomeStatusBarView)
            }
        })
        initTabItems()
    }

    /**
     * Returns 0 when no strip is shown. Otherwise the strip's size is 90 when the round status is
     * visible, 60 for the tournament layout, and 110 for the scheduled round with its shadow,
     * converted by toPixels; for example, a tournament-only strip gives 60.toPixels().
     */
    val contentViewHeight: Int
        get() {
            if (!hasActiveContent()) {
                return 0
            }
            val optionShadowHeight = 110
            val viewHeight = if (binding.roundStatusView.isVisible) 90 else if (binding.tournamentInfoLayout.isVisible) 60 else optionShadowHeight
            return viewHeight.toPixels()
        }

    fun hasNoActiveContent(): Boolean = !hasActiveContent()

    /**
     * True when any of the three strips is visible; contentViewHeight, the background choice and
     * hasNoActiveContent all depend on this.
     */
    fun hasActiveContent(): Boolean {
        return binding.roundStatusView.isVisible || binding.tournamentInfoLayout.isVisible || binding.scheduledRoundLayout.isVisible
    }

    /**
     * Tabs get indices 0 to 4 in the order added. The profile tab, index 4, uses one icon for both
     * states because updateProfileTabIcon replaces it with the user's avatar when it is not
     * selected.
     */
    private fun initTabItems() {
        val tabItemEntities = ArrayList<DefTabItem>()
        tabItemEntities.add(DefTabItem(ResourceIds4.firstTabTitle, ResourceIds.firstTabIconSelected, ResourceIds.firstTabIconNormal, 1.0f))
        tabItemEntities.add(DefTabItem(ResourceIds4.secondTabTitle, ResourceIds.secondTabIconSelected, ResourceIds.secondTabIconNormal, 1.0f))
        tabItemEntities.add(DefTabItem(ResourceIds4.thirdTabTitle, ResourceIds.thirdTabIconSelected, ResourceIds.thirdTabIconNormal, 1.0f))
        tabItemEntities.add(DefTabItem(ResourceIds4.fourthTabTitle, ResourceIds.fourthTabIconSelected, ResourceIds.fourthTabIconNormal, 1.0f))
        tabItemEntities.add(DefTabItem(ResourceIds4.profileTabTitle, ResourceIds.profileTabIcon, ResourceIds.profileTabIcon, 1.0f))
        binding.navigationTab.setTabItemList(tabItemEntities)
    }

    /**
     * Records the start-round click under "play_tab_float" before opening the tournament in the
     * host activity.
     */
    private fun onTournamentInfoClicked(entry: TournamentEntry, view: View?) {
		StatisticsUtil.trackStartRoundClick("play_tab_float")
		with(TournamentEntryHelper) { entry.openTournament(activity) }
    }

    /**
     * Index 2 is the tab that refreshStatusBar treats as the play tab.
     */
    private fun onTournamentLayoutClicked(view: View?) {
		(activity as? HomeActivity)?.selectTab(2, true)
    }

    fun refreshStatusBar() {
        val homeActivity = activity as? HomeActivity
		// False when the host is not a HomeActivity, because the null tab index never equals 2.
		val isPlay = homeActivity?.currentTabIndex == 2
        // While the play tab is selected, no round is bound, and so neither the tournament nor the
        // scheduled round is looked up either.
        val round = if (isPlay) {
                        null
                    } else {
                        RoundManager.INSTANCE.playingRoundId.getRound()
                    }
        binding.roundStatusView.bindRound(round)
        localRoundId = round?.localId

        var tournamentEntry: TournamentEntry? = null
        // A tournament entry is shown only when there is no playing round and the play tab is not
        // selected.
        if (round == null && !isPlay) {
            val data = PlayingManager.playingHomePage
            tournamentEntry = data?.playingCourseInfo?.tournamentEntry
        }
        binding.tournamentInfoLayout.setVisible(tournamentEntry != null)
        tournamentEntry?.let { entry ->
            binding.tournamentInfoLayout.applyPadding(left = 0, right = 0, bottom = 0)
            binding.subtitleText.text = entry.tournament.name
            binding.sortButton.text = TournamentEntryHelper.describePlayedCourses(entry, 40)
            binding.startTournamentRoundTv.setDebouncedClickListener { onTournamentInfoClicked(entry, it) }
            binding.tournamentLayout.setDebouncedClickListener { onTournamentLayoutClicked(it) }
        }

        // scheduled round
        var scheduledRound: ScheduledRound? = null
        // The first upcoming event whose scheduled round is ready at the API time in the device
        // time zone is picked. An event without a scheduled round counts as not ready, and an
        // empty or missing list gives null.
        if (round == null && !isPlay && tournamentEntry == null) {
            val data = PlayingManager.playingHomePage
            val upcomingEvents = data?.upcomingEvents
            scheduledRound = upcomingEvents?.find { homeEventItemResponse ->
                val dueTime = AppUtil.getApiTime()
                val timeZone = TimeZone.getDefault()
                val readyToStart = homeEventItemResponse.scheduledRound?.isReadyToStartRound(dueTime, timeZone) ?: false
                readyToStart
            }?.scheduledRound
        }
        binding.scheduledRoundLayout.setVisible(scheduledRound != null)
        // The shadow follows the scheduled round layout, which is the case where contentViewHeight
        // uses 110.
        binding.shadowView.setVisible(scheduledRound != null)
        scheduledRound?.let { sr ->
            binding.primaryButton.text = ScheduledRoundHelper.describeCourse(sr.clubId, sr.courseId)
            binding.scheduledRoundStartRoundTv.setDebouncedClickListener { onScheduledRoundStartClicked(sr, it) }
            binding.scheduledRoundLayout.setDebouncedClickListener { onScheduledRoundLayoutClicked(it) }
        }

        updateProfileTabIcon()
        val elevation: Float
        val hasActiveContent = hasActiveContent()
        // With a strip showing, the bar is transparent and flat. Without one, it is white with 10
        // dp elevation, unless push messages exist, in which case it stays transparent.
        if (hasActiveContent) {
            setBackgroundColor(Color.TRANSPARENT)
            elevation = 0f
        } else {
            val pushMessages = HomeActivity.getPushMessages()
            if (pushMessages == null || pushMessages.isEmpty()) {
                setBackgroundColor(Color.WHITE)
                elevation = 10.dpToPx()
            } else {
                setBackgroundColor(Color.TRANSPARENT)
                elevation = 0f
            }
        }
        setElevation(elevation)

		// Posted last, so listeners that read contentViewHeight or hasActiveContent see the new
		// visibility.
		EventBus2.instance.post("EVENT_HOME_STATUS_CHANGED")
    }

    private fun onScheduledRoundStartClicked(round: ScheduledRound, view: View?) {
		StatisticsUtil.trackStartRoundClick("play_tab_float")
		ScheduledRoundHelper.startRoundSettings(round, activity)
    }

    private fun onScheduledRoundLayoutClicked(view: View?) {
		(activity as? HomeActivity)?.selectTab(2, true)
    }

    /**
     * Sizes the profile icon to 24 dp with fully rounded corners. When selected, it shows the
     * static icon and hides the tag. Otherwise it loads the player's thumbnail with a gender-based
     * placeholder and shows the tag only for premium users. With no player, the icon is left as it
     * was.
     */
    private fun updateProfileTabIcon() {
        val isProfileTabSelected = binding.navigationTab.selectedIndex == 4
        // The hard cast requires the tab entry at index 4 to use a NavigationViewHolder.
        val holder = binding.navigationTab.getEntry(4).viewHolder as NavigationViewHolder
        holder.imIcon.setWidth(AppUtil.dpToPx(24f))
        holder.imIcon.setHeight(AppUtil.dpToPx(24f))
        holder.imIcon.setCornerPercentage(0.5f)
        if (isProfileTabSelected) {
            holder.imIcon.setImageResource(ResourceIds.profileTabIcon)
            holder.imTag.setVisible(false)
        } else {
            val user = UserManager.instance.player
            if (user != null) {
                val emptyDrawable = if (user.gender == Gender.FEMALE) RemoteAvatarImageView.femaleAvatar else RemoteAvatarImageView.maleAvatar
                holder.imIcon.loadImageById(emptyDrawable, MediaUtil.getThumbnailUrl(user.photoId))
                holder.imTag.setVisible(IabManager.instance.isPremium())
            }
        }
    }

    // region Public interface

    fun clickSecondTab() {
        // Performs a click on the tab entry at index 2, the same index selectTab uses for the play
        // tab, so the tab's normal click handling runs.
        val holder = binding.navigationTab.getEntry(2).viewHolder as NavigationViewHolder
        holder.convertView.performClick()
    }

    // endregion

    private fun showRoundAlert(message: String) {
        // only show the alert while this view's activity is the current one.
        if (ActivityTracker.getCurrentActivity() == activity) {
            // The alert's listener does nothing but dismiss the dialog.
            DialogUtil.showAlertWithListenerText(activity, message) { dialog, which -> dismissDialog(dialog, which) }
        }
    }

    /**
     * The button index is ignored; any button closes the dialog.
     */
    private fun dismissDialog(dialog: Dialog, which: Int) {
        dialog.dismiss()
    }

    // region EventBus listener

    override fun onEvent(event: String, extras: Bundle?) {
        // REFRESH_PLAY_TAB refreshes here. Its name matches none of the cases below, so that
        // branch returns and does not refresh a second time.
        when (AppEventUtil.parseEvent(event)) {
            
            AppEvent.REFRESH_PLAY_TAB -> refreshStatusBar()
            else -> {}
        }

		// The three deletion events refresh the bar in every case. They alert only when the event
		// came from a push and names the same local round that is currently bound; the other
		// listed events just fall through to the refresh.
		when (event) {
			"EVENT_SCORING_REMOVED_FROM_TOURNAMENT",
			"EVENT_ROUND_DELETED_BY_TAKE_OVER",
			"EVENT_ROUND_DELETED" -> {
            val currentRoundId = localRoundId
            // A null bundle makes the comparison false, so the smart cast lets the later extras
            // calls proceed without null checks.
            if (extras?.getBoolean("EVENT_BUNDLE_FROM_PUSH") ==true && currentRoundId != null && currentRoundId == extras.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID") as? LocalRoundId) {
                val message: String
                // Message choice: a plain deletion uses the deleted text. A take-over by the round
                // owner uses its own text. Anything else is either cancelled or removed, depending
                // on EVENT_BUNDLE_IS_CANCELED.
                if ("EVENT_ROUND_DELETED" == event) {
                    message = AppUtil.getString(ResourceIds4.roundDeletedMessage)
                } else if (extras.getBoolean("EVENT_BUNDLE_TAKE_OVERBY_BY_ROUND_OWNER")) {
                    message = AppUtil.getString(ResourceIds4.roundTakenOverByOwnerMessage)
                } else {
                    message = AppUtil.getString(if (extras.getBoolean("EVENT_BUNDLE_IS_CANCELED")) ResourceIds4.roundCanceledMessage else ResourceIds4.roundRemovedMessage)
                }
                showRoundAlert(message)
            }
			}
			"EVENT_ROUND_UPDATED",
			"EVENT_PLAYING_ROUND_UPDATED",
			"EVENT_TORNAMENT",
			"EVENT_NEW_TOURNAMENT_UPDATE" -> { /* we will call refreshStatusBar below */ }
			else -> return
		}
        // For deletion events this runs after the alert, which clears the strip if the round no
        // longer loads.
        refreshStatusBar()
    }

    // endregion

    // region Getters/Setters

    fun setOnTabSelectListener(onTabSelectListener: NavigationTabView.OnTabSelectListener) {
        binding.navigationTab.setOnTabSelectListener(onTabSelectListener)
    }

    fun setSelectedIndex(selectedIndex: Int) {
        // Only moves the selection; the profile icon updates on the next refreshStatusBar.
        binding.navigationTab.selectedIndex = selectedIndex
    }

    fun setTabRedDotVisible(tabIndex: Int, isVisible: Boolean) {
        // Does nothing when the tab has no view holder or its holder has no red-dot view.
        val viewHolder = binding.navigationTab.getTabViewHolder(tabIndex)
        if (viewHolder != null) {
            val imRed = viewHolder.imRed
            imRed?.setVisible(isVisible)
        }
    }

    // endregion
}
