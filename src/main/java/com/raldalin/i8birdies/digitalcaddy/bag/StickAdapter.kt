/*
 * Adapter for a list of club models. Each row shows the first letter of the name on a coloured
 * avatar, with the full name below it. The name is shown in bold, or in normal weight with the
 * query highlighted while a non-empty query is set.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.resources.getPrimaryColor
import res.getSecondaryColor
import res.getTertiaryColor
import app.ui.binding.AvatarRowBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.bag.StickModel
import com.raldalin.i8birdies.util.SpanStyler

class StickAdapter(private val context: Context) : BindingAdapter<StickModel>(context) {
    var query: String? = null

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return AvatarRowBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: StickModel, position: Int) {
        (viewBinding as? AvatarRowBinding)?.let { binding ->
            binding.nameText.text = item.name.first().uppercase()
            // Avatar colours cycle through three theme colours by position, so position 4 gets the
            // secondary colour.
            when (position % 3) {
                0 -> binding.nameText.setBackgroundColor(getPrimaryColor())
                1 -> binding.nameText.setBackgroundColor(getSecondaryColor())
                else -> binding.nameText.setBackgroundColor(getTertiaryColor())
            }
            // query is read only while binding, so a new query shows only on rows bound
            // afterwards.
            query?.takeIf { it.isNotEmpty() }?.let {
                binding.subtitleText.setTypeface(null, Typeface.NORMAL)
                binding.subtitleText.text = SpanStyler.highlightTerms(listOf(it), item.name)
            } ?: run {
                binding.subtitleText.setTypeface(null, Typeface.BOLD)
                binding.subtitleText.text = item.name
            }
        }
    }
}
