package com.raldalin.i8birdies

import android.os.Handler
import app.resources.showBottomSheetPair
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.PlayerId

/** View helpers of the screens, under the names they use. */
object ViewUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Shows the binding's view as a bottom sheet; the sheet and the binding. */
    @JvmStatic
    fun <VB : androidx.viewbinding.ViewBinding> createBottomSheet(binding: VB) = binding.showBottomSheetPair()

    /** Keeps my edited name card as the signed-in user's card (stored, then announced). */
    @JvmStatic
    fun saveMyNameCard(nameCard: NameCard) = UserManager.instance.updateNameCard(nameCard)

    /** A click listener that takes one click at a time (see onSingleClick). */
    @JvmStatic
    fun setOnClick(view: View, listener: (View) -> Unit) = view.onSingleClick(listener)

    @JvmStatic
    fun setOnClickListener(view: View, listener: (View) -> Unit) = view.onSingleClick(listener)

    @JvmStatic
    fun setClickListener(view: View, listener: (View) -> Unit) = view.onSingleClick(listener)

    /** The text in the color resource. */
    @JvmStatic
    fun setTextColor(view: TextView, @ColorRes colorResId: Int) {
        view.setTextColor(AppUtil.getColor(colorResId))
    }

    @JvmStatic
    fun setTextSizeSp(view: TextView, sizeSp: Int) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
    }

    /** The app's highlight color. */
    @JvmStatic
    fun getHighlightColor(): Int = AppUtil.colorHighlight

    /** Runs the action on the main thread after the delay. */
    @JvmStatic
    fun postDelayed(delayMillis: Long, action: Runnable) {
        mainHandler.postDelayed(action, delayMillis)
    }

    /** The id is the signed-in user's. */
    @JvmStatic
    fun isSelf(playerId: PlayerId?): Boolean = UserManager.isMe2(playerId)

    /** The player is always shown as himself to the signed-in user, anonymous slot or not. */
    @JvmStatic
    fun isRevealedPlayer(playerId: PlayerId?): Boolean = isSelf(playerId)

    /** Keeps the user's updated name card. */
    @JvmStatic
    fun saveNameCard(nameCard: NameCard?) {
        UserManager.updateNameCard(nameCard)
    }
}
