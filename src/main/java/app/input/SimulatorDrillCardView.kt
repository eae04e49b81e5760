/*
 * Shows one indoor practice log as a rounded card, with a header (title, type and date) and a row
 * of summary statistics chosen by the practice type. bindLog stores the log, fills the header,
 * builds or updates one row per statistic, and sets the click action. While the card is attached
 * it listens for the measure-unit change event and rebuilds the rows from the stored log. The
 * companion builds each row and finds its title and value views by two ids shared by every card.
 */
package app.input

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.dialog3.autoSizeText
import app.dialog3.toPixels
import app.resources.ResourceIds4
import app.resources.applyLightTypeface
import app.resources.setClickAction
import app.ui.binding.RoundedInfoBinding
import app.view.getStringFromContextDefault
import com.selvoza.framework.addOrUpdateListViews
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.school.indoor.IndoorPracticeLogActivity
import com.raldalin.i8birdies.school.indoor.IndoorPracticeLogViews
import com.raldalin.i8birdies.school.main.createTv
import app.event.EventBus2
import app.util.ViewUtils

/**
 * 室内练习记录卡片：显示标题、类型、日期及各统计项，计量单位切换时刷新统计项。
 */
class SimulatorDrillCardView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundedFrameLayout(context, attrs, defStyleAttr), ViewHelperProvider, EventBus2.EventListener {

    /**
     * The binding inflates RoundedInfoBinding into this card, giving the title, type, date and
     * content views.
     */
    private val binding = RoundedInfoBinding.inflate(inflaterFromView(), this, true)

    /**
     * Kept so that onEvent can redraw the rows after a unit change; it stays null until bindLog
     * runs.
     */
    private var practiceLog: IndoorPracticeLog? = null

    fun bindLog(
        log: IndoorPracticeLog,
        selectMode: Boolean,
        selectCallback: ((IndoorPracticeLog) -> Unit)? = null
    ) {
        practiceLog = log
        with(IndoorPracticeLogViews) {
            log.bindLogHeader(binding.titleTv, binding.typeTv, binding.dateTv)
        }
        populateSummaryRows(log, binding.contentLayout)
        // Each bind replaces the click action, so a tap always acts on the latest log and select
        // mode.
        setClickAction { onCardClick(selectMode, selectCallback, log, this@SimulatorDrillCardView, it) }
    }

    private fun populateSummaryRows(log: IndoorPracticeLog?, contentLayout: ViewGroup) {
        // A null log gives an empty type list, so no statistics are passed to the row builder.
        val types = log?.summaryTypesOf() ?: emptyList()
        contentLayout.addOrUpdateListViews(
            types,
            { SimulatorDrillCardView.createRowLayout(this, it) },
            { view, type, index ->
                SimulatorDrillCardView.bindSummaryRow(
                    log,
                    view,
                    type,
                    index
                )
            }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering only while attached keeps detached cards out of the registry; a unit change
        // made while the card is detached is not shown until the next bindLog.
        EventBus2.RoundEventBusRegistry.register("EVENT_MEASURE_UNIT_CHANGE", this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus2.RoundEventBusRegistry.unregister("EVENT_MEASURE_UNIT_CHANGE", this)
    }

    override fun onEvent(event: String, bundle: Bundle?) {
        if (event == "EVENT_MEASURE_UNIT_CHANGE") {
            // Reuses the stored log, so before any bindLog the rows are rebuilt from an empty type
            // list.
            populateSummaryRows(practiceLog, binding.contentLayout)
        }
    }

    override fun getView(): SimulatorDrillCardView {
        return this
    }

    // ──────────────────────────────────────────────────────────────
    //  Companion（静态工具方法）
    // ──────────────────────────────────────────────────────────────

    companion object {

        /**
         * Generated once per process and set on the views of every row in every card; findViewById
         * on a single row searches only that row, so the repeated ids still find the right child.
         */
        private val titleViewId = ViewUtils.generateId()
        private val valueViewId = ViewUtils.generateId()

        /**
         * 按练习类型返回卡片上展示的统计项。
         */
        private fun IndoorPracticeLog.summaryTypesOf(): List<IndoorPracticeLog.SessionSummary.Type> {
            // Each branch yields three statistics. A FULL_SWING log with a DR stick shows smash
            // factor, carry distance and to-target line; any other stick shows club path first
            // instead of smash factor.
            return when (type) {
                IndoorPracticeLog.IndoorPracticeType.FULL_SWING -> listOf(
                    if (fullSwing.stickType == IndoorPracticeLog.FullSwing.IndoorStickType.DR)
                        IndoorPracticeLog.SessionSummary.Type.SMASH_FACTOR
                    else
                        IndoorPracticeLog.SessionSummary.Type.CLUB_PATH,
                    IndoorPracticeLog.SessionSummary.Type.CARRY_DISTANCE,
                    IndoorPracticeLog.SessionSummary.Type.TO_TARGET_LINE
                )

                IndoorPracticeLog.IndoorPracticeType.IRON_PROXIMITY -> listOf(
                    IndoorPracticeLog.SessionSummary.Type.TO_TARGET,
                    IndoorPracticeLog.SessionSummary.Type.FACE_ANGLE,
                    IndoorPracticeLog.SessionSummary.Type.CLUB_PATH
                )

                else -> listOf(
                    IndoorPracticeLog.SessionSummary.Type.TO_TARGET,
                    IndoorPracticeLog.SessionSummary.Type.ANGLE_TO_ATTACK,
                    IndoorPracticeLog.SessionSummary.Type.LAUNCH_ANGLE
                )
            }
        }

        /**
         * 封装卡片点击逻辑：选择模式下调用回调，否则跳转到日志详情页面。
         */
        private fun onCardClick(
            selectMode: Boolean,
            selectCallback: ((IndoorPracticeLog) -> Unit)?,
            log: IndoorPracticeLog,
            card: SimulatorDrillCardView,
            view: View
        ) {
            if (selectMode) {
                selectCallback?.invoke(log)
            } else {
                // The host activity must be a BaseActivity, or the cast fails.
                IndoorPracticeLogActivity.start(card.iViewHelper.tActivity as BaseActivity, log)
            }
        }

        private fun bindSummaryRow(
            log: IndoorPracticeLog?,
            view: LinearLayout,
            type: IndoorPracticeLog.SessionSummary.Type,
            index: Int
        ) {
            // The non-null assertion depends on the row coming from createRowLayout, which sets
            // both ids.
            val titleTv = view.findViewById<TextView>(titleViewId)!!
            val title: String
            // TO_TARGET_LINE takes its title from a string resource, while every other type uses
            // getSummaryLabel.
            if (type == IndoorPracticeLog.SessionSummary.Type.TO_TARGET_LINE) {
                title = ResourceIds4.to_target_line.getStringFromContextDefault()
            } else {
                title = with(IndoorPracticeLogViews) { type.getSummaryLabel() }
            }
            titleTv.text = title

            val valueTv = view.findViewById<TextView>(valueViewId)!!
            with(IndoorPracticeLogViews) {
                // 无记录时以 Int.MIN_VALUE 作为缺省值
                val value = log?.getAvgByType(type) ?: Int.MIN_VALUE.toFloat()
                val valueTextPair = type.formatSummaryValue(value)
                val spannableValue = SpannableStringBuilder(valueTextPair.first)
                // Only non-angle types get the second part of the pair styled with
                // applyLightTypeface(17); for angle types it is appended unchanged.
                if (!type.isAngleType()) {
                    spannableValue.append(valueTextPair.second.applyLightTypeface(17))
                } else {
                    spannableValue.append(valueTextPair.second)
                }
                valueTv.text = spannableValue
            }
        }

        private fun createRowLayout(card: SimulatorDrillCardView, index: Int): LinearLayout {
            // Each row stacks the title view, a 5-pixel-converted spacer and the value view
            // vertically, centred horizontally.
            val layout = LinearLayout(card.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(context.createTv(11) { configureTitleView(this) })
                val space = Space(context)

                space.minimumHeight = 5.toPixels()
                addView(space)
                addView(context.createTv(22) { configureValueView(this) })
                // A weight of 1f lets rows in a LinearLayout parent share the spare space equally.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                )
            }
            return layout
        }

        private fun configureTitleView(textView: RoundedTextView) {
            textView.id = SimulatorDrillCardView.titleViewId
            textView.maxLines = 1
            // A single line, together with autoSizeText(5, 11), keeps the title on one line.
            textView.autoSizeText(5, 11)
        }

        private fun configureValueView(textView: RoundedTextView) {
            textView.applyTypefaceStyle()
            textView.id = valueViewId
        }

    }
}
