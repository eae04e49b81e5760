/*
 * Decodes three drawable resources into bitmaps on first use and keeps each one for the life of
 * the process. Each getter reads a lazy holder, and the holder decodes through the application's
 * resources only the first time it is read.
 */
package com.raldalin.i8birdies.scoring.widget.round

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.ProcessUtils

/**
 * The default Kotlin lazy is synchronized, so concurrent first reads decode once. A null result
 * from decodeResource is cached as well and is not decoded again.
 */
private val primaryBitmap = lazy { decodePrimaryBitmap() }

private val secondaryBitmap = lazy { decodeSecondaryBitmap() }

private val tertiaryBitmap = lazy { decodeTertiaryBitmap() }

fun getPrimaryBitmap(): Bitmap? {
    return primaryBitmap.value
}

fun getSecondaryBitmap(): Bitmap? {
    return secondaryBitmap.value
}

fun getTertiaryBitmap(): Bitmap? {
    return tertiaryBitmap.value
}

private fun decodePrimaryBitmap(): Bitmap? {
    return BitmapFactory.decodeResource(ProcessUtils.getApplication().resources, DrawableIds.bitmapPrimary)
}

private fun decodeSecondaryBitmap(): Bitmap? {
    return BitmapFactory.decodeResource(ProcessUtils.getApplication().resources, DrawableIds.bitmapSecondary)
}

private fun decodeTertiaryBitmap(): Bitmap? {
    return BitmapFactory.decodeResource(ProcessUtils.getApplication().resources, DrawableIds.bitmapTertiary)
}
