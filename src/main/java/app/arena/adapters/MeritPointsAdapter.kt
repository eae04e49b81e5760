/*
 * Lists merit point update logs, one three-text row each: the plan title with its tier label, the
 * signed point change, and the time since the log measured against AppUtil.getApiTimeB(). The
 * footer view is detached and given layout params before it is wrapped.
 */
package app.arena.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ThreeTextBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.golf.common.bean.domain.golfschool.practice.UserMeritPointsUpdateLog
import com.raldalin.i8birdies.school.arena.ArenaGroupController
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil

class MeritPointsAdapter(ctx: Context) : BindingAdapter<UserMeritPointsUpdateLog>(ctx) {

    // region BindingAdapter

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return ThreeTextBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(
        viewBinding: ViewBinding,
        item: UserMeritPointsUpdateLog,
        position: Int
    ) {
        (viewBinding as? ThreeTextBinding)?.run {
            // The tier level is turned into its label by getLabelForIndex and joined to the plan
            // title with " - ".
            titleText.text = item.getPlanTitle() + " - " + ArenaGroupController.getLabelForIndex(item.getTierLevel())
            // Only positive changes get an explicit plus: 5 becomes "+5", -3 stays "-3" and 0
            // stays "0".
            subtitleText.text = when {
                item.getDifferential() > 0 -> "+${item.getDifferential()}"
                else -> "${item.getDifferential()}"
            }
            // The elapsed time runs from the log's timestamp to AppUtil.getApiTimeB().
            valueText.text = DateUtil.formatRelativeTimeSince(item.getTimestamp(), AppUtil.getApiTimeB())
        }
    }

    // endregion

    override fun createFooterViewHolder(parent: ViewGroup, footerView: View): HeaderFooterAdapter.FooterViewHolder {
        (footerView.parent as? ViewGroup)?.removeView(footerView)
        // Existing layout params are kept. Only a footer without params gets MATCH_PARENT in both
        // directions.
        footerView.layoutParams = footerView.layoutParams
            ?: RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return HeaderFooterAdapter.FooterViewHolder(footerView)
    }

}
