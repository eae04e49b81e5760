/*
 * A non-cancelable bottom sheet that shows a stick's rounded true distance, in large type, above
 * its manual distance. It closes only through its two buttons. "Got it" just dismisses it, while
 * the explanation link also logs a statistics event and opens the pro shop. show is skipped when
 * the owning activity is already finishing.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.proshop.ProShopActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.roundDistance
import app.ui.binding.RoundedStatsPanelBinding
import app.geo.getDistanceUnitSuffix
import app.resources.ResourceIds4
import app.resources.setThrottledClickListener
import app.resources.setupBottomSheet
import resources.withMediumStyle
import app.resources.withTextSize
import com.raldalin.i8birdies.R.style as ThemeIds

class TrueDistanceDialog2(context: Context, trueDistance: Double,
                          manualDistance: Double) : BottomSheetDialog(context, ThemeIds.bottomSheetTheme) {

    /**
     * The view is inflated without a parent at construction; init then installs it as the sheet's
     * content.
     */
    private val binding = RoundedStatsPanelBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)
        // distance text
        binding.secondValueText.text = SpannableStringBuilder().apply {
            // The number is set at size 48 in medium style, and the unit suffix follows at size
            // 14.
            append(trueDistance.roundDistance().toString().withTextSize(48).withMediumStyle())
            append(getDistanceUnitSuffix().withTextSize(14))
        }
        // distance text
        binding.firstValueText.text = SpannableStringBuilder().apply {
            append(AppUtil.getString(ResourceIds4.manualDistanceLabel))
            // Only a positive manual distance is printed; zero or negative shows the label
            // followed directly by "-".
            if (manualDistance > 0) {
                append(" ")
                append(manualDistance.roundDistance().toString().withMediumStyle())
                append(getDistanceUnitSuffix().withTextSize(14))
            } else {
                append("-")
            }
        }
        binding.whatIsDistance.setThrottledClickListener {
            openProShop(context)
        }
        binding.gotIt.setThrottledClickListener {
            dismissDialog()
        }
        // With both outside-touch and back cancellation off, the two buttons are the only way to
        // close the sheet.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun openProShop(context: Context) {
        // The sheet is dismissed before the event is logged and the pro shop opens, so it is not
        // left showing behind the new screen.
        dismiss()
        val bundle = Bundle().apply {
            putString("source", "whats_true_distance")
        }
        StatisticsUtil.logEvent2("click_true_distance_hint", bundle)
        ProShopActivity.launchWithOptions(context)
    }

    override fun show() {
        (context as? Activity)?.let {
            if (it.isFinishing) {
                return
            }
        }
        super.show()
    }

    private fun dismissDialog() {
        dismiss()
    }
}
