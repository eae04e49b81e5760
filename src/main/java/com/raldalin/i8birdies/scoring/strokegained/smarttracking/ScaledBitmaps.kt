/*
 * Draws a drawable resource, stretched to fill, into a new ARGB bitmap of a given pixel size,
 * loaded through the app context.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.raldalin.i8birdies.util.AppUtil

/** The drawable resource drawn into a bitmap of the given size in pixels. */
fun loadScaledBitmap(@DrawableRes drawableResId: Int, width: Int, height: Int): Bitmap {
    // Sizes below 1 are raised to 1, since createBitmap rejects zero or negative sizes; a 0 by 40
    // request gives 1 by 40.
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    // When no drawable is found, the blank bitmap is returned.
    ContextCompat.getDrawable(AppUtil.appContext, drawableResId)?.let { drawable ->
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
    }
    return bitmap
}
