package utils

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.selvoza.framework.ProcessUtils

/** The drawable resource, with its bounds set to its own size so it can be drawn directly. */
fun Int.loadDrawableWithBounds(): Drawable? =
    ContextCompat.getDrawable(ProcessUtils.getApplication(), this)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
