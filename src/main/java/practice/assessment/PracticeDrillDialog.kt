/*
 * Shows a bottom sheet in one of two modes, chosen by whether a drill was passed in. With no
 * drill, it lists the assessment drills of one tier of a practice plan, with an optional hint.
 * Tapping a listed drill opens a new dialog of this class for that drill and closes the current
 * one. With a drill, it splits the drill's attempts into rows of five, where each row offers
 * success counts from 0 to 5. A shared per-row result list drives the score text and progress bar,
 * and the results go to onLogClicked only once every row is filled.
 */
package practice.assessment

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog3.loadImage
import app.dialog3.setOnDelayedClickListener
import app.dialog3.toPixels
import localization.getDrillTitle as getLocalizedDrillTitle
import localization.getDrillVideoInfo
import localization.getPlanTitle
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.applyColorResourceSpan
import app.resources.applyLightTypeface
import app.resources.formatArgs
import app.resources.formatStyledArg
import app.resources.getPreviewId
import app.resources.setDelayedClickListener
import app.resources.setTextColorRes
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.ImageItemBinding
import app.ui.binding.ProgressCardBinding
import app.ui.binding.RoundedCardBinding12
import executor.MainThread.postDelayed
import app.util.trimmedText
import app.util2.repeatedList
import app.view.getAppString
import app.view.getStringFromContext
import app.view.isViewVisible
import app.view.setGone
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.flattenViews
import com.selvoza.framework.setPaddingBottom
import com.selvoza.framework.setPaddingWithDefaults
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentType
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.school.main.SchoolVideoPlayerActivity
import com.raldalin.i8birdies.school.main.animateProgress
import com.raldalin.i8birdies.school.main.createTv
import com.raldalin.i8birdies.school.main.showToast
import com.raldalin.i8birdies.school.main.tintProgressBar

/**
 * The Int in practicePlanInfo is the tier level passed to getTierByTierLevel, and drill being null
 * selects the assessment layout.
 */
class PracticeDrillDialog(
    private val activity: BaseActivity,
    private val practicePlanInfo: Pair<PracticePlan, Int>?,
    private val drill: PracticeDrill?,
    private val onLogClicked: (PracticeDrill, List<Int>, Int) -> Unit
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    init {
        // The binding type is the only mode switch: the two is-checks below call exactly one bind
        // method.
        val binding = if (drill == null) RoundedCardBinding12.inflate(layoutInflater) else ProgressCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)

        if (binding is RoundedCardBinding12) bindAssessmentView(binding)
        if (binding is ProgressCardBinding) bindPracticeView(binding)
    }

    private fun bindAssessmentView(binding: RoundedCardBinding12) {
        // Assessment mode requires practicePlanInfo to be non-null, or this throws.
        val (planInfo, planPosition) = practicePlanInfo!!
        val plan = planInfo

        binding.detailText.setText(ResourceIds4.assessmentHeader)
        binding.valueText.text = getPlanTitle(plan)
        binding.closeIm.setDelayedClickListener { onHintCloseClick() }

        var title: CharSequence? = null
        // first throws if the tier has no group of type ASSESSMENT.
        val drillTier = plan.getTierByTierLevel(planPosition).first { it.type == PracticeDrill.Type.ASSESSMENT }

        // No hint once all assessments are computed. A single-drill plan gets a hint only at level
        // 1. Other plans use plural wording unless the tier holds exactly one drill, so level 3
        // with two drills yields assessmentsHintForLevel formatted with "3".
        if (!plan.isAllAssessmentsComputed) {
            if (plan.isSingleDrillPlan) {
                if (planPosition == 1) title = formatArgs(ResourceIds4.firstAssessmentHint)
            } else {
                title = when {
                    drillTier.practiceDrills.sizeOrZero != 1 -> if (planPosition == 1) formatArgs(ResourceIds4.firstAssessmentsHint) else formatStyledArg(ResourceIds4.assessmentsHintForLevel, "$planPosition")
                    planPosition == 1 -> formatArgs(ResourceIds4.firstAssessmentHint)
                    else -> formatStyledArg(ResourceIds4.assessmentHintForLevel, "$planPosition")
                }
            }
        }

        binding.hintLayout.setVisible(title != null)
        // Reads back the visibility just set, so the line and title are filled only when a hint
        // exists.
        if (binding.hintLayout.isViewVisible()) {
            binding.hintLine.setVisible(true)
            binding.titleText.text = title
        }

        binding.contentLayout.addOrUpdateChildViews(drillTier.practiceDrills.size, { index ->
            val practiceDrill = drillTier.practiceDrills[index]
            createView(practiceDrill) { itemBinding ->
                itemBinding.setOnDelayedClickListener {
                    // The child dialog receives the same plan info, so resolveDrillTier numbers
                    // the drill from the same tier.
                    PracticeDrillDialog(activity, practicePlanInfo, practiceDrill, onLogClicked).show()
                    dismiss()
                }
            }
        })
    }

    private fun bindPracticeView(binding: ProgressCardBinding) {
        val drill = drill!!

        binding.titleView.text = getDrillTitle(drill)
        binding.closeIm.setDelayedClickListener { onCloseClick() }

        binding.cardLayout.addView(createView(drill) { setUpItemForPractice(it) })

        val attempts = drill.totalAttempts
        // Integer division drops leftover attempts: 23 attempts give 4 rows, yet the score still
        // shows out of 23.
        val rowCount = attempts / 5

        // One entry per row of five attempts; -1 marks a row that has not been logged yet.
        val successList = repeatedList(-1, rowCount)
        // Stores a row's result and finds that row by the tag set in createAttemptRow. It selects
        // only the cell whose text equals the value and sums every non-negative entry. For
        // example, rows [3, -1, 5] show 8/attempts. Max and progress are both multiplied by 100,
        // so the bar's ratio is success over attempts.
        val refreshProgress: (Int, Int) -> Unit = { index, attempt ->
            successList[index] = attempt

            val layout = binding.contentLayout.findViewWithTag<LinearLayout>(index)
            layout.flattenViews().filterIsInstance<TextView>().forEach {
                it.isSelected = it.trimmedText == attempt.toString()
                it.setTextColorRes(if (it.isSelected) ColorRes.accent else ColorRes.primaryText)
            }

            val success = successList.filter { it >= 0 }.sum()
            binding.valueView.text = SpannableStringBuilder("$success".applyLightTypeface().applyColorResourceSpan(ColorRes.accent)).append("/").append("$attempts")
            binding.progressBar.tintProgressBar(statColorResId = ColorRes.progressTint)
            binding.progressBar.max = attempts * 100
            binding.progressBar.animateProgress(to = success * 100)
        }

        val tvParams = LinearLayout.LayoutParams(50.toPixels(), 50.toPixels(), 0f)
        val separatorParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        binding.contentLayout.addOrUpdateChildViews(rowCount, {
            createAttemptRow(tvParams, separatorParams, refreshProgress, it)
        })

        // Initial render: no cell reads "-1", so nothing is selected and the score shows 0 out of
        // attempts.
        refreshProgress(0, -1)

        // Passes the same list that refreshProgress mutates, so the check sees the latest
        // selections.
        binding.logTv.setDelayedClickListener { onLogClick(successList, attempts) }
    }

    /**
     * Global assessment drills share one fixed title instead of their own localized title.
     */
    private fun getDrillTitle(drill: PracticeDrill): String {
        return if (drill.isGlobalAssessmentDrill) {
            ResourceIds4.globalAssessmentTitle.getStringFromContext()
        } else {
            drill.getLocalizedDrillTitle()
        }
    }

    /**
     * Returns the drill's 1-based position among drills of its type in the tier. A drill absent
     * from the list gives -1 + 1 = 0, and first throws if no group of that type exists.
     */
    private fun findDrillIndex(practicePlanInfo: Pair<PracticePlan, Int>?, drill: PracticeDrill): Int? {
        if (practicePlanInfo == null) return null
        val (plan, tierNo) = practicePlanInfo
        return plan.getTierByTierLevel(tierNo).first { it.type == drill.type }.practiceDrills.indexOfFirst { it.id == drill.id } + 1
    }

    /**
     * The three putting distances map to fixed numbers 1 to 3, and any other global type gives 0.
     * Other drills use their plan position, or 0 without plan info.
     */
    private fun resolveDrillTier(drill: PracticeDrill, practicePlanInfo: Pair<PracticePlan, Int>?): Int {
        if (drill.isGlobalAssessmentDrill) {
            when (drill.globalAssessmentType) {
                GolfArenaGlobalAssessmentType.PUTTING_3FT -> return 1
                GolfArenaGlobalAssessmentType.PUTTING_6FT -> return 2
                GolfArenaGlobalAssessmentType.PUTTING_9FT -> return 3
                else -> return 0
            }
        }
        return (findDrillIndex(practicePlanInfo, drill) ?: 0)
    }

    /**
     * Requires video info for the drill, since the !! throws otherwise. The callback runs last, so
     * it can override the listeners set here.
     */
    private fun createView(drill: PracticeDrill, callback: (ImageItemBinding) -> Unit): View {
        val binding = ImageItemBinding.inflate(layoutInflater)
        binding.coverIm.apply {
            loadImage(getDrillVideoInfo(drill)!!.getPreviewId(), ImageMeta.SizeType._300x300)
            setDelayedClickListener { onVideoClick(drill) }
        }
        binding.subtitleView.text = getAppString(ResourceIds4.drillNumber, resolveDrillTier(drill, practicePlanInfo))
        binding.titleView.text = drill.getLocalizedDrillTitle()
        callback(binding)
        return binding.root
    }

    companion object {
        /**
         * Forwards to the cover's listener, so tapping the item opens the video just like tapping
         * the cover.
         */
        private fun onArrowClick(binding: ImageItemBinding) {
            binding.coverIm.callOnClick()
        }

        /**
         * Used only for the single drill card in practice mode: hides the arrow and makes the
         * whole item act as the cover.
         */
        private fun setUpItemForPractice(binding: ImageItemBinding) {
            binding.root.setPaddingWithDefaults(left = 15.toPixels(), right = 15.toPixels())
            binding.arrowIm.setGone()
            binding.setOnDelayedClickListener { onArrowClick(binding) }
        }
    }

    private fun onVideoClick(drill: PracticeDrill) {
        SchoolVideoPlayerActivity.startForPracticeLog(activity, drill)
        // Starts the player first and closes the sheet 200 ms later on the main thread.
        postDelayed({ dismiss() }, 200L)
    }

    /**
     * cancel, not dismiss, so any cancel listener also fires before the dialog closes.
     */
    private fun onHintCloseClick() = cancel()

    private fun onCloseClick() = cancel()

    private fun onLogClick(successList: List<Int>, attempts: Int) {
        // A negative entry marks a row still unset, so the dialog stays open with a toast.
        if (successList.any { it < 0 }) {
            context.showToast(ResourceIds4.incompleteLog)
        } else {
            onLogClicked(drill!!, successList, attempts)
            dismiss()
        }
    }

    /**
     * Builds one labelled row. Row index 2, for example, is labelled with the range 11 to 15.
     */
    private fun createAttemptRow(
        tvParams: LinearLayout.LayoutParams, 
        separatorParams: LinearLayout.LayoutParams, 
        refreshProgress: (Int, Int) -> Unit, 
        rowIndex: Int
    ): LinearLayout {
        return LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(context.createTv(isAppString = true) {
                setPaddingBottom(15.toPixels())
                text = getAppString(ResourceIds4.attemptRange, rowIndex * 5 + 1, (rowIndex + 1) * 5)
            })

            addView(LinearLayout(context).also { hostLayout ->
                hostLayout.tag = rowIndex
                hostLayout.orientation = LinearLayout.HORIZONTAL
                hostLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tvParams.height)

                // 0..5 is inclusive, giving six fixed-size cells with five weighted spacers
                // between them, so the cells spread evenly across the width.
                for (i in 0..5) {
                    hostLayout.addView(hostLayout.context.createTv(textSize = 28, isAppString = true, label = "$i") {
                        setBackgroundResource(ResourceIds.attemptCellBackground)
                        // The clicked count is matched back to its cell by text in
                        // refreshProgress, so the label and this value must stay equal.
                        setDelayedClickListener { refreshProgress(rowIndex, i) }
                    }, tvParams)

                    if (i < 5) {
                        hostLayout.addView(View(hostLayout.context), separatorParams)
                    }
                }
            })
        }
    }
}
