/*
 * Binds each target type to a goal card whose progress view shows the type's short label and, as
 * its value, the matching count read from the shared UserTarget. Values are read at bind time, so
 * the cards change only when the adapter is refreshed.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.play.TargetType
import com.selvoza.golf.common.bean.domain.user.UserTarget
import app.ui.binding.GoalItemBinding

class TargetTypeAdapter(
    private val context: Context, private val userTarget: UserTarget
) : BindingAdapter<TargetType>(context) {

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return GoalItemBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: TargetType, position: Int) {
        val binding = viewBinding as GoalItemBinding
        binding.progressView.setContentRes(item.toShortLabelRes())
        // Types other than the four get an empty value.
        val text = when (item) {
            TargetType.BIRDIE -> userTarget.birdie.toString()
            TargetType.PAR -> userTarget.par.toString()
            TargetType.GIR -> userTarget.gir.toString()
            TargetType.FAIRWAY_HIT -> userTarget.fairwayHit.toString()
            else -> ""
        }
        binding.progressView.setValue(text)
    }
}
