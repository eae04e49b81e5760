/*
 * Lists the tees of one gender as selectable rows and reports a tapped row as an add-player tee
 * setting built from that tee's name and the list's gender.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.resources.ResourceIds
import app.ui.binding.RemoteImageItemBinding
import app.view.setGone
import app.view.setVisible
import app.dialog2.ChoiceDialog2
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import course.CourseHandicapUtil

class TeeAdapter(
    context: Context,
    private val itemCallback: (UpdateRounds2RequestData.AddPlayerExtraSetting) -> Unit
): BindingAdapter<ChoiceDialog2.ChoiceItem>(context) {

    /**
     * Every row shares this layout: the selection image is always visible with no right margin,
     * and the icon and subtitle are hidden.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): RemoteImageItemBinding {
        return RemoteImageItemBinding.inflate(inflater, parent, false).apply {
            selectedIm.setMargins(right = 0)
            selectedIm.setVisible()
            iconIm.setGone()
            subTv.setGone()
        }
    }

    override fun onBindItemAt(
        viewBinding: ViewBinding,
        item: ChoiceDialog2.ChoiceItem,
        position: Int
    ) {
        (viewBinding as? RemoteImageItemBinding)?.apply {
            if (item.isSelected) {
                selectedIm.setImageResource(ResourceIds.selectedIcon)
            } else {
                selectedIm.setImageResource(ResourceIds.unselectedIcon)
            }
            tertiaryText.text = item.title
        }
    }

    fun setTeeList(selectTeeName: String?, teeGender: Gender?, defaultTeeGender: Gender, teeInfo: CourseHandicapUtil.TeeInfo?) {
        // Titles come from displayNames at the same index as names, so the two lists must line up.
        // A row is marked only when the player's gender equals this list's gender and the name
        // matches, so a female player's tee is never marked on the male list.
        this.replaceAll(teeInfo?.names?.mapIndexed { index, s ->
            ChoiceDialog2.ChoiceItem(
                title = teeInfo.displayNames[index],
                isSelected = teeGender == defaultTeeGender && s == selectTeeName
            )
        })
        // The tap reports the internal name, not the display title, paired with this list's
        // gender.
        this.setOnItemClickListener { _, index ->
            itemCallback.invoke(UpdateRounds2RequestData.AddPlayerExtraSetting(teeInfo!!.names[index], defaultTeeGender))
        }
    }
}
