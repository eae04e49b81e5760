/*
 * Bottom sheet about true distance with three actions, each of which dismisses it. Close only
 * dismisses. The help action logs a click event and opens an article in WebBridgeActivity. The
 * details action runs the caller's viewShotDetails callback.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.os.Bundle
import com.raldalin.i8birdies.R.style as ThemeIds
import app.resources.setupBottomSheet
import app.ui.binding.RoundedLinearImageBinding
import app.view2.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.activity.WebBridgeActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class TrueDistanceHintDialog(
    context: Context,
    viewShotDetails: (() -> Unit)
): BottomSheetDialog(context, ThemeIds.bottomSheetTheme) {

    private val binding = RoundedLinearImageBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)

        binding.close.setOnSafeClickListener { dismiss() }

        binding.howWorks.setOnSafeClickListener {
            val bundle = Bundle()
            // The source value tags the click as coming from the not-eligible hint.
            bundle.putString("source", "see_how_works_not_eligible")
            StatisticsUtil.logEvent2("click_true_distance_hint", bundle)
            WebBridgeActivity.openUrl(context, "https://help.example/article/660-true-distance-club-recommendations", true)
            dismiss()
        }

        binding.viewDetailsLayout.setOnSafeClickListener {
            // The callback runs before dismiss, so the sheet is still showing while it executes.
            viewShotDetails()
            dismiss()
        }
    }
}
