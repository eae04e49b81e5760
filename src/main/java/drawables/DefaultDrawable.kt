package drawables

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.selvoza.framework.ProcessUtils

/** The drawable of a drawable resource, at its own bounds, ready for a compound drawable. */
fun Int.createDefaultDrawable(): Drawable? =
    ContextCompat.getDrawable(ProcessUtils.getApplication(), this)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

/** The drawable of a drawable resource, with its bounds set to [width] x [height] pixels. */
fun createSizedDrawable(drawableRes: Int, width: Int, height: Int): Drawable? =
    ContextCompat.getDrawable(ProcessUtils.getApplication(), drawableRes)?.apply {
        setBounds(0, 0, width, height)
    }
