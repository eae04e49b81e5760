/*
 * Lists students as avatar cards with a selection marker and tracks which of them the user has
 * checked. Binding a row draws its marker from the two id lists. Tapping a row adds or removes its
 * id in selectedIds, unless the id is locked, and then redraws only that row's marker. Callers set
 * lockedIds and read selectedIds; both lists are consulted again on every bind and every tap.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.util.AppUtil
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setClickAction
import app.ui.binding.AvatarCardBinding4
import app.view.setFormattedText

class StudentSelectAdapter(private val context: Context) :
    BindingAdapter<NameCard>(context) {

    /**
     * Filled only by row taps, which add an id when it is absent and remove it when present, so a
     * tap never adds a duplicate. Callers read the current selection from here.
     */
    val selectedIds: MutableList<UserId> = ArrayList()
    /**
     * Assigning a new list does not redraw rows that are already bound. Such rows pick up the
     * change on their next bind or tap.
     */
    var lockedIds: List<UserId> = emptyList()

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return AvatarCardBinding4.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: NameCard, position: Int) {
        if (viewBinding is AvatarCardBinding4) {
            updateSelector(viewBinding.selector, item)
            viewBinding.handicap.setFormattedText(
                ResourceIds4.handicapFormat,
                AppUtil.normalizeNumberText(item.preferredHandicap)
            )
            viewBinding.avatarView.setPlayer(item, false)
            viewBinding.timeView.text = item.name
            viewBinding.root.setClickAction {
                val userId = item.id
                // Locked students cannot be toggled
                if (lockedIds.contains(userId)) {
                    return@setClickAction
                }
                // Toggles membership. For example, tapping an unselected student adds its id, and
                // a second tap removes it again.
                if (selectedIds.contains(userId)) {
                    selectedIds.remove(userId)
                } else {
                    selectedIds.add(userId)
                }
                // Only this row's marker can change on a tap, so only this row is redrawn instead
                // of the whole list.
                updateSelector(viewBinding.selector, item)
            }
        }
    }

    /**
     * Locked takes priority over checked. An id that is in both lists still shows the locked icon.
     */
    private fun updateSelector(image: ImageView, item: NameCard) {
        if (lockedIds.contains(item.id)) {
            image.setImageResource(ResourceIds.selectorLocked)
        } else if (selectedIds.contains(item.id)) {
            image.setImageResource(ResourceIds.selectorChecked)
        } else {
            image.setImageResource(ResourceIds.selectorUnchecked)
        }
    }
}
