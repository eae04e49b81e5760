/*
 * Shows a bottom-half dialog that lists players, one row for each player in the given order, each
 * with an avatar and a short name. The list given to the constructor is kept as it is and is
 * passed to a private vertical layout when the content view is created. That layout builds every
 * row in code, with no XML. Each row is a horizontal LinearLayout holding a 44dp avatar and a
 * single-line name, with a 30dp gap below it. Names equal to RoundUtil.unknownPlayerName get the
 * placeholder text colour instead of the normal player colour.
 */
package app.dialog2

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseLinearLayout
import com.raldalin.i8birdies.view.RemoteAvatarImageView

class PlayerListDialog(context: Context, data: List<PlayerId>)
    : DialogBuilder<BottomHalfDialog>(context) {
    /**
     * Rows are built from this list only when the content view is created.
     */
    private val players: List<PlayerId> = data

    protected override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }

    protected override fun createContentView(context: Context): View {
        return PlayerListView(context).apply {
            setPlayers(players)
        }
    }

    private class PlayerListView(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0)
        : BaseLinearLayout(context, attrs, defStyleAttr) {
        /**
         * Rows stack top to bottom in list order.
         */
        override fun initView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
            setOrientation(VERTICAL)
        }

        fun addPlayer(playerId: PlayerId) {
            // Each row fills the width; the 30dp bottom margin spaces rows apart, and it also
            // applies after the last row.
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = AppUtil.dpToPx(30f)
            }
            val playerLayout = LinearLayout(context).apply {
                setLayoutParams(layoutParams)
                setOrientation(HORIZONTAL)
                setGravity(Gravity.CENTER_VERTICAL)
                // The 15dp side padding insets the avatar and the name from the dialog edges.
                setPadding(AppUtil.dpToPx(15f), 0, AppUtil.dpToPx(15f), 0)
            }
            val avatarLayoutParams = LayoutParams(AppUtil.dpToPx(44f), AppUtil.dpToPx(44f))
            val playerAvatarView = RemoteAvatarImageView(context).apply {
                setLayoutParams(avatarLayoutParams)
                setAvatar(playerId)
            }
            playerLayout.addView(playerAvatarView)
            // The name takes the rest of the row, 10dp to the right of the avatar; with one max
            // line and end ellipsizing, a long name is cut to a single line.
            val nameLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = AppUtil.dpToPx(10f)
            }
            val playerNameView = TextView(context).apply {
                setLayoutParams(nameLayoutParams)
                setEllipsize(TextUtils.TruncateAt.END)
                setTextSize(17F)
                setMaxLines(1)
            }
            val playerName = RoundUtil.getPlayerShortName(playerId)
            // Comparing with the unknown-name marker chooses between the placeholder colour and
            // the normal name colour.
            if (RoundUtil.unknownPlayerName == playerName) {
                playerNameView.setTextColor(ContextCompat.getColor(playerNameView.getContext(), ColorRes.PLACEHOLDER_NAME_TEXT));
            } else {
                playerNameView.setTextColor(ContextCompat.getColor(playerNameView.getContext(), ColorRes.PLAYER_NAME_TEXT));
            }
            playerNameView.setText(playerName)
            playerLayout.addView(playerNameView)
            addView(playerLayout)
        }

        /**
         * Appends rows after any rows already present without clearing them; an empty list adds
         * nothing.
         */
        fun setPlayers(data: List<PlayerId>) {
            for (it in data) {
                addPlayer(it)
            }
        }
    }
}
