/*
 * Shows name cards with handicap text and lets the user toggle any card except their own. The
 * selection is held in the public selectedCards list. A click adds or removes the card, tells the
 * listener the new state, then rebinds that row so its selected look updates.
 */
package app.arena.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R
import app.ui.binding.LoadingProfileBinding
import app.view.getAppString
import app.view.getStringFromContext
import app.view.getStringFromContextDefault
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.getHandicapText

class NameCardAdapter(context: Context) : BindingAdapter<NameCard>(context) {

    /**
     * Cards are kept in click order. Membership is checked with NameCard equality.
     */
    val selectedCards = mutableListOf<NameCard>()
    private var onSelectionChanged: ((Player, Boolean) -> Unit)? = null

    fun setOnSelectionChangedListener(listener: ((Player, Boolean) -> Unit)?) {
        onSelectionChanged = listener
    }

    private fun onItemClick(card: NameCard, adapter: NameCardAdapter, position: Int, v: View) {
        // the current user cannot be selected
        if (UserManager.instance.isMe(card.id)) return

        // This is a toggle: a selected card is removed and reported as false, otherwise it is
        // added and reported as true.
        val selected = if (adapter.isSelected(card)) {
            adapter.selectedCards.remove(card)
            false
        } else {
            adapter.selectedCards.add(card)
            true
        }
        // The listener runs before the row is refreshed, and it receives the card as a Player.
        adapter.onSelectionChanged?.invoke(card, selected)
        adapter.notifyItemChanged(position)
    }

    /**
     * This takes a Player, so it can be called with a NameCard; the check is a contains on
     * selectedCards.
     */
    private fun isSelected(player: Player): Boolean = selectedCards.contains(player)

    // region BindingAdapter

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return LoadingProfileBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: NameCard, position: Int) {
        (viewBinding as? LoadingProfileBinding)?.run {
            // thirdText shows the selection state, and it is disabled for the current user's card.
            thirdText.isSelected = isSelected(item)
            thirdText.isEnabled = !UserManager.instance.isMe(item.id)

            root.setOnClickListener { v -> onItemClick(item, this@NameCardAdapter, position, v) }

            secondText.text = item.name
            avatar.setPlayer(item)
            // A null or empty handicap falls back to the no-handicap string; otherwise the
            // handicap goes into the handicap format.
            firstText.text = item
                .getHandicapText()
                ?.let { if (it.isNotEmpty()) getAppString(R.string.handicap_format, it) else null }
                ?: getStringFromContextDefault(R.string.status_no_handicap)
        }
    }

    // endregion
}
