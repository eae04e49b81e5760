/*
 * Fills a LinearLayout with one row per point value of a league point rule, reusing existing child
 * rows where it can. Each row shows an ordinal title and the value. In editing mode, rows can be
 * deleted or tapped to pick a new value from 0 to 100. Edits change the rule's list in place and
 * then call invalidateViews, so the caller must rebind for rows and indices to match the list
 * again.
 */
package app.league

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.dialog3.toPixels
import app.league.ui.LeagueActions
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.ui.binding.IconTextRowBinding
import app.util.AppUtils
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.league2.League2PointRule
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.school.arena.ArenaGroupController

fun LinearLayout.bindPointRules(
    pointRule: League2PointRule,
    inEditing: Boolean,
    invalidateViews: () -> Unit
) {
    val points = pointRule.points
    addOrUpdateChildViews(
        count = points.sizeOrZero(),
        onCreateView = { createRow() },
        onUpdateView = {itemView, index ->
            with(IconTextRowBinding.bind(itemView)) {
                val point = points[index]
                titleText.text = when (index) {
                    // With three points, the rows read as the ordinals of 1 and 2 followed by the
                    // last-row title, so the final entry never gets an ordinal.
                    points.size - 1 -> getStringFormatted(ResourceIds4.lastRowTitle)
                    else -> "${ArenaGroupController.toOrdinal(index + 1)} ${getStringFormatted(ResourceIds4.rowTitleSuffix)}"
                }
                valueText.text = point.toString()

                arrowIm.setVisible(inEditing)
                deleteIm.setVisible(inEditing)
                if (inEditing) {
                    // The last row always hides its delete icon, so at least one point stays in
                    // the list through this UI.
                    deleteIm.setInvisibleOrShow(index >= points.sizeOrZero() - 1)
                }
                deleteIm.setClickListener {
                    // Removes by the index captured at bind time, so invalidateViews must rebind
                    // before any later row is used, since their indices have shifted.
                    points.removeAt(index)
                    invalidateViews()
                }
                root.setClickListener {
                    if (inEditing) {
                        with(LeagueActions) {
                            (AppUtils.getTActivity<Activity>(context) as BaseActivity).showNumberPickerDialog(0, 100, point) {
                                // Writes the picked value back into the same slot, then rebinds.
                                points[index] = it
                                invalidateViews()
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Each row stretches to the parent's width and is 44 units tall, converted to pixels by toPixels.
 */
private fun ViewGroup.createRow(): LinearLayout = IconTextRowBinding.inflate(LayoutInflater.from(context)).root.apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPixels(44))
}

/** For callers that name the binder: the same as [bindPointRules]. */
object PointRuleViewBinder {
    fun bindPointRules(
        layout: LinearLayout,
        pointRule: League2PointRule,
        inEditing: Boolean,
        invalidateViews: () -> Unit
    ) = layout.bindPointRules(pointRule, inEditing, invalidateViews)
}
