@file:JvmMultifileClass
@file:JvmName("ScoringContextKt")

package com.raldalin.i8birdies.scoring

import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.PlayerId

/** The avatar of the player with this id as the player cache knows it; null shows the default avatar. */
fun RemoteAvatarImageView.setAvatar(playerId: PlayerId?) {
    setPlayer(PlayerManager.instance.getPlayer(playerId))
}

/** A round still being played: it has no finish time yet. */
val RoundBrief.isPendingBrief: Boolean
    @JvmName("isPendingBriefProperty")
    get() = finishTimestamp <= 0L

@JvmName("isPendingBriefOf")
fun RoundBrief.isPendingBrief(): Boolean = isPendingBrief

fun isPendingBrief(roundBrief: RoundBrief): Boolean = roundBrief.isPendingBrief

/** The window fills the screen, drawn under the system bars, which stay hidden until swiped in. */
fun Window.setupFullScreenWindow() {
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    WindowCompat.setDecorFitsSystemWindows(this, false)
    WindowInsetsControllerCompat(this, decorView).apply {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

@JvmName("setupFullScreenWindowOf")
fun setupFullScreenWindow(window: Window?) {
    window?.setupFullScreenWindow()
}
