package watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.resources.ResourceIds
import app.util2.Clock
import com.selvoza.framework.util.BitmapUtil
import com.raldalin.i8birdies.improve.aicoach.camera.ImageStorage

object WatermarkUtil {

    @JvmName("watermarked")
    fun addWatermark(bitmap: Bitmap, context: Context, waterMarkDrawableId: Int = ResourceIds.watermark): Bitmap? =
        bitmap.addWatermark(context, waterMarkDrawableId)

    @JvmName("saveWatermarkedCopy")
    fun saveWatermarkedImage(path: String, context: Context, waterMarkDrawableId: Int): String? =
        path.saveWatermarkedImage(context, waterMarkDrawableId)
    /**
     * Create a new bitmap by adding water mark image to the image bottom of original bitmap.
     * Water mark image width is the same as the bitmap width, keep the ratio.
     *
     * @param context              context
     * @param waterMarkDrawableId  water mark image resource id
     * @return Bitmap object with water mark attached. null if out of memory.
     */
    @Throws(OutOfMemoryError::class)
    fun Bitmap.addWatermark(context: Context, waterMarkDrawableId: Int = ResourceIds.watermark): Bitmap? {
        try {
            val width = width
            val wmBitmap = BitmapUtil.resourceToBitmap(waterMarkDrawableId)
            // The watermark is scaled to the bitmap's width, keeping its aspect ratio. For
            // example, a 1080-wide bitmap with a 540×100 watermark gives a strip 200 pixels high.
            val wmHeight = (width.toFloat() / wmBitmap.width * wmBitmap.height).toInt()
            val newHeight = height + wmHeight
            val bm = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bm)
            // Fill with opaque white first, so transparent pixels in either image come out white
            // rather than clear.
            canvas.drawARGB(255, 255, 255, 255)
            canvas.drawBitmap(this, 0f, 0f, null)
            // The destination rect stretches the watermark across the strip below the original
            // image.
            canvas.drawBitmap(wmBitmap, Rect(0, 0, wmBitmap.width, wmBitmap.height), Rect(0, height, width, newHeight), null)
            return bm
        } catch (ignored: OutOfMemoryError) {
        }
        return null
    }

    /**
     * Create a new image file with water mark image to the image bottom of original image.
     * Water mark image width is the same as the bitmap width, keep the ratio.
     * The new file name ends with "_<waterMarkDrawableId>_watermark.png".
     *
     * @param context              context
     * @param waterMarkDrawableId  water mark image resource id
     * @return new image path with water mark attached. null if failed,
     * which includes image not loadable, path already ending with the water mark tag,
     * out of memory.
     */
    @Throws(OutOfMemoryError::class)
    fun String.saveWatermarkedImage(context: Context, waterMarkDrawableId: Int): String? {
        val tag = "_${waterMarkDrawableId}_watermark.png"
        val bmp = BitmapUtil.loadFileFast(this)
        // Paths already ending with the tag are refused, so a watermark is never stacked on an
        // already watermarked file.
        if (bmp != null && !endsWith(tag)) {
            val wm = bmp.addWatermark(context, waterMarkDrawableId)
            if (wm != null) {
                // The name is the current time plus the tag, so running this again on the result
                // hits the check above.
                val cacheReference = ImageStorage.getCacheFilePath(Clock.now().toString() + tag)
                BitmapUtil.saveBitmap(wm, cacheReference)
                wm.recycle()
                bmp.recycle()
                return cacheReference
            }
        }
        // Reached only when no watermarked file was written.
        bmp?.recycle()
        return null
    }
}
