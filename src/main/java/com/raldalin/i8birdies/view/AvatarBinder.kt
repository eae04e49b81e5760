package com.raldalin.i8birdies.view

import android.widget.ImageView
import app.dialog3.loadPlayerAvatar
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.user.Player

/** Loads a player's photo into an avatar image, at the image size that fits the shown size. */
object AvatarBinder {

    /** [sizeDp] is the shown size; avatars up to 120 px load the small image, larger ones the next size. */
    @JvmStatic
    fun loadAvatar(imageView: ImageView, player: Player?, sizeDp: Int) {
        if (player == null) {
            imageView.setImageDrawable(null)
            return
        }
        val sizePx = sizeDp * imageView.resources.displayMetrics.density
        val sizeType = if (sizePx <= 120) ImageMeta.SizeType._120x120 else ImageMeta.SizeType._300x300
        imageView.loadPlayerAvatar(player.id, sizeType)
    }
}
