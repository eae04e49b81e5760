/*
 * Shows a local player's profile: name, handicap, avatar and follower count, with actions to edit,
 * unfriend or share an invite link. onInit2 reads the LocalPlayer from the "PLAYER" extra that
 * start puts in, wires the click listeners, draws the views and sends the follower-count request.
 * The player field is replaced when EVENT_PLAYER_UPDATED arrives for the same id. Two nested
 * listeners receive API results through RequestMerger and write back into the activity's binding
 * or close the screen. Sharing builds a deep link through AppsFlyerUtil, and both its success and
 * error callbacks switch to the UI thread before dismissing mainPresenter.
 */
package com.raldalin.i8birdies.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.base.ObserverActivity
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setPaddingTop
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.referral.LocalBranchShareUrlId
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.play.FollowLocalPlayersRequestData
import com.selvoza.golf.common.bean.request.play.FollowLocalPlayersResponseData
import com.selvoza.golf.common.bean.request.user.GetLocalPlayerFollowerCountRequestData
import com.selvoza.golf.common.bean.request.user.GetLocalPlayerFollowerCountResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.profile.activity.EditAvatarActivity
import com.raldalin.i8birdies.profile.activity.uploadLocalPlayerPhoto
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.RefreshScreenBinding
import app.round.dialog.PlayerEditDialog
import com.selvoza.framework.event.EventBus
import app.event.EventBus2
import app.view.getAppString
import app.view.getStringFromContextDefault
import app.view.setBoldText
import app.view.setVisibleOrGone
import feed.util.Base64ImageWriter
import kotlinx.coroutines.launch
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.appendDrawable as appendImage
import app.resources.appendSizedText as appendSized
import app.resources.appendFormattedResource as appendString
import resources.primaryColor
import resources.secondaryColor
import app.resources.setDebouncedClickListener
import app.dialog3.createDrawable
import app.dialog3.showConfirmDialog
import app.util.ThreadUtils
import app.util.ViewUtils

class LocalPlayerActivity : ObserverActivity() {
    /**
     * Handles the unfollow result. On success it removes the player from PlayerManager's friends,
     * posts EVENT_FRIEND_INVITATION_UPDATE with SND_ACTION status, and leaves the screen. unFriend
     * passes a null lifecycle, so these callbacks run directly on whatever thread delivers them.
     */
    private class UnfriendListener(
        private val lifecycle: Lifecycle?,
        private val loadingHint: ProgressIndicator?, private val activity: LocalPlayerActivity
    ) : ApiRequestListener {
        override fun onStart(request: ApiRequest?) {
            // The elvis branch runs only when lifecycle is null, because launch returns a Job.
            // Otherwise showing the hint is queued as a coroutine on the lifecycle's scope.
            lifecycle?.coroutineScope?.launch {
                loadingHint?.show()
            } ?: loadingHint?.show()
        }

        override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            fun handleUnfriend(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception

                // Dismissed before the checks so the hint disappears on every path, whether error
                // or success.
                loadingHint?.dismiss()
                if (exception != null) {
                    ApiManager.handleError(request, exception)
                    return
                }
                // A response with neither an exception nor data is turned into a ServerException
                // so it goes through the same error handler.
                if (responseData == null) {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    return
                }

                responseData as FollowLocalPlayersResponseData
                PlayerManager.instance.removeFriends(listOf(activity.player.id))
                val bundle = Bundle()
                bundle.putSerializable("EVENT_BUNDLE_PLAYER_ID", activity.player.id)
                bundle.putSerializable(
                    "EVENT_BUNDLE_INVITATION_STATUS",
                    CommunityManager.StatusType.SND_ACTION
                )
                EventBus2.post("EVENT_FRIEND_INVITATION_UPDATE", bundle)
                // Leaves the profile after a successful unfollow, since its menu and state assume
                // a friend.
                activity.onBackPressed()
            }

            // Deliver on the lifecycle's scope when one is given
            lifecycle?.coroutineScope?.launch {
                handleUnfriend(request, response)
            } ?: handleUnfriend(request, response)
        }
    }

    /**
     * Same show/dismiss pattern as UnfriendListener, but it writes the follower count into
     * binding.followers. fetchFollowerCount passes the activity's lifecycle, so the text update
     * runs in that lifecycle's coroutine scope.
     */
    private class FetchFollowerCountListener(
        private val lifecycle: Lifecycle?,
        private val loadingHint: ProgressIndicator?,
        private val activity: LocalPlayerActivity
    ) : ApiRequestListener {
        override fun onStart(request: ApiRequest?) {
            lifecycle?.coroutineScope?.launch {
                loadingHint?.show()
            } ?: loadingHint?.show()
        }

        override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            fun handleFollowerCount(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception

                loadingHint?.dismiss()
                if (exception != null) {
                    ApiManager.handleError(request, exception)
                    return
                }
                if (responseData == null) {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    return
                }

                val data = responseData as GetLocalPlayerFollowerCountResponseData
                val followersCount = SpannableStringBuilder()
                // A count of zero or below shows emptyCountIcon instead of a number. For example,
                // count 12 renders "12" at size 24, then a newline, then followersLabel.
                if (data.count > 0) {
                    followersCount.appendSized(data.count.toString(), 24)
                } else {
                    followersCount.appendImage(ResourceIds.emptyCountIcon)
                }
                val sb = activity.binding.followers
                val ll = followersCount.append("\n")
                sb.text = ll.appendString(ResourceIds4.followersLabel)
            }

            // Deliver on the lifecycle's scope when one is given
            lifecycle?.coroutineScope?.launch {
                handleFollowerCount(request, response)
            } ?: handleFollowerCount(request, response)
        }
    }

    companion object {
        /**
         * onInit2 reads the same "PLAYER" key and casts it to LocalPlayer, so any other way of
         * launching this screen must supply that extra.
         */
        fun start(context: Activity, player: LocalPlayer) {
            val intent = Intent(context, LocalPlayerActivity::class.java)
            intent.putExtra("PLAYER", player)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access in onInit2. The nested listeners also reach it through
     * activity.binding.
     */
    private val binding by lazy {
        createBinding()
    }

    /**
     * Assigned in onInit2 and replaced in onPlayerUpdated. Every view update reads from it.
     */
    private lateinit var player: LocalPlayer

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.localPlayerToolbar)
        setContentView(binding.root)
        // Must be assigned before canEditPlayer, updateViews and fetchFollowerCount below, since
        // they all read player.
        player = getSerializableExtra2("PLAYER") as LocalPlayer

        // With a translucent status bar, the title layout is padded by the status bar height so it
        // is not drawn underneath it.
        if (ViewUtils.isStatusBarTranslucent(this@LocalPlayerActivity)) {
            binding.titleLayout.setPaddingTop(ViewUtils.getStatusBarHeight(this@LocalPlayerActivity))
        }

        if (canEditPlayer()) {
            binding.editLabel.setText(ResourceIds4.editableLabel)
            binding.editLabel.setTextColor(primaryColor())
        } else {
            binding.editLabel.setText(ResourceIds4.readOnlyLabel)
            binding.editLabel.setTextColor(secondaryColor())
        }
        binding.close.setDebouncedClickListener { onCloseClicked(it) }

        binding.menu.setDebouncedClickListener {
            onShowMenu(it)
        }

        // The menu holds only the unfriend action, so it is shown only when the player is a friend
        // at creation time. Later events do not change its visibility.
        binding.menu.setVisibleOrGone(PlayerManager.instance.isFriend(player.id))

        binding.avatar.setDebouncedClickListener { onAvatarClicked(it) }

        binding.refreshLayout.refreshListener = { onRefresh() }

        // Tapping the profile opens the edit dialog only for players PlayerManager allows editing.
        // Otherwise there is no listener.
        if (canEditPlayer()) {
            binding.profileLayout.setDebouncedClickListener { onEditGuestPlayerClicked(it) }
        }

        binding.shareLink.setDebouncedClickListener { onShareClicked(it) }

        updateViews()
        fetchFollowerCount()

        // The observer is bound to this activity and fires onPlayerUpdated for every player-update
        // event.
        EventBus.observe(this, "EVENT_PLAYER_UPDATED") { onPlayerUpdated(it) }
    }

    private fun onPlayerUpdated(bundle: Bundle?) {
        // Bundles without a PlayerId under this key are ignored.
        val playerId = bundle?.getSerializable("EVENT_BUNDLE_PLAYER_ID") as? PlayerId ?: return

        if (player.id == playerId) {
            // If the manager no longer has the player, the old object and views are kept.
            PlayerManager.instance.findLocalPlayer(player.id)?.let {
                player = it
                updateViews()
            }
        }
    }

    /**
     * Ignores null or empty paths and players that cannot be edited. A successful upload rebinds
     * the avatar through onAvatarUploaded.
     */
    override fun notifyMediaPicked(imagePath: String?) {
        if (imagePath.isNullOrEmpty()) {
            return
        }

        if (!PlayerManager.instance.canEdit(player)) {
            return
        }

        player.uploadLocalPlayerPhoto(this, imagePath) { id: ImageId ->
            onAvatarUploaded(id)
        }
    }

    /**
     * Callback from ShareLinkBuilder once the link exists. It moves to the UI thread before
     * touching views or presenters.
     */
    private fun onBranchLinkCreated(
        branchUrl: String,
        id: LocalBranchShareUrlId,
        error: String?
    ) {
        ThreadUtils.runOnUiThread {
            showShareSheet(branchUrl)
        }
    }

    private fun showShareSheet(branchUrl: String) {
        // Ends the progress shown in onShareClicked.
        mainPresenter.dismiss()

        // The same formatted message is copied to the clipboard and also offered through the
        // system share sheet.
        AppUtil.copyToClipboard(AppUtil.formatString(ResourceIds4.shareLinkMessage, branchUrl))
        Base64ImageWriter.shareText(
            this, AppUtil.formatString(ResourceIds4.shareLinkMessage, branchUrl),
            null, AppUtil.getString(ResourceIds4.shareLinkTitle)
        )
    }

    private fun onAvatarUploaded(id: ImageId) {
        binding.avatar.bindPlayer(player, false)
    }

    private fun onUnfriendClicked(anchorView: View?) {
        StatisticsUtil.trackPlayerEvent(player.id, "click_unfriend")
        confirmUnfriend()
    }

    /**
     * The request is sent only if the confirm button is pressed.
     */
    private fun confirmUnfriend() {
        showConfirmDialog(getAppString(ResourceIds4.unfriendConfirmMessage, player.shortDisplayName),
            ResourceIds4.confirmButton) {
            unFriend()
        }
    }

    private fun unFriend() {
        val data = FollowLocalPlayersRequestData.unfollow(player.id)
        CommonApiRequestUtil.createRequest(data).run {
            apiRequestExecutor = null
            // A null lifecycle is passed here, unlike in fetchFollowerCount, and
            // secondaryPresenter serves as the loading hint.
            RequestMerger.instance.submit(this,
                UnfriendListener(null, secondaryPresenter, this@LocalPlayerActivity))
        }
    }

    private fun updateViews() {
        // The add-photo button appears only when the player has no photo and can be edited.
        binding.addPhotoBtn.setVisibleOrGone(player.photoId == null && canEditPlayer())
        binding.avatar.apply {
            bindPlayer(player, false)
            setBadgeVisible(false)
        }

        binding.name.text = player.name

        // Builds the handicap text: the displayed handicap at size 24, a newline, handicapLabel,
        // then handicapIcon.
        val c =
            SpannableStringBuilder().appendSized(AppUtil.getDisplayedHandicap(player.preferredHandicap), 24).append("\n")
                .appendString(ResourceIds4.handicapLabel)
                .appendImage(ResourceIds.handicapIcon)

        binding.handicap.text = c
        binding.tips.setBoldText(ResourceIds4.localPlayerTips, player.name)
    }

    private fun createBinding() = RefreshScreenBinding.inflate(layoutInflater)

    /**
     * Called once from onInit2. onRefresh does not call it again.
     */
    private fun fetchFollowerCount() {
        val data = GetLocalPlayerFollowerCountRequestData(player.id)
        CommonApiRequestUtil.createRequest(data).run {
            apiRequestExecutor = null
            RequestMerger.instance.submit(
                this,
                FetchFollowerCountListener(lifecycle, secondaryPresenter, this@LocalPlayerActivity)
            )
        }
    }

    private fun canEditPlayer(): Boolean {
        return PlayerManager.instance.canEdit(player)
    }

    // callbacks

    private fun onCloseClicked(view: View?) {
        finish()
    }

    private fun onShareClicked(view: View?) {
        StatisticsUtil.trackPlayerEvent(player.id, "click_share_link")
        StatisticsUtil.trackShareLink("link_in_local_player")

        // The deep link carries the inner id value. For example, a player id holding 42 gives
        // localPlayerId=42.
        val url =
            "exampleapp://inviteLocalPlayer?localPlayerId=${player.id.id}"
        // Stays visible until onBranchLinkCreated or the error callback dismisses it on the UI
        // thread.
        mainPresenter.show()
        AppsFlyerUtil.ShareLinkBuilder(this, ::onBranchLinkCreated)
            .setOnErrorCallback(::onInviteShareSent)
            .setChannel(AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX)
            .setCampaign(AppsFlyerUtil.Campain.INVITE_GUEST)
            .setFeature(AppsFlyerUtil.Feature.INVITE_FRIENDS)
            .setDeeplinkPath(url)
            .generateLink()
    }

    /**
     * Registered as ShareLinkBuilder's error callback. It ends the progress and shows the
     * shareLinkFailed toast.
     */
    private fun onInviteShareSent(data: String) {
        ThreadUtils.runOnUiThread {
            showInviteSent()
        }
    }

    private fun showInviteSent() {
        mainPresenter.dismiss()
        ToastUtil.show(ResourceIds4.shareLinkFailed)
    }

    private fun onEditGuestPlayerClicked(view: View?) {
        StatisticsUtil.trackPlayerEvent(player.id, "click_edit_guest_player")
        // Saved edits are expected to come back through EVENT_PLAYER_UPDATED, which refreshes this
        // screen in onPlayerUpdated.
        PlayerEditDialog(this, ResourceIds4.editGuestPlayer, localPlayer = player).show()
    }

    private fun onAvatarClicked(view: View?) {
        StatisticsUtil.trackPlayerEvent(player.id, "click_avatar")

        EditAvatarActivity.start(this, player)
    }

    /**
     * Only ends the pull-to-refresh indicator. No data is fetched again.
     */
    private fun onRefresh() {
        binding.refreshLayout.refreshComplete()
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    /**
     * One menu item, unfriend, which leads to the confirmation dialog before any request is sent.
     */
    private fun onShowMenu(view: View?) {
        BottomMenuDialog.Builder(this)
            .addItem(ResourceIds4.unfriend.getStringFromContextDefault(),
                icon = ResourceIds.unfriendIcon.createDrawable(),
                callBack = ::onUnfriendClicked)
            .show()
    }
}
