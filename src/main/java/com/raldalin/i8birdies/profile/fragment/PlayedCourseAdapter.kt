/*
 * Lists the courses a player has played, one stats card per course, and shows an empty view in the
 * header slot when there are none. updateCourses, also reached through setPlayedCourses, replaces
 * the rows and picks the empty text from the hole filter and the player's subscription. addData
 * appends rows and clears the empty view once rows arrive. Each card shows the course name,
 * address, round count, par and average stats. Tapping its footer text opens the club profile, and
 * tapping its share button opens a share card. A framed-text header binding and a pending-rounds
 * footer are built lazily and exposed to the host.
 */
package com.raldalin.i8birdies.profile.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.FramedTextBinding
import app.ui.binding.ProfileStatsBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.getActivity
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.scoring.getCoursePars
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.EmptyView2
import app.dialog3.showCourseShareCard
import app.golf.localization.getCourseDisplayName
import app.golf.localization.getFormattedAddress
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.getBaseSize
import app.resources.getBaseSizeSmall
import app.resources.isPlayerSubscribed
import app.view.getAppString

class PlayedCourseAdapter(
        private val context: Context,
        private val userId: UserId?
) : BindingAdapter<PlayedCourse>(context) {

    /**
     * Inflated without a parent on the first read of headerBinding2; this class never attaches it
     * itself.
     */
    private val headerBinding = lazy { createHeaderBinding() }
    private val emptyViewLazy = lazy { createEmptyView() }
    private val emptyView: EmptyView2 get() = emptyViewLazy.value

    private fun createEmptyView(): EmptyView2 {
        return EmptyView2(context, ResourceIds4.noPlayedCourses).apply {
            setIcon(ResourceIds.emptyIcon)
        }
    }

    private fun createHeaderBinding(): FramedTextBinding {
        return FramedTextBinding.inflate(inflater)
    }

    val headerBinding2 get() = headerBinding.value

    /** A tap on a course row, with the course and its position. */
    var rowClickListener: ((PlayedCourse, Int) -> Unit)?
        get() = getOnItemClickListener()
        set(value) = setOnItemClickListener(value)

    /** The footer telling how many rounds are pending; built on first use. */
    val addrRoundFooterBinding by lazy { PendingRoundsFooter(TextView(context)) }

    /** The footer's views: the count text is the whole footer. */
    class PendingRoundsFooter(val pendingRoundCount: TextView) {
        /**
         * root and pendingRoundCount are the same TextView.
         */
        val root: View get() = pendingRoundCount
    }

    fun setPlayedCourses(list: List<PlayedCourse>?, playHoleType: RoundStatistics2Filter.PlayHoleType?) = updateCourses(list, playHoleType)

    fun addData(list: List<PlayedCourse>?) = appendAll(list)

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val viewSection = ProfileStatsBinding.inflate(inflater, parent, false)
        viewSection.run {
            // The share button is made visible at inflation, so every row shows it.
            tvShare.setVisible(true)
            root.setMargins(getBaseSizeSmall(), getBaseSize(), getBaseSizeSmall(), getBaseSize())
        }
        return viewSection
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: PlayedCourse, position: Int) {
        if (viewBinding is ProfileStatsBinding) {
            viewBinding.run {
                thirdStat.text = item.getCourseDisplayName()
                secondStat.text = item.getFormattedAddress()
                fifthStat.text = item.roundsPlayedCount.toString()
                fourthStat.text = AppUtil.getFormattedString(ResourceIds4.parFormat, item.getCoursePars())
                averageStats.setStats(item.averageGalvaTia)

                // The cast expects the adapter's context to be a BaseActivity, while the share
                // action below unwraps the context with getActivity.
                footerText.setOnClickListener {
                    (context as BaseActivity).run {
                        ClubProfileNewActivity.startWithId(this, item.clubId, StatisticsUtil.CourseRecommendSource.course_list_page)
                    }
                }
                tvShare.setOnClickListener {
                    item.showCourseShareCard(context.getActivity() as BaseActivity)
                }
            }
        }
    }

    fun updateCourses(list: List<PlayedCourse>?, playHoleType: RoundStatistics2Filter.PlayHoleType?) {
        val emptyState = if (list.isNullOrEmpty().not()) {
            null
        } else {
            emptyView.apply {
                // Only NINE_HOLES gives 9; any other type, including null, gives 18.
                val holes = if (playHoleType == RoundStatistics2Filter.PlayHoleType.NINE_HOLES) 9 else 18
                // Subscribed and unsubscribed players get different texts, each filled in with the
                // hole count.
                setEmptyText(if (userId.isPlayerSubscribed()) {
                    getAppString(ResourceIds4.emptyCoursesSubscribed, holes)
                } else {
                    getAppString(ResourceIds4.emptyCoursesUnsubscribed, holes)
                })
            }
        }
        // Set to null when rows exist, so after a replace the empty view and the rows never show
        // together.
        headerView = emptyState
        super.replaceAll(list)
    }

    override fun appendAll(list: List<PlayedCourse>?) {
        // A non-empty appended page removes the empty view, and an empty one keeps it.
        if (headerView != null && list.isNullOrEmpty().not()) {
            headerView = null
        }
        super.appendAll(list)
    }

    override fun createHeaderViewHolder(parent: ViewGroup, headerView: View): HeaderFooterAdapter.HeaderViewHolder {
        (headerView.parent as? ViewGroup)?.removeView(headerView)
        headerView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return HeaderFooterAdapter.HeaderViewHolder(headerView)
    }
}
