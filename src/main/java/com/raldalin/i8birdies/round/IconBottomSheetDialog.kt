/*
 * Bottom sheet dialog that shows one image with a close control that dismisses it.
 */
package com.raldalin.i8birdies.round

import android.content.Context
import androidx.annotation.DrawableRes
import app.resources.setClickAction as setOnClickAction
import app.resources.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.ImageOverlayBinding

class IconBottomSheetDialog(context: Context, @DrawableRes drawableResId: Int = -1) :
    BottomSheetDialog(context, ThemeIds.bottomSheetDialogTheme) {
    private val binding = ImageOverlayBinding.inflate(layoutInflater, null, false)
    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        // The default -1, and any other non-positive id, leaves the image as the layout set it.
        if (drawableResId > 0) {
            binding.image.setImageResource(drawableResId)
        }
        binding.close.setOnClickAction { dismiss() }
    }
}
