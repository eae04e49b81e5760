/*
 * Shows a practice bottom sheet in one of two modes, chosen by whether a drill is passed in. With
 * no drill, it lists the drills of the plan's tier, leaving out assessment drills. Tapping one
 * opens a fresh instance of this dialog for that drill and cancels the current one. With a drill,
 * the user picks a date and a duration and logs the practice through the API. On success, a result
 * dialog is shown, and onLogSuccess fires once that dialog is dismissed. The chosen date and
 * duration live as local variables captured by the listeners built in bindDrillView.
 */
package practice.assessment

import android.app.Dialog
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog3.setOnDelayedClickListener
import app.dialog3.toPixels
import localization.getDrillTitle
import app.resources.ErrorHandler
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.createLightTypefaceStyle
import app.resources.formatStyledArg
import app.resources.postDelayedBlock
import common.setOnSingleClickListener
import app.resources.setTextColorRes
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.ListItemBinding4
import app.ui.binding.ProfileCardBinding7
import app.ui.binding.RemoteImageBinding4
import app.view.getAppString
import app.view.getStringFromContext
import app.view.setGone
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.flattenViews
import com.selvoza.framework.getActivity
import com.selvoza.framework.setPaddingRect
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.showDatePicker
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboardEntry
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan
import com.selvoza.golf.common.bean.request.golfschool.practice.LogPracticeDurationRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.LogPracticeDurationResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.scheduler.ScheduledRoundHelper
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.school.main.SchoolVideoPlayerActivity
import com.raldalin.i8birdies.school.main.createTv
import com.raldalin.i8birdies.school.main.showToast
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlin.math.max

class PracticeDrillDialog2(
    private val activity: BaseActivity,
    private val practicePlan: PracticePlan,
    private val tierLevel: Int,
    private val drill: PracticeDrill?,
    private val onLogSuccess: (Boolean, PracticeDrill, GolfArenaLeaderboardEntry?) -> Unit
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    init {
        // The inflated binding type is the mode switch. ListItemBinding4 is used only for a null
        // drill and ProfileCardBinding7 only otherwise, so exactly one of the two checks below
        // passes.
        val vb = if (drill == null) ListItemBinding4.inflate(layoutInflater) else
            ProfileCardBinding7.inflate(layoutInflater)
        setContentView(vb.root)
        setupBottomSheet(vb.root)

        if (vb is ListItemBinding4) {
            bindTierView(vb)
        }
        if (vb is ProfileCardBinding7) {
            bindDrillView(vb)
        }
    }

    /**
     * Builds a drill row through drill.createView. It passes playDrillVideo as a lambda and
     * forwards setupDrillItem so each caller can configure the row binding.
     */
    private fun createDrillView(drill: PracticeDrill, setupDrillItem: RemoteImageBinding4.() -> Unit): View {
        return drill.createView(context, {
            playDrillVideo(drill)
        }, setupDrillItem)
    }

    /**
     * In tier mode, tapping a row reopens this dialog in drill mode with the same plan, tier level
     * and callback. The current sheet is then cancelled so only one stays open.
     */
    private fun bindDrillItem(drill: PracticeDrill, binding: RemoteImageBinding4) {
        binding.setOnDelayedClickListener {
            PracticeDrillDialog2(activity, practicePlan, tierLevel, drill, onLogSuccess).show()
            cancel()
        }
    }

    /**
     * In drill mode the row opens no further dialog. A tap anywhere on it is forwarded to
     * remoteImageView's own click handler.
     */
    private fun styleDrillItem(binding: RemoteImageBinding4) {
        binding.root.setPaddingRect(left = 15.toPixels(), right = 15.toPixels())
        binding.arrowIm.setGone()

        binding.setOnDelayedClickListener {
            binding.remoteImageView.callOnClick()
        }

        // Every TextView anywhere in the row's view tree is limited to one line.
        binding.root.flattenViews().filterIsInstance(TextView::class.java).forEach { textView ->
            with(textView) {
                maxLines = 1
            }
        }
    }

    private fun bindDrillView(binding: ProfileCardBinding7) {
        // This is only reached when drill is non-null, because init picks this binding only in
        // that case. After the !! check, drill is smart-cast, so the later uses need no further
        // check.
        binding.subtitleText.setText(SchoolManager.getDrillTypeLabel(drill!!.type))
        binding.closeIm.setOnSingleClickListener {
            cancel()
        }
        binding.card.addView(createDrillView(drill) { styleDrillItem(this) })

        // A duration of 0 means no option has been chosen yet, and the log button refuses to send
        // while it stays at 0 or below.
        var duration = 0
        var logTimestamp = 0L
        // The current time is read once here. It serves both as the picker's latest allowed date
        // and as the default log date.
        val maxDate = AppUtil.getCurrentTimestamp()

        fun bindDate(binding: ProfileCardBinding7, timeMs: Long) {
            logTimestamp = timeMs
            binding.dateTv.setText(
                app.resources.formatStyledArg(
                    ResourceIds4.practiceDateFormat,
                    ScheduledRoundHelper.formatDate(timeMs),
                    app.resources.createLightTypefaceStyle()
                )
            )
        }
        // The picker opens on the current logTimestamp, and its lower bound is the later of the
        // two limits. For example, if the tier started two days ago, that start replaces now minus
        // seven days.
        binding.dateTv.setOnSingleClickListener {
            // The date can go back at most one week, and not before the tier started
            activity.showDatePicker(
                logTimestamp, max(
                    maxDate - DateUtils.WEEK_IN_MILLIS,
                    practicePlan.getTierStartTimestampByLevel(tierLevel)
                ), maxDate, null
            ) {
                bindDate(binding, it)
            }
        }

        // The default date is applied up front, so logTimestamp already holds a real value before
        // the user touches the picker.
        bindDate(binding, maxDate)

        // The options are built in a posted block, so calcItemSize is handed the tags layout only
        // after the pending layout work has run. Until then no options exist and duration stays 0.
        binding.tagsLayout.post {
            // One params instance is shared by every option.
            val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50.toPixels())
            // The flex basis comes from calcItemSize with a fraction near one third, and every
            // option uses it.
            layoutParams.setFlexBasisPercent(StatsLayoutHelper.calcItemSize(binding.tagsLayout, 0.33333334f, 2))

            // Selection is single-choice. Each listed value's view is found by its integer tag,
            // then marked selected or not and recoloured to match. For example, picking 15 selects
            // that view and clears the other eight.
            fun selectDuration(binding: ProfileCardBinding7, minutes: Int) {
                duration = minutes

                DURATION_OPTIONS.forEach { value ->
                    val selected = duration == value
                    val textView = binding.tagsLayout.findViewWithTag<TextView>(value)
                    textView.setSelected(selected)
                    textView.setTextColorRes(
                        if (selected) ColorRes.selectedText else ColorRes.defaultText
                    )
                }
            }

            fun bindDurationOption(createTv: RoundedTextView, minutes: Int) {
                with(createTv) {
                    setBackgroundResource(ResourceIds.durationOptionBackground)
                    setCornerRadius(8.toPixels())
                    text = getAppString(ResourceIds4.durationMinutesFormat, minutes)
                    // The integer tag is the key selectDuration uses to find this view, so it must
                    // equal a value in DURATION_OPTIONS.
                    tag = minutes
                }
                createTv.setOnSingleClickListener {
                    selectDuration(binding, minutes)
                }
            }

            for (minutes in DURATION_OPTIONS) {
                val df = context.createTv(
                    gravity = Gravity.CENTER,
                    multiline = true,
                    bindTextView = { bindDurationOption(this, minutes) })

                // All options are added with the single shared layoutParams, so they all get the
                // same height and flex basis.
                binding.tagsLayout.addView(df, layoutParams)
            }
        }

        binding.logTv.setOnSingleClickListener {
            // Without a chosen duration, a hint toast is shown and no request is sent.
            if (duration <= 0) {
                context.showToast(ResourceIds4.selectDurationHint)
            } else {
                // The tracking event is sent before the request, so it is recorded whatever the
                // server answers.
                StatisticsUtil.trackLogPractice(drill.getDrillTitle(), duration)
                LogPracticeDurationRequestData(
                    practicePlan.getId(),
                    tierLevel,
                    drill.getId()
                ).run {
                    // The timestamp comes from the date picker, or is the opening time if the
                    // picker was never used.
                    timestamp = logTimestamp
                    durationInMinutes = duration
                    // The request is tied to the activity's lifecycle.
                    sendApiRequestData(
                        activity.mainPresenter,
                        lifecycle = activity.lifecycle
                    ) { responseData: LogPracticeDurationResponseData ->
                        if (with(ErrorHandler) {
                                // The helper returns true for a null or SUCCESS code. Otherwise it
                                // shows the common error, dismisses this sheet once that error is
                                // acknowledged, and onLogSuccess never fires.
                                responseData.errorCode.handleErrorCode(activity, this@PracticeDrillDialog2)
                            }) {
                            // onLogSuccess is deferred until the result dialog is dismissed. This
                            // sheet is cancelled right after the result dialog is shown.
                            LogPracticeDurationDialog(activity, responseData).also {
                                it.setOnDismissListener {
                                    this@PracticeDrillDialog2.onLogSuccess(
                                        responseData.isWeeklyGoalJustCompleted,
                                        drill,
                                        responseData.leaderboardEntry
                                    )
                                }
                            }.show()
                            cancel()
                        }
                    }
                }

            }
        }
    }

    private fun playDrillVideo(drill: PracticeDrill) {
        SchoolVideoPlayerActivity.startForPracticeLog(
            context.getActivity() as BaseActivity,
            drill
        )
        // The sheet is cancelled only after a 200 ms delay following the player launch, not at
        // once.
        postDelayedBlock(200L) {
            cancel()
        }
    }

    private fun bindTierView(binding: ListItemBinding4) {
        binding.subtitleText.setText(ResourceIds4.tierSubtitle)
        binding.titleText.setText(ResourceIds4.tierTitle.getStringFromContext())
        binding.closeIm.setOnSingleClickListener {
            cancel()
        }
        // Each non-assessment drill group in the tier gets its own vertical column. The column
        // holds a padded type label followed by that group's drill rows.
        practicePlan.getTierByTierLevel(tierLevel).filter { it.type != PracticeDrill.Type.ASSESSMENT }
            .forEach {
                binding.contentLayout.addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    setPaddingRect(left = 15.toPixels(), right = 15.toPixels())

                    addView(context.createTv(multiline = true, bindTextView = {
                        setPaddingTop(18.toPixels())
                        setText(SchoolManager.getDrillTypeLabel(it.type))
                    }))

                    it.practiceDrills.forEachIndexed { index, drill ->
                        addView(createDrillView(drill) {
                            bindDrillItem(drill, this)
                        })
                        // Dividers go only between rows, never after the last one. For example,
                        // three drills get two dividers, each 2 pixels high.
                        if (index < it.practiceDrills.size - 1) {
                            addView(View(context).apply {
                                setBackgroundResource(ColorRes.divider)
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 2
                                )
                            })
                        }
                    }
                })
            }
    }

    private companion object {
        /**
         * These are the nine duration choices, in minutes, offered when logging a drill.
         */
        private val DURATION_OPTIONS = arrayOf(5, 10, 15, 20, 30, 40, 50, 60, 120)
    }
}

/**
 * True when the log succeeded (a missing code too). Otherwise the common error is shown and
 * [dialog] closes once it is acknowledged.
 */
private fun LogPracticeDurationResponseData.ErrorCode?.handleErrorCode(activity: BaseActivity, dialog: Dialog): Boolean {
    // A missing code is treated as success along with SUCCESS itself.
    if (this == null || this == LogPracticeDurationResponseData.ErrorCode.SUCCESS) {
        return true
    }
    ErrorHandler.showErrorDialog(activity, ResourceIds4.commonError) { dialog.dismiss() }
    return false
}
