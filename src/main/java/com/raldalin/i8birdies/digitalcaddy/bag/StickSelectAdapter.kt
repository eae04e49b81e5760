/*
 * Shows sticks as rounded cards with a checkbox and a distance line, and lets the user pick some
 * of them. Clicking a card adds the stick to the shared `selected` list or removes it, unless the
 * stick is in `lockedSticks`. Tapping the distance text opens `EditDistanceDialog` for that stick.
 * The caller owns both lists and may replace them, and every change redraws the whole list so the
 * checkboxes match `selected`.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.geo.getDistanceUnitSuffix
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.appendMediumSizedText
import app.ui.binding.RoundedCardBinding
import app.view.dpToPxInt
import app.view.getStringFromContext
import app.view.setGone
import app.view.setRightDrawableWithPadding
import app.view.setVisible
import app.view.setVisibleOrGone
import app.view2.setOnSafeClickListener
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.util.formatDistanceValue

class StickSelectAdapter(private val context: Context) : BindingAdapter<Stick>(context) {
    /**
     * Mutated in place by the click toggle, so whoever passes or reads this list sees the user's
     * current choice.
     */
    var selected = mutableListOf<Stick>()
    var lockedSticks = listOf<Stick>()
    /** The sticks kept in the warehouse (not in the bag) among the listed ones. */
    private var warehouseSticks = listOf<Stick>()

    fun setWarehouseSticks(sticks: List<Stick>) {
        warehouseSticks = sticks
    }
    /**
     * A locked stick is never added or removed. Otherwise `contains`/`remove` use the stick's
     * equality, so a stick equal to one already chosen is taken out rather than added twice. The
     * full `notifyDataSetChanged` refreshes every checkbox.
     */
    private var onStickToggled = { stick: Stick, index: Int ->
        if (!lockedSticks.contains(stick)) {
            if (selected.contains(stick)) {
                selected.remove(stick)
            } else {
                selected.add(stick)
            }
            notifyDataSetChanged()
        }
    }



    override fun getOnItemClickListener() = onStickToggled

    /**
     * Each card is turned into a selection row: the type index, brand and arrow are hidden, the
     * checkbox is shown, and an edit icon sits 8 dp to the right of the distance text.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val binding = RoundedCardBinding.inflate(inflater, parent, false)
        binding.typeIndex.setGone()
        binding.brandName.setGone()
        binding.checkbox.setVisible()
        binding.arrow.setGone()
        binding.content.setRightDrawableWithPadding(
            ResourceIds.ic_edit_stick,
            8.dpToPxInt()
        )
        return binding
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: Stick, position: Int) {
        if (viewBinding is RoundedCardBinding) {
            viewBinding.caption.setText(item.formatStick())
            viewBinding.photo.setImageResource(item.getStickIcon())
            // Putters get no distance line, and so no way to open the distance editor.
            viewBinding.content.setVisibleOrGone(!item.isPutter)
            // A positive distance is formatted and followed by the unit suffix; a distance of 0 or
            // less shows the `no_distance` text instead. Both use medium-sized text at 16.
            viewBinding.content.text = if (item.distance > 0) {
                SpannableStringBuilder().appendMediumSizedText(
                    (item.distance.formatDistanceValue().toString() + " " + getDistanceUnitSuffix()),
                    16
                )
            } else {
                SpannableStringBuilder().appendMediumSizedText(ResourceIds4.no_distance.getStringFromContext(),16)
            }
            // Locked sticks show a disabled checkbox that still reflects whether they are in
            // `selected`.
            viewBinding.checkbox.isEnabled = !lockedSticks.contains(item)
            viewBinding.checkbox.isSelected = selected.contains(item)

            viewBinding.content.setOnSafeClickListener {
                val inUse = lockedSticks.contains(item)
                // `inUse` tells the dialog whether the stick is locked. On confirm, all rows are
                // rebound so the new distance shows.
                EditDistanceDialog(
                    context,
                    item,
                    "bag_setup",
                    inUse,
                    confirmCallback = {
                        notifyDataSetChanged()
                    }).show()
            }
        }
    }
}
