/*
 * Shows a full-screen dialog that pages through a list of tips in a ViewPager2 over a blurred
 * capture of the activity's window, with one dot per tip marking the current page. The constructor
 * builds the layout and dots, hands the tips to the adapter, and routes every page change to
 * selectPage, which it also calls once with 0. The close control dismisses the dialog, while the
 * next control first runs the optional callback and then dismisses. Companion factories build
 * either four-tip or two-tip instances.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.StringRes
import resources.getConfigValueL2
import app.resources.setDebouncedClickListener
import app.ui.binding.PagerBinding2
import app.view.dpToPxInt
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setWidth
import com.selvoza.framework.view.RoundedView
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.setupFullScreenWindow
import com.raldalin.i8birdies.util.StatisticsUtil
import jp.wasabeef.blurry.Blurry

class AnalysisDialogs(
    private val activity: BaseActivity,
    private val tips: List<Tip>,
    buttonRes: Int = ResourceIds4.defaultButtonLabel,
    private val buttonCallback: (() -> Unit)? = null
) : Dialog(activity, StringRes.dialogTheme) {
    private val binding: PagerBinding2 = PagerBinding2.inflate(layoutInflater)
    private val adapter: AiCoachCameraAdapter = AiCoachCameraAdapter(activity)
    private val dotViews = mutableMapOf<Int, View>()
    private val dotSize = dpToPxInt(8)
    /**
     * Starts at -1 so the first selectPage(0) passes the equality check; no dot has key -1, so the
     * reset lookups on that first call do nothing.
     */
    private var currentIndex: Int = -1

    init {
        setContentView(binding.root)
        window?.setupFullScreenWindow()
        // Blur the activity's content behind the dialog into the background view
        Blurry.with(context).radius(10).color(Color.argb(77, 0, 0, 0)).sampling(8).capture(activity.window.decorView).into(binding.leftIcon)

        binding.closeIv.setDebouncedClickListener(d = ::onCloseClicked)
        binding.nextTv.setText(buttonRes)
        binding.nextTv.setDebouncedClickListener(d = ::onNextClicked)

        // One params object is shared by every dot, so each dot starts as a dotSize square.
        val dotLayoutParams = ViewGroup.LayoutParams(dotSize, dotSize)
        for (i in tips.indices) {
            val view = RoundedView(context)
            // A 0.5 corner percentage on a square view makes it a circle.
            view.setCornerPercentage(0.5f)
            dotViews[i] = view
            view.setBackgroundColor(Color.WHITE)
            binding.tabs.addView(view, dotLayoutParams)
        }

        binding.pager.adapter = adapter
        adapter.updateTips(tips)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectPage(position)
            }
        })

        // Sets the initial dot and button state; if the pager later reports page 0 itself, the
        // equality check turns that call into a no-op.
        selectPage(0)
    }

    fun selectPage(index: Int) {
        val prevIndex = currentIndex
        if (prevIndex == index) {
            return
        }

        // Reset the previous page's dot and widen and highlight the selected one
        dotViews[prevIndex]?.setWidth(dotSize)
        // currentIndex still equals prevIndex here. Moving from 0 to 1, dot 0 returns to 8dp width
        // and white, and dot 1 becomes 16dp wide in the configured colour.
        dotViews[currentIndex]?.setBackgroundColor(Color.WHITE)
        dotViews[index]?.setBackgroundColor(getConfigValueL2())
        dotViews[index]?.setWidth(dotSize * 2)

        // Next button visibility depends on whether this is the last page
        binding.nextTv.setInvisibleOrShow(index != tips.size - 1)

        currentIndex = index
    }

    data class Tip(
            val titleResId: Int,
            val subTitleResId: Int,
            val imageResId: Int
    )

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onNextClicked(v: View) {
        // The callback runs before dismiss, so it is called while the dialog is still showing.
        if (buttonCallback != null) {
            buttonCallback.invoke()
        }
        dismiss()
    }

    companion object {
        fun createTipsDialog(activity: BaseActivity): Dialog {
            val tips = listOf(
                    Tip(ResourceIds4.tipTitle, ResourceIds4.tipSubtitle1, ResourceIds.tipImage1),
                    Tip(ResourceIds4.tipTitle, ResourceIds4.tipSubtitle2, ResourceIds.tipImage2),
                    Tip(ResourceIds4.tipTitle, ResourceIds4.tipSubtitle3, ResourceIds.tipImage3),
                    Tip(ResourceIds4.tipTitle, ResourceIds4.tipSubtitle4, ResourceIds.tipImage4))

            // Passes the retake label and a callback in place of the defaults.
            return AnalysisDialogs(activity, tips, ResourceIds4.retakeButtonLabel,
                    buttonCallback = fun () {
                        // For non-students, the next button only dismisses the dialog.
                        if (UserManager.instance.isStudent()) {
                            CameraVideoUtils.startNewAssessment(activity,
                                    StatisticsUtil.ClickStartNewAssessmentSource.Retake,
                                    StatisticsUtil.PremiumSource.AiCoachHomePage)
                        }
                    })
        }

        /**
         * The help and failed dialogs are the same four-tip dialog.
         */
        fun createHelpDialog(activity: BaseActivity) = createTipsDialog(activity)

        fun createFailedDialog(activity: BaseActivity) = createTipsDialog(activity)

        fun createShortTipsDialog(activity: BaseActivity): Dialog {
            val tips = listOf(
                Tip(ResourceIds4.tipTitle, ResourceIds4.tipSubtitle1, ResourceIds.tipImage1),
                Tip(ResourceIds4.tipTitle, ResourceIds4.tipSubtitle2, ResourceIds.tipImage2))

            // Uses the default button label and no callback, so the next button only dismisses.
            return AnalysisDialogs(activity, tips)
        }

        /**
         * Reuses the two-tip dialog.
         */
        fun createSwingTutorialDialog(activity: BaseActivity) = createShortTipsDialog(activity)
    }
}
