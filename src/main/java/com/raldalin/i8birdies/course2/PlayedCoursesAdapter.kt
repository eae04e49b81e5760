package com.raldalin.i8birdies.course2

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.golf.localization.getCourseDisplayName
import app.golf.localization.getFormattedAddress
import app.resources.ResourceIds4
import app.ui.binding.ProfileStatsBinding
import com.raldalin.i8birdies.scoring.getCoursePars
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.framework.adapter.BaseViewBindingAdapter
import com.selvoza.golf.common.bean.domain.play.PlayedCourse

/**
 * The courses a player has played (CoursePlayedFragment): one card per course with its name,
 * address, rounds played, pars and average stats. A tap on a card goes to [onItemClickHandler]
 * with the course and its data index. The fragment sets the header and the filter footer.
 */
class PlayedCoursesAdapter(context: Context?) : BaseViewBindingAdapter<PlayedCourse>(requireNotNull(context)) {

    var onItemClickHandler: ((PlayedCourse, Int) -> Unit)? = null

    /** Shows [list] in place of the listed courses. */
    fun setNewInstance(list: List<PlayedCourse>) = replaceAll(list)

    override fun onCreateViewBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        ProfileStatsBinding.inflate(inflater, parent, false)

    override fun onBindViewBinding(viewBinding: ViewBinding, item: PlayedCourse, position: Int) {
        if (viewBinding !is ProfileStatsBinding) return
        viewBinding.run {
            thirdStat.text = item.getCourseDisplayName()
            secondStat.text = item.getFormattedAddress()
            fifthStat.text = item.roundsPlayedCount.toString()
            fourthStat.text = AppUtil.getFormattedString(ResourceIds4.parFormat, item.getCoursePars())
            averageStats.setStats(item.averageGalvaTia)
            root.setOnClickListener { onItemClickHandler?.invoke(item, toDataPosition(position)) }
        }
    }
}
