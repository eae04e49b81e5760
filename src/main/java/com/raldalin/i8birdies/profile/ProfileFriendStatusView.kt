package com.raldalin.i8birdies.profile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.R
import app.resources.appendFormattedResource
import resources.appendStyledResource
import app.resources.applySpansToText
import base.colorDisabled
import base.colorOnPrimary
import base.colorPrimary
import base.colorPrimaryLight
import base.colorSecondaryText
import app.resources.createLightTypefaceStyle
import app.resources.setDebouncedClick
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData
import com.selvoza.golf.common.bean.request.user.UnfriendRequestData
import com.selvoza.golf.common.bean.request.user.UnfriendResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.community.activity.PlayerListActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.manager.PlayerManager.instance as PlayerManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.view.MyRecyclerView
import com.raldalin.i8birdies.R.string as CommonStrings
import app.ui.binding.StatsBinding
import app.event.EventBus2
import app.util.AppUtils
import kotlinx.coroutines.launch
import players.bindPlayerList
import players.handleFriendInvitationUpdate
import ui.withBoldStyle
import com.raldalin.i8birdies.profile.FriendInvitationHelper as ProfileUtil
import app.view.isVisible
import app.dialog3.createDrawable
import app.dialog3.showConfirmDialog


/** The string resource as a menu heading: in bold. */
private fun Int.getH1Title(): CharSequence = AppUtil.getString(this).withBoldStyle()

class ProfileFriendStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), EventBus2.EventListener {
    private val activity: BaseActivity by lazy { activityFromContext(context) }
    private val binding: StatsBinding = StatsBinding.inflate(inflaterOf(), this, true)
    private lateinit var profileData: GetProfile2ResponseData
    var fetchCallback: (() -> Unit)? = null
    private var contactFriend = false

    fun bindProfile(profileData: GetProfile2ResponseData) {
        this.profileData = profileData
        val showedNameCard = profileData.nameCard

        if (profileData.friendInvitationStatus === FriendInvitationStatus.FRIEND) {
            if (!PlayerManager.isFollowing(showedNameCard.id)) {
                PlayerManager.follow(profileData.nameCard)
            }
        }
        val isFollowing =
            PlayerManager.isFollowing(showedNameCard.id)

        binding.layoutDirectMessage.setOnClickListener(View.OnClickListener { onDirectMessageClick(profileData) })

        binding.invitationLayout.setVisible(!isFollowing && profileData.friendInvitationStatus === FriendInvitationStatus.INVITEE_PENDING)

        if (binding.invitationLayout.isVisible()) {
            // the invitation text is special as the name in it is styled
            binding.invitationTv.text = context.getString(R.string.friend_invitation_message, showedNameCard.name).applySpansToText(
                    showedNameCard.name,
                    createLightTypefaceStyle())

            binding.acceptTv.setDebouncedClick { onAcceptClick(showedNameCard) }
            binding.declineTv.setDebouncedClick { onDeclineClick(showedNameCard) }
        }
        binding.statusLayout.setVisible(!binding.invitationLayout.isVisible())

        if (binding.statusLayout.isVisible()) {
            binding.layoutDirectMessage.setVisible(isFollowing)

            if (isFollowing) {
                binding.tvFriends.text = SpannableStringBuilder()
                    .appendFormattedResource(R.string.friends_label)
                    .append(" ")
                    .appendStyledResource(R.drawable.ic_friends_menu)
                binding.tvFriends.setTextColor(colorPrimary())
                binding.tvFriends.setBackgroundColor(colorPrimaryLight())
                binding.tvFriends.setOnClickListener(View.OnClickListener { onUnfriendClick(showedNameCard) })
            } else {
                if (profileData.friendInvitationStatus === FriendInvitationStatus.INVITER_PENDING) {
                    binding.tvFriends.text = AppUtil.getString(R.string.friend_request_pending)
                    binding.tvFriends.setTextColor(colorOnPrimary())
                    binding.tvFriends.setBackgroundColor(colorDisabled())
                    binding.tvFriends.setOnClickListener(View.OnClickListener { onInviterPendingClick() })
                } else {
                    binding.tvFriends.text = AppUtil.getString(R.string.add_friend)
                    binding.tvFriends.setTextColor(colorOnPrimary())
                    binding.tvFriends.setBackgroundColor(colorPrimary())
                    binding.tvFriends.setOnClickListener(View.OnClickListener { onAddFriendClick(showedNameCard) })
                    binding.tvFriends.setGoneOrShow(UserId.isEnterpriseUserId(showedNameCard.id))
                }
            }
        }

        // Mutual friends number
        val mutualFriends = profileData.mutualFriends
        binding.tvMutualFriends.setVisible(mutualFriends > 0)
        if (mutualFriends > 0) {
            binding.tvMutualFriends.text = AppUtil.getPluralString(R.plurals.mutual_friends_count, mutualFriends)
            if (ProfileUtil.isProfileVisibleForUser(profileData)) {
                binding.tvMutualFriends.setTextColor(colorPrimary())
                binding.tvMutualFriends.setOnClickListener(View.OnClickListener { onMutualFriendsClick(showedNameCard) })
            } else {
                binding.tvMutualFriends.setTextColor(colorSecondaryText())
                binding.tvMutualFriends.setOnClickListener(null)
            }
        }
    }

    private fun onDirectMessageClick(profileData: GetProfile2ResponseData) {
        StatisticsUtil.trackProfileFriendAction(profileData.nameCard.id, "click_friend_dm")
        StatisticsUtil.trackOpenDmThread("friend_profile", false)
        ChatConversationActivity.start(this.activity, profileData.nameCard)
    }

    private fun onAcceptClick(nameCard: NameCard) {
        StatisticsUtil.trackProfileFriendAction(nameCard.id, "click_accept")
        acceptOrDeclineRequest(nameCard, true, this.activity.loadingDialog)
    }

    private fun onDeclineClick(nameCard: NameCard) {
        StatisticsUtil.trackProfileFriendAction(nameCard.id, "click_decline")
        DialogUtil.showConfirmDialogWithTitle(activity, resources.getString(R.string.decline_friend_request_confirm, nameCard),
            resources.getString(CommonStrings.cancel), resources.getString(R.string.decline)) { dialog: Dialog, which: Int ->
            // the second button declines the request
            if (which == 1) {
                acceptOrDeclineRequest(nameCard, false, activity.loadingDialog)
            }
            dialog.dismiss()
        }
    }

    private fun onInviterPendingClick() {
        // nothing to do while the invitation is pending
    }

    private fun onUnfriendClick(nameCard: NameCard) {
        StatisticsUtil.trackProfileFriendAction(nameCard.id, "click_unfriend")
        doUnFriend(nameCard)
    }

    private fun onAddFriendClick(nameCard: NameCard) {
        StatisticsUtil.trackProfileFriendAction(nameCard.id, "click_add_friends")
        addFriend(nameCard)
    }

    private fun onMutualFriendsClick(nameCard: NameCard) {
        StatisticsUtil.trackProfileFriendAction(nameCard.id, "click_mutual_friends")
        PlayerListActivity.start(this.activity, nameCard, 2)
    }

    private fun activityFromContext(context: Context): BaseActivity {
        return AppUtils.findActivity(context) as BaseActivity
    }

    private fun doUnFriend(nameCard: NameCard) {
        val friendId = nameCard.id

        BottomMenuDialog.Builder(this.activity)
            .addItem(R.string.unfriend_menu_title.getH1Title(), icon = R.drawable.ic_unfriend.createDrawable()) {
                showUnfriendConfirm(nameCard, friendId, it)
            }
            .show()
    }

    private fun showUnfriendConfirm(nameCard: NameCard, friendId: UserId, it: View) {
        val message = AppUtil.getString(R.string.unfriend_confirm_message, nameCard.shortDisplayName)
        activity.showConfirmDialog(message, R.string.unfriend_button,
            cancelResId = CommonStrings.cancel) {
            sendUnfriendRequest(friendId, nameCard)
        }
    }

    private fun sendUnfriendRequest(friendId: UserId, nameCard: NameCard) {
        val requestData = UnfriendRequestData(friendId)
        val progressBar = this.activity.loadingDialog
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance.submit(apiRequest,
            object : ApiRequestListener {
                override fun onStart(request: ApiRequest?) {
                    if (progressBar != null) {
                        progressBar.show()
                    }
                }

                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    val data = response.apiResponseData
                    val exception = response.exception
                    if (progressBar != null) {
                        progressBar.dismiss()
                    }
                    if (response.exception == null) {
                        if (data == null) return
                        if ((data as UnfriendResponseData).isSuccess) {
                            // unfollow
                            WatchingUtil.unmarkWatched(nameCard, profileData)
                            PlayerManager.removeFollowing(friendId)
                            profileData.friendInvitationStatus = FriendInvitationStatus.NOT_FRIEND
                            bindProfile(profileData)
                            val eventParams = Bundle()
                            eventParams.putSerializable("EVENT_BUNDLE_PLAYER_ID", friendId)
                            eventParams.putSerializable("EVENT_BUNDLE_INVITATION_STATUS",
                                CommunityManager.StatusType.SND_ACTION)
                            EventBus2.post("EVENT_FRIEND_INVITATION_UPDATE", eventParams)
                            StatisticsUtil.trackUnfriend(friendId.id)
                        }
                    } else {
                        ApiManager.handleError(request, exception)
                    }
                }
            })
    }

    private fun addFriend(nameCard: NameCard) {
        StatisticsUtil.trackSendFriendRequest(StatisticsUtil.FriendRecommendSource.profile_main, "", 1)

        WatchingUtil.sendFriendInvitation(activity, nameCard, "", contactFriend) {
            onFriendInvitationSent(nameCard, it)
        }
    }

    private fun onFriendInvitationSent(invitedNameCard: NameCard, invitedFriendResponseData: NameCard) {
        // display as invited
        WatchingUtil.markWatched(invitedNameCard, profileData)
        profileData.friendInvitationStatus = FriendInvitationStatus.INVITER_PENDING
        bindProfile(profileData)

        setupRecommendationPlayerMatchingLayout()
    }

    private fun acceptOrDeclineRequest(
        nameCard: NameCard,
        accept: Boolean,
        progressBar: ProgressIndicator
    ) {
        CommunityManager.acceptFriendRequest(null,
            progressBar, nameCard.id, accept
        ) { onFriendRequestResponded(accept) }
    }

    private fun onFriendRequestResponded(accept: Boolean) {
        if (accept) {
            profileData.friendInvitationStatus = FriendInvitationStatus.FRIEND
        } else {
            profileData.friendInvitationStatus = FriendInvitationStatus.NOT_FRIEND
        }
        bindProfile(profileData)

        fetchCallback?.invoke()
        PermissionUtils.maybeRequestNotification(ActivityTracker.getCurrentActivity(),
            PermissionUtils.NotificationScenario.AcceptFriendRequest)
        StatisticsUtil.trackAcceptFriendRequest("profile", accept)

        if (accept) {
            setupRecommendationPlayerMatchingLayout()
        }
    }

    private fun setupRecommendationPlayerMatchingLayout() {
        activity.lifecycleScope.launch {
            val players = CommunityManager.loadMatchedPlayers(0) ?: return@launch
            val playerMatchLayout = this@ProfileFriendStatusView.activity.findViewById<View>(R.id.player_matching_layout) ?: return@launch

            playerMatchLayout.setVisible(true)
            EventBus2.register("EVENT_FRIEND_INVITATION_UPDATE", this@ProfileFriendStatusView)

            val closeView = this@ProfileFriendStatusView.activity.findViewById<View>(R.id.player_matching_close)
            closeView.setDebouncedClick { onMatchingClose() }

            val listView = this@ProfileFriendStatusView.activity.findViewById<MyRecyclerView>(R.id.player_matching_list)
            listView.bindPlayerList(players, 2) {
                if (it.sizeOrZero() == 0) {
                    hideMatchingLayout()
                }
            }
        }
    }

    private fun onMatchingClose() {
        StatisticsUtil.trackProfileFriendAction(profileData.nameCard.id, "close_player_matching")
        hideMatchingLayout()
    }

    private fun hideMatchingLayout() {
        EventBus2.unregister("EVENT_FRIEND_INVITATION_UPDATE", this)
        (AppUtils.findActivity(context) as BaseActivity?)?.findViewById<View>(R.id.player_matching_layout)?.setVisible(false)
    }

    override fun onEvent(eventName: String, bundle: Bundle?) {
        // only the visible player matching list follows invitation updates
        if (activity.findViewById<View>(R.id.player_matching_layout) != null && activity.findViewById<View>(R.id.player_matching_layout).isVisible()) {
            activity.findViewById<MyRecyclerView>(R.id.player_matching_list).handleFriendInvitationUpdate(eventName, bundle)
        }
    }

    fun setContactFriend(contactFriend: Boolean) {
        this.contactFriend = contactFriend
    }
}
