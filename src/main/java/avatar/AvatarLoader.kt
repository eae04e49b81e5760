package avatar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog3.loadPlayerAvatar
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import com.selvoza.golf.common.bean.domain.user.PlayerId

/** Fills a player's avatar and name, and money cells, in the score screens. */
object AvatarLoader {

    /**
     * Shows the player's photo in [avatarView] (either kind of avatar view) and name in
     * [nameView]; [nameColor] colours the name when given. A missing view is skipped.
     */
    @JvmStatic
    @JvmOverloads
    fun bind(avatarView: View?, nameView: TextView?, playerId: PlayerId?, nameColor: Int? = null) {
        val player = playerId?.let { AppUtil.getPlayer(it) }
        when (avatarView) {
            is RemoteAvatarImageView -> avatarView.setPlayer(player)
            is ImageView -> if (playerId != null) avatarView.loadPlayerAvatar(playerId) else avatarView.setImageDrawable(null)
        }
        if (nameView != null) {
            nameView.text = player?.name.orEmpty()
            if (nameColor != null) nameView.setTextColor(nameColor)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun load(avatarView: View?, nameView: TextView?, playerId: PlayerId?, nameColor: Int? = null) =
        bind(avatarView, nameView, playerId, nameColor)

    @JvmStatic
    @JvmOverloads
    fun loadAvatar(avatarView: View?, nameView: TextView?, playerId: PlayerId?, nameColor: Int? = null) =
        bind(avatarView, nameView, playerId, nameColor)

    @JvmStatic
    fun loadAvatarAndName(avatarView: View?, nameView: TextView?, playerId: PlayerId?) = bind(avatarView, nameView, playerId)

    @JvmStatic
    fun display(avatarView: View?, nameView: TextView?, playerId: PlayerId?) = bind(avatarView, nameView, playerId)

    /** The amount as money, with a "+" before a gain when [signed]. */
    @JvmStatic
    fun setMoneyText(textView: TextView, money: Int, signed: Boolean) {
        textView.text = (if (signed && money > 0) "+" else "") + RoundUtil.formatMoney(money)
    }

    @JvmStatic
    fun setMoneyAmount(textView: TextView, money: Int, signed: Boolean) = setMoneyText(textView, money, signed)

    @JvmStatic
    fun bindMoney(textView: TextView, money: Int, signed: Boolean) = setMoneyText(textView, money, signed)

    /** The player's dots on the hole as a number; with [hideZero], no dots leave the cell empty. */
    @JvmStatic
    fun bindDots(textView: TextView, dots: Int, hideZero: Boolean) {
        textView.text = if (hideZero && dots <= 0) "" else dots.toString()
    }
}
