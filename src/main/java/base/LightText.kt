package base

import android.view.View
import app.resources.applyLightTypefaceSized
import app.view.setDebouncedClickCallback

/** The text in the light typeface at the given size in dp. */
fun CharSequence.buildLightText(textSizeDp: Int): CharSequence = applyLightTypefaceSized(textSizeDp)

/** Clicks on the view run the action; repeated taps within 500 ms count once. */
fun View.bindClick(action: (View) -> Unit) = setDebouncedClickCallback(action)
