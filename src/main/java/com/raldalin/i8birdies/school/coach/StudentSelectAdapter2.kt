/*
 * Shows a student list with a check icon per row and keeps a set of the selected student ids.
 * Tapping a row toggles that student's id and redraws only that row's icon, without notifying the
 * adapter. Callers read the selection through selectedIdsInternal.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListResponseData
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.AvatarCardBinding4
import app.view.setFormattedText as formattedText
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setClickListener

class StudentSelectAdapter2(private val context: Context) :
        BindingAdapter<GetMyStudentListResponseData.StudentEntry>(context) {

    private val selectedIds = mutableListOf<UserId>()
    /**
     * Returns the same backing list typed as read-only, so it reflects later taps rather than a
     * snapshot.
     */
    val selectedIdsInternal: List<UserId>
        get() = selectedIds

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return AvatarCardBinding4.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(
            viewBinding: ViewBinding, item: GetMyStudentListResponseData.StudentEntry, position: Int) {
        if (viewBinding is AvatarCardBinding4) {
            // The icon is derived from selectedIds on every bind, so a recycled view shows the
            // state of its new item.
            updateSelectorIcon(viewBinding.selector, item)
            viewBinding.handicap.formattedText(
                    ResourceIds4.handicap_format, AppUtil.normalizeNumberText(item.nameCard.preferredHandicap))
            viewBinding.avatarView.setPlayer(item.nameCard, false)
            viewBinding.timeView.text = item.nameCard.name
            viewBinding.root.setClickListener { view ->
                if (selectedIds.contains(item.nameCard.id)) {
                    selectedIds.remove(item.nameCard.id)
                } else {
                    selectedIds.add(item.nameCard.id)
                }
                // The icon is updated directly on this binding instead of through a notify call.
                updateSelectorIcon(viewBinding.selector, item)
            }
        }
    }

    private fun updateSelectorIcon(
            image: ImageView, item: GetMyStudentListResponseData.StudentEntry) {
        if (selectedIds.contains(item.nameCard.id)) {
            image.setImageResource(ResourceIds.ic_checked)
        } else {
            image.setImageResource(ResourceIds.ic_unchecked)
        }
    }

}
