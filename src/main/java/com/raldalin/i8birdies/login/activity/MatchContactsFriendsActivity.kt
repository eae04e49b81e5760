/*
 * Shows phone contacts matched to app users so the user can pick whom to send friend requests to,
 * either within onboarding or on its own. start stashes the matches in a static field and launches
 * the screen. onInit2 wires the buttons and calls fetchUserData, which preselects ids, requests
 * name cards and hands the reply to FetchUserDataCallback to fill MatchContactsAdapter. The
 * selectedUserIds set is shared by the row buttons, deselect-all and confirm, and every exit goes
 * through openNextStep. Several layouts and flows depend on StatsigUtil group checks for one
 * experiment.
 */
package com.raldalin.i8birdies.login.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.common.collect.Sets
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setSize
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetAddFriendEntriesRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.community.adapter.updateActionButton
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.login2.activity.OnboardingAddAvatarActivity
import com.raldalin.i8birdies.manager.MatchedContactManager
import com.raldalin.i8birdies.profile.FriendInvitationHelper
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.StatsigUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.appendColoredResourceSized
import app.resources.appendColoredSpan
import app.resources.configValueF
import app.resources.configValueL2
import app.resources.setDebouncedClickListener as setClickCallback
import app.resources.startActivityAnimated
import app.ui.binding.ConstraintRecyclerBinding2
import app.ui.binding.RemoteAvatarBinding
import titlebar.TitlebarItem
import app.view.dpToPxInt
import app.view.getAppString
import app.view.setGone
import app.view.setVisible

class MatchContactsFriendsActivity : OverlayTrackingActivity() {
    companion object {
        /**
         * Carries the match list from start to the new activity without an Intent extra.
         * fetchUserData reads it and onDestroy clears it.
         */
        private var pendingMatchEntries: List<MatchedContactManager.MatchedContact>? = null

        fun start(
            activity: BaseActivity?,
            matchEntries: List<MatchedContactManager.MatchedContact>?,
            isOnBoarding: Boolean = false,
            callback: ActivityResultCallback<ActivityResult>? = null,
        ) {
            activity ?: return
            // A null or empty list launches nothing and tracks nothing.
            if (matchEntries.isNullOrEmpty()) return
            // At most the first 150 matched contacts are shown
            setPendingMatchEntries(matchEntries.take(150))
            val intent = Intent(activity, MatchContactsFriendsActivity::class.java)
            intent.putExtra("is_on_boarding", isOnBoarding)
            // The request code differs between onboarding and standalone use. The caller's
            // callback receives the result, which this class sets to RESULT_OK only after friend
            // requests were sent successfully.
            activity.launchActivityForResult(intent, if (isOnBoarding) 0 else 1, callback)
            StatisticsUtil.trackOpenAutoSelectFriendsPage()
            SharedPreferencesManager.put(HomeActivity.ADD_FRIENDS_POPUP_TIMESTAMP_KEY, System.currentTimeMillis())
        }

        fun setPendingMatchEntries(entries: List<MatchedContactManager.MatchedContact>?) {
            pendingMatchEntries = entries
        }
    }

    internal val binding by lazy { ConstraintRecyclerBinding2.inflate(layoutInflater) }
    internal val adapter by lazy { MatchContactsAdapter(this) }
    /**
     * A missing extra reads as false, so standalone use is the default.
     */
    private val isOnBoarding by lazy { getSerializableExtra("is_on_boarding") as Boolean? ?: false }
    /**
     * Selection lives here rather than in the rows, so it survives view recycling and can be read
     * by confirm, deselect-all and the tracking calls.
     */
    private val selectedUserIds = Sets.newHashSet<UserId>()

    override fun isTitlebarShown(): Boolean = true

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarLeftText("")
        setContentView(binding.root)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MatchContactsFriendsActivity)
            val divider = HorizontalDividerItemDecoration.Builder(this@MatchContactsFriendsActivity)
                .color(configValueF)
                .size(dpToPxInt(1))
                .build()
            addItemDecoration(divider)
            adapter = this@MatchContactsFriendsActivity.adapter
        }
        binding.confirmTv.setClickCallback {
            StatisticsUtil.trackAutoSelectFriendsClick("continue", adapter.itemCount, selectedUserIds.size)
            // In onboarding group D each row carries its own friend action button instead of a
            // toggle, so confirm only advances.
            if (isOnBoarding && StatsigUtil.isInGroupD("onboarding_add_friends_v1623")) {
                openNextStep()
            } else if (selectedUserIds.isNotEmpty()) {
                StatisticsUtil.trackFriendRequestsSent(
                    StatisticsUtil.FriendRecommendSource.auto_select_friends,
                    "",
                    selectedUserIds.size,
                )
                // The next step runs whether or not sending succeeded, and always with
                // sendFriendRequest true, which in onboarding leads to the avatar step.
                FriendInvitationHelper.sendFriendRequests(this, selectedUserIds, true) { success ->
                    if (success) {
                        setResult(RESULT_OK)
                    }
                    openNextStep(true)
                }
            } else {
                // When nothing is selected outside group D, no requests are sent and the screen
                // simply advances.
                openNextStep()
            }
        }
        binding.deselectAll.setClickCallback {
            selectedUserIds.clear()
            // Rebinds every row so each button rereads the now empty set.
            adapter.notifyDataSetChanged()
        }
        binding.notNow.setClickCallback {
            StatisticsUtil.trackAutoSelectFriendsClick("Not Now", adapter.itemCount, selectedUserIds.size)
            openNextStep()
        }
        // Retry hides the retry view and repeats the whole fetch, including preselection.
        binding.retryView.setRetryHandler {
            binding.retryView.hide()
            fetchUserData()
        }
        when {
            // Group C shows the deselect controls. Group D hides Not Now, which leaves confirm or
            // the titlebar skip as the way to move on.
            isOnBoarding && StatsigUtil.isInGroupC("onboarding_add_friends_v1623") -> {
                binding.deselectTitle.setVisible()
                binding.deselectAll.setVisible()
            }
            isOnBoarding && StatsigUtil.isInGroupD("onboarding_add_friends_v1623") -> {
                binding.notNow.setGone()
            }
        }
        // The first fetch runs after the views and handlers are in place, since the callback
        // writes into adapter and retryView.
        fetchUserData()
    }

    override fun onTitleBarItemClicked(itemId: TitlebarItem?) {
        when (itemId) {
            TitlebarItem.SKIP -> {
                StatisticsUtil.trackAutoSelectFriendsClick("skip", adapter.itemCount, selectedUserIds.size)
                openNextStep()
            }
        }
    }

    /**
     * Back does nothing, so this screen is left only through openNextStep.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change keeps the list so the recreated activity can fetch again. A real
        // destroy drops it.
        if (!isChangingConfigurations) pendingMatchEntries = null
    }

    private fun fetchUserData() {
        val entries = pendingMatchEntries
        // There is nothing to show, for instance after the static list was cleared, so the screen
        // moves straight on.
        if (entries.isNullOrEmpty()) {
            openNextStep()
            return
        }
        // Every matched user is preselected, except in experiment group B
        for (matchedContact in entries) {
            val userId = matchedContact.entry?.userId ?: continue
            // selectedUserIds is a set, so a retry that re-adds the same ids creates no
            // duplicates.
            if (isOnBoarding && StatsigUtil.isInGroupB("onboarding_add_friends_v1623")) continue
            selectedUserIds.add(userId)
        }
        // Matches without an entry or user id are dropped here. The same entries list is given to
        // the callback to pair each row with its contact.
        val userIds = entries.mapNotNull { it.entry?.userId }
        val data = GetAddFriendEntriesRequestData(userIds)
        val loadingHint = getLoadingHint()
        val request = CommonApiRequestUtil.getAddFriendEntries(data)
        request.setApiRequestExecutor(null)
        // The callback receives lifecycle so its UI work is cancelled once this activity is
        // destroyed. It also receives the activity itself to reach binding and adapter.
        RequestMerger.instance.execute(
            request,
            FetchUserDataCallback(lifecycle, loadingHint, this, userIds, this, entries),
        )
    }

    /**
     * Onboarding after a send opens the avatar step. Other onboarding exits go through
     * Onboarding.proceedFromActivity, which is passed finish as its callback. Standalone use
     * simply finishes.
     */
    fun openNextStep(sendFriendRequest: Boolean = false) {
        if (isOnBoarding) {
            if (sendFriendRequest) {
                startActivityAnimated(OnboardingAddAvatarActivity::class.java)
            } else {
                Onboarding.proceedFromActivity(this) { finish() }
            }
        } else {
            finish()
        }
    }

    /**
     * Binds AddFriendContact rows into RemoteAvatarBinding views and reads selection from the
     * outer activity's set.
     */
    inner class MatchContactsAdapter(private val activity: BaseActivity) :
        BindingAdapter<AddFriendContact>(activity) {
        override fun onBindItemAt(viewBinding: ViewBinding, listItem: AddFriendContact, position: Int) {
            when (viewBinding) {
                is RemoteAvatarBinding -> {
                    viewBinding.avatarImage.setPlayer(listItem.nameCard)
                    viewBinding.subtitleText.text = listItem.nameCard.name
                    // A formatted handicap takes precedence over the name card title. An empty
                    // result is passed to setGoneOrShow as true.
                    val subtitle: CharSequence? = if (!listItem.nameCard.preferredHandicap.isNullOrEmpty()) {
                        getAppString(
                            ResourceIds4.HANDICAP_FORMAT,
                            AppUtil.formatHandicap(listItem.nameCard.preferredHandicap),
                        )
                    } else {
                        listItem.nameCard.title
                    }
                    viewBinding.playerTitleTv.apply {
                        text = subtitle
                        setGoneOrShow(subtitle.isNullOrEmpty())
                    }
                    // Group D rows get updateActionButton with NOT_FRIEND status. Other rows use
                    // the button as a 36dp selection toggle.
                    if (isOnBoarding && StatsigUtil.isInGroupD("onboarding_add_friends_v1623")) {
                        viewBinding.actionBtn.updateActionButton(
                            activity,
                            FriendInvitationStatus.NOT_FRIEND,
                            listItem.nameCard,
                            null,
                            StatisticsUtil.FriendRecommendSource.add_more_friends,
                            false,
                        )
                    } else {
                        viewBinding.actionBtn.setSize(dpToPxInt(36), dpToPxInt(36))
                        // The state is set from the set on every bind because recycled views keep
                        // the previous row's selection. Clicks toggle set membership and the
                        // button directly, without notifying the adapter.
                        viewBinding.actionBtn.isSelected = selectedUserIds.contains(listItem.nameCard.id)
                        viewBinding.actionBtn.setOnClickListener {
                            if (selectedUserIds.contains(listItem.nameCard.id)) {
                                selectedUserIds.remove(listItem.nameCard.id)
                                StatisticsUtil.trackAutoSelectFriendsClick(
                                    "uncheck",
                                    this@MatchContactsFriendsActivity.adapter.itemCount,
                                    selectedUserIds.size,
                                )
                                viewBinding.actionBtn.isSelected = false
                            } else {
                                selectedUserIds.add(listItem.nameCard.id)
                                StatisticsUtil.trackAutoSelectFriendsClick(
                                    "check",
                                    this@MatchContactsFriendsActivity.adapter.itemCount,
                                    selectedUserIds.size,
                                )
                                viewBinding.actionBtn.isSelected = true
                            }
                        }
                    }
                    // Prompt priority is a played course name, then a mutual friend name, then the
                    // contact's display name, falling back to its name.
                    viewBinding.titleText.text = when {
                        !listItem.prompt?.playedCourseName.isNullOrEmpty() -> {
                            SpannableStringBuilder().appendColoredResourceSized(ResourceIds.PLAYED_ICON, dpToPxInt(-4))
                                .appendColoredSpan(
                                    getAppString(
                                        ResourceIds4.PLAYED_COURSE_PROMPT,
                                        listItem.prompt?.playedCourseName.orEmpty(),
                                    ),
                                    configValueL2,
                                )
                        }
                        !listItem.prompt?.mutualFriendName.isNullOrEmpty() -> {
                            SpannableStringBuilder().appendColoredSpan(
                                getAppString(
                                    ResourceIds4.MUTUAL_FRIEND_PROMPT,
                                    listItem.prompt?.mutualFriendName.orEmpty(),
                                ),
                                configValueL2,
                            )
                        }
                        else -> {
                            SpannableStringBuilder()
                                .appendColoredResourceSized(ResourceIds.FRIEND_ICON, dpToPxInt(-4))
                                .append(listItem.contact.displayName ?: listItem.contact.name)
                        }
                    }
                }
            }
        }

        /**
         * Every row uses the same layout, so viewType is ignored.
         */
        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            return RemoteAvatarBinding.inflate(inflater, parent, false)
        }
    }
}
