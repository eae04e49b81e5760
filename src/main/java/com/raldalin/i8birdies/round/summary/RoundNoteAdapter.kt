/*
 * Binds round notes as cards grouped into sections by hole index, and expects notes with the same
 * hole index to sit next to each other. Each card compares itself with its neighbours to decide
 * whether it opens a section (hole title and top padding) or closes one (rounded bottom corners,
 * no divider). The more button reports the tapped note through a listener that can be set or
 * cleared at any time.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.isPlayerSubscribed
import app.resources.onClick
import app.ui.binding.CardItemBinding
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.setFormattedText
import app.view.setVisibleOrGone
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.view.setCornerRadii as setCorners
import com.selvoza.golf.common.bean.domain.round.RoundNote
import com.raldalin.i8birdies.util.DateUtil

class RoundNoteAdapter(context: Context) : BindingAdapter<RoundNote>(context) {

    private var onMoreClickListener: ((RoundNote) -> Unit)? = null

    fun setOnMoreClickListener(listener: ((RoundNote) -> Unit)?) {
        onMoreClickListener = listener
    }


    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return CardItemBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(binding: ViewBinding, item: RoundNote, position: Int) {
        if (binding is CardItemBinding) {
            val title = item.holeIndex
            // A null neighbour is treated as a section boundary, so the first and last items
            // always open and close a section.
            val previous = getItem(position - 1)
            val sameTitle = previous != null && previous.holeIndex == title
            val showTitle = !sameTitle
            val next = getItem(position + 1)
            // Example: hole indexes [-1, 0, 0, 2]. Position 1 shows the title but is not a bottom;
            // position 2 hides the title and is the bottom.
            val sectionBottom = next == null || (next.holeIndex != title)

            if (sectionBottom) binding.cardLayout.setCorners(bottomLeft = 12.dpToPx(), bottomRight = 12.dpToPx())
            else binding.cardLayout.setCornerRadius(0f)
            binding.line.setVisibleOrGone(!sectionBottom)
            binding.titleText.text = DateUtil.formatTime(item.updateTimestamp)
            binding.subtitleText.text = item.content

            with(binding.holeTitle) {
                setVisibleOrGone(showTitle)
                // Index -1 marks a round-level note and gets the round title. Other notes show
                // one-based hole numbers, so index 0 reads as hole 1.
                if (item.holeIndex == -1) setFormattedText(ResourceIds4.note_round_title)
                else setFormattedText(ResourceIds4.note_hole_title, item.holeIndex + 1)
            }
            if (!sameTitle) {
                // A section that follows the round-level notes gets 30 dp of top padding instead
                // of 15.
                val biggerGap = getItem(position - 1)?.holeIndex == -1
                binding.root.setPaddingTop((if (biggerGap) 30 else 15).dpToPxInt())
            } else {
                binding.root.setPaddingTop(0)
            }

            binding.more.setImageResource(if (item.userId.isPlayerSubscribed()) ResourceIds.ic_more_own else ResourceIds.ic_more)
            // The listener is read at click time, so one set after binding still takes effect.
            binding.more.onClick {
                onMoreClickListener?.invoke(item)
            }
        }
    }
}
