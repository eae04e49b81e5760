/*
 * Glide bitmap transformation that redraws each image onto a new ARGB_8888 bitmap of the same
 * size, clipped to a rounded rectangle and outlined with a stroke. transform passes the source
 * bitmap to drawBorder with the border and density scale fixed at construction, so every image
 * using one instance gets the same corners and outline.
 */
package com.moengage.inapp.internal.engine.builder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.moengage.inapp.internal.engine.DistanceInfo
import meta.Border
import java.security.MessageDigest

internal class BorderTransformation(
    private val border: Border?,
    private val densityScale: Float
) : BitmapTransformation() {

    private fun drawBorder(
        bitmap: Bitmap,
        border: Border?,
        densityScale: Float
    ): Bitmap {
        val output =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        // Border values are scaled to pixels here. For example, radius 8 at densityScale 2.5 gives
        // 20 px corners. A null border gives 0 for both radius and width.
        val radius = (border?.radius ?: 0.0) * densityScale.toDouble()
        val width = (border?.width ?: 0.0) * densityScale.toDouble()

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL

        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)

        // The white rounded rectangle drawn just before acts as a mask: with SRC_IN the bitmap is
        // kept only where that mask is opaque, so pixels outside the rounded corners stay
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        canvas.drawBitmap(bitmap, rect, rect, paint)

        paint.color = border?.color?.let { DistanceInfo.parseColor(it) } ?: Color.TRANSPARENT
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = width.toFloat()

        // The paint still carries SRC_IN, so the stroke shows only over pixels already drawn. The
        // stroke is also centred on the bitmap edge, so only its inner half falls inside the
        // output.
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
        return output
    }

    override fun transform(
        pool: BitmapPool,
        bitmap: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return drawBorder(
            bitmap = bitmap,
            border = this.border,
            densityScale = this.densityScale
        )
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }
}
