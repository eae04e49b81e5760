/*
 * Shows each StrokeRecord as one centred TextView; BindingAdapter gets a row view from
 * createBinding, then onBindItemAt fills it.
 */
package strokelist

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.manager.BagManager
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.play.StrokeRecord

/** One row a stroke of the hole: its number and the club it was played with. */
class StrokeDetailAdapter(context: Context) : BindingAdapter<StrokeRecord>(context) {

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        RootBinding(TextView(parent.context).apply { gravity = Gravity.CENTER })

    /**
     * The number comes from the list position, not the record, so the list must be in play order:
     * the third item reads "3 " and the club name.
     */
    override fun onBindItemAt(viewBinding: ViewBinding, item: StrokeRecord, position: Int) {
        (viewBinding.root as TextView).text =
            "${position + 1} ${BagManager.stickName(item.stickType, item.stickNumber)}"
    }
}
