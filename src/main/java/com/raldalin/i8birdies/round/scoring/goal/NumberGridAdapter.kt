/*
 * Lists numbers in a grid and shows each one in one of three looks: highlighted when selected,
 * plain when selectable, and greyed out and disabled when not selectable. Whether a number is
 * selectable depends on targetType, and for the fairway type also on the number of par-3 holes
 * passed in. Click handling goes to the adapter's item listener, and it is attached only to
 * selectable numbers.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.golf.common.bean.domain.play.TargetType
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.SingleTextBinding
import com.raldalin.i8birdies.R.color as AppColor
import ui.applyTextColor
import app.view.setDebouncedClickCallback

class NumberGridAdapter(private val context: Context, private val par3Count: Int) :
    BindingAdapter<Int>(context) {

    /**
     * Null means no number is highlighted; assigning it does not rebind rows, so the caller must
     * refresh the list.
     */
    var selectedNumber: Int? = null

    var targetType = TargetType.UNKNOWN

    override fun onBindItemAt(viewBinding: ViewBinding, item: Int, position: Int) {
        (viewBinding as SingleTextBinding).apply {
            number.text = item.toString()

            if (isSelectable(item)) {
                if (selectedNumber == null || item != selectedNumber) {
                    number.setBackgroundColor(AppUtil.getColor(AppColor.LIGHTEST_GREY))
                    number.applyTextColor(AppColor.MONOCHROME_DARK)
                } else {
                    number.setBackgroundResource(R.drawable.rounded_rectangle_filled_primary)
                    number.applyTextColor(AppColor.WHITE)
                }
                number.isEnabled = true
            } else {
                number.setBackgroundColor(AppUtil.getColor(AppColor.LIGHTEST_GREY))
                number.applyTextColor(AppColor.MID_GREY)
                number.isEnabled = false
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header or footer holders, and positions with no item, are left unbound.
        val holder = (holder as? HeaderFooterAdapter.ItemViewHolder) ?: return
        val item = getItem(position) ?: return
        bindItem(holder, position, item)
        // The listener gets the tapped value and its position.
        holder.itemView.takeIf { isSelectable(item) }
            ?.setDebouncedClickCallback { getOnItemClickListener()?.invoke(item, position) }
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        SingleTextBinding.inflate(inflater, parent, false)

    // Fairway targets cannot count par-3 holes
    private fun isSelectable(item: Int) = when {
        targetType == TargetType.FAIRWAY_HIT -> {
            // With 18 items and 4 par-3 holes the limit is 14, so values 1 to 14 can be picked and
            // 15 to 18 are disabled.
            item <= getDataCount() - par3Count
        }

        else -> {
            true
        }
    }
}
