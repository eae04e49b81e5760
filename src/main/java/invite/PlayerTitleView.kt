/*
 * Section header view for a player list: it inflates a caption layout and sets the header text and
 * background from an item type. setItemType returns the view itself, so the call can be chained
 * after construction. Search results get a different look from the other titles.
 */
package invite

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.binding.CaptionBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingBottom
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerItem.ItemType
import com.raldalin.i8birdies.util.AppUtil
import app.resources.ResourceIds4
import app.view.dpToPxInt
import app.view.getStringFromContextDefault
import app.view.toColor

class PlayerTitleView(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the caption layout is added straight into this frame.
     */
    private val binding = inflaterOf(this).run { CaptionBinding.inflate(this, this@PlayerTitleView, true) }

    fun setItemType(itemType: ItemType): PlayerTitleView {
        // Set first so every type starts with the title background; search results then clear it.
        binding.root.setBackgroundColor(ColorRes.title_background.toColor())
        when (itemType) {
            ItemType.PLAYER_TITLE -> {
                binding.textView.text = AppUtil.getString(ResourceIds4.players)
            }
            ItemType.CONTACT_PLAYER_TITLE -> binding.textView.text = AppUtil.getString(ResourceIds4.contacts)
            ItemType.MOST_RECENT_PLAYER_TITLE -> binding.textView.text = ResourceIds4.most_recent.getStringFromContextDefault()
            ItemType.TOURNAMENT_PARTICIPANT -> binding.textView.text = ResourceIds4.tournament_participants.getStringFromContextDefault()
            ItemType.SEARCH_RESULT_TITLE -> {
                binding.root.background = null
                // Search results drop the background and gain extra bottom padding instead.
                binding.root.setPaddingBottom(10.dpToPxInt())
                binding.textView.text = AppUtil.getString(ResourceIds4.search_results)
            }
            else -> {}
        }
        return this
    }
}
