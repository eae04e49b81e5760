/*
 * Returns a new, smaller ARGB_8888 copy of the source, which is left unchanged: blur draws the
 * source into the target size, copies the pixels into an int array that boxBlur smooths in place,
 * and writes them back.
 */
package tc

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/**
 * Blurs bitmaps in software: the picture is drawn scaled down by the sampling factor, tinted with
 * the options' colour, then box-blurred three times each way (close to a Gaussian blur).
 */
object Blur {

    @JvmStatic
    fun blur(@Suppress("UNUSED_PARAMETER") context: Context, source: Bitmap, options: BlurOptions): Bitmap? {
        val sampling = Math.max(options.sampling, 1)
        // Option size if positive, else the source's, divided by sampling and kept at least 1: a
        // 1000x600 source with sampling 4 and no set size gives 250x150.
        val width = Math.max((if (options.width > 0) options.width else source.width) / sampling, 1)
        val height = Math.max((if (options.height > 0) options.height else source.height) / sampling, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(width.toFloat() / source.width, height.toFloat() / source.height)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        if (options.color != 0) {
            paint.colorFilter = PorterDuffColorFilter(options.color, PorterDuff.Mode.SRC_ATOP)
        }
        canvas.drawBitmap(source, 0f, 0f, paint)
        // The radius is in scaled-down pixels: 25 with sampling 4 gives 6 by integer division, and
        // never less than 1.
        val radius = Math.max(options.radius / sampling, 1)
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        repeat(3) {
            boxBlur(pixels, width, height, radius, horizontal = true)
            boxBlur(pixels, width, height, radius, horizontal = false)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /** One running-average pass along every row (or column), each channel on its own. */
    private fun boxBlur(pixels: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        val window = 2 * radius + 1
        for (l in 0 until lines) {
            fun index(i: Int) = if (horizontal) l * width + i else i * width + l
            // The line is copied first so the window reads unblurred values while pixels are
            // overwritten.
            for (i in 0 until length) line[i] = pixels[index(i)]
            var a = 0; var r = 0; var g = 0; var b = 0
            for (k in -radius..radius) {
                // Seeds the sums with the window around position 0; indices past either end are
                // clamped, repeating the edge pixel.
                val p = line[k.coerceIn(0, length - 1)]
                a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            for (i in 0 until length) {
                // Writes the window's average, then slides it one step: the pixel at i - radius
                // leaves and the one at i + radius + 1 enters, both clamped to the line.
                pixels[index(i)] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                val out = line[(i - radius).coerceIn(0, length - 1)]
                val inn = line[(i + radius + 1).coerceIn(0, length - 1)]
                a += (inn ushr 24) - (out ushr 24)
                r += ((inn shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inn shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inn and 0xff) - (out and 0xff)
            }
        }
    }
}
