/*
 * Shows one player's avatar full-screen and lets the user change it when allowed. The player comes
 * from the PLAYER extra, or from the signed-in user's name card when that extra is absent. Event
 * subscriptions redraw the image when the user's own name card or a matching local player changes.
 * A picked image is uploaded through the path for the signed-in user or the one for a local
 * player. updateAvatarImage decides between the real photo, with tap-to-close and long-press save,
 * and a placeholder chosen by gender.
 */
package com.raldalin.i8birdies.profile.activity

import android.content.Intent
import android.os.Bundle
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.getImageUrl
import app.resources.isPlayerSubscribed as isSubscribed
import app.resources.setOnClick
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.manager.PlayerManager.instance as PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.ImageUtils
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.event.EventBus
import app.base.ObserverActivity
import app.view.setVisibleOrGone
import app.ui.binding.ActivityPhotoButtonsBinding

class EditAvatarActivity : ObserverActivity() {
    private val binding by lazy { ActivityPhotoButtonsBinding.inflate(layoutInflater) }
    /**
     * Without a SOURCE_TAG extra, the tag defaults to "user_avatar".
     */
    private val sourceTag by lazy { getExtra("SOURCE_TAG") as String? ?: "user_avatar" }
    /**
     * If neither the extra nor UserManager.nameCard is present, the !! throws NullPointerException
     * on first access.
     */
    private val player: Player by lazy { getExtra("PLAYER") as Player? ?: UserManager.nameCard!! }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(activity: BaseActivity, player: Player, source: String? = null) {
            val intent = Intent(activity, EditAvatarActivity::class.java)
            intent.putExtra("PLAYER", player)
            intent.putExtra("SOURCE_TAG", source)
            activity.startActivityWithAnimation(intent, 2)
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.avatar_toolbar)
        setContentView(binding.root)

        binding.close.setOnClick { finish() }


        // The edit button is only shown when canEditAvatar allows it.
        binding.editAvatar.setVisibleOrGone(canEditAvatar())
        binding.editAvatar.setOnClick {
            StatisticsUtil.trackAddPhotoClick("user_avatar")

            showPlayerPhotoOptions(player, sourceTag)
        }

        // When opened from the notification center, the photo options appear straight away without
        // a tap.
        if (sourceTag == "notification_center") {
            showPlayerPhotoOptions(player, sourceTag)
        }

        if (isSubscribed(player.id)) {
            // This handler copies the name card's photoId onto the held player object and then
            // redraws it.
            EventBus.subscribe(this, "EVENT_MY_NAMECARD_UPDATED") {
                // Note, it only reflects image change for self
                player.photoId = UserManager.nameCard?.photoId
                updateAvatarImage(player.photoId)
            }
        }

        EventBus.subscribe(this, "EVENT_PLAYER_UPDATED") {
            val playerId = it?.getSerializable("EVENT_BUNDLE_PLAYER_ID") as? PlayerId
            // This reacts only to events for this same player, and only when that player is a
            // LocalPlayer. The photo is re-read from PlayerManager, and if that lookup returns
            // null the placeholder is drawn.
            if (playerId != null && player.id == playerId && player is LocalPlayer) {
                (player as? LocalPlayer)?.let { localPlayer ->
                    val updatedPlayer = PlayerManager.getLocalPlayer(localPlayer.id)
                    updateAvatarImage(updatedPlayer?.photoId)
                }
            }
        }

        updateAvatarImage(player.photoId)
    }

    override fun notifyMediaPicked(imagePath: String?) {
        super.notifyMediaPicked(imagePath)

        // The signed-in user's photo goes through uploadMePhoto. A local player's photo is
        // uploaded and redrawn from the returned photoId. Any other player's pick is ignored.
        if (UserManager.isMe2(player.id)) {
            uploadMePhoto(imagePath)
            return
        }
        val localPlayer = player as? LocalPlayer
        if (localPlayer != null) {
            localPlayer.uploadLocalPlayerPhoto(this, imagePath) { photoId ->
                updateAvatarImage(photoId)
            }
        }
    }

    private fun updateAvatarImage(photoId: ImageId?) {
        if (photoId != null) {
            // The full image is loaded at 720x1280 with a thumbnail URL, so something can show
            // before the full-size image arrives.
            val path = photoId.getImageUrl(ImageMeta.SizeType._720x1280, false)
            val thumbnailPath = MediaUtil.getThumbnailUrl(photoId)
            binding.photoView.loadImageWithThumbnail(path, thumbnailPath, true)
            binding.photoView.setOnPhotoTapListener { view, x, y -> onBackPressed() }
            binding.photoView.setOnLongClickListener {
                showAvatarMenu(photoId)
                true
            }

        } else {
            if (player?.gender == Gender.FEMALE) {
                binding.photoView.setImageResource(ResourceIds.other_99_female)
            } else {
                binding.photoView.setImageResource(ResourceIds.other_99_male)
            }
            // Listeners are cleared so a placeholder cannot be tapped to close or long-pressed to
            // save a photo that is no longer there.
            binding.photoView.setOnPhotoTapListener(null)
            binding.photoView.setOnLongClickListener(null)
        }
    }

    private fun showAvatarMenu(photoId: ImageId) {
        BottomMenuDialog.Builder(this)
                .addItemRes(ResourceIds4.save_to_album) {
                    ImageUtils.saveImageToAlbum(this, photoId, false)
                }
                .show()
    }

    private fun canEditAvatar(): Boolean {
        // The cases are checked in order: the signed-in user can always edit, a non-local player
        // never can, and a local player can only if the current user owns it.
        return when {
            player == null -> false
            UserManager.isMe2(player.id) -> true
            player !is LocalPlayer -> false
            else -> PlayerManager.isOwnedByCurrentUser(player as LocalPlayer)
        }
    }
}
