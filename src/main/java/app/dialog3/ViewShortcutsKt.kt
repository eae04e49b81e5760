package app.dialog3

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.util.AppUtil

// Shortcuts on drawables, dp sizes and bindings under the names the screens call.

/** The drawable resource, at its own size or the given one (see createDrawable). */
fun @receiver:DrawableRes Int.createDrawable(width: Int = 0, height: Int = 0): Drawable? = createDrawable(this, width, height)

/** The dp value in pixels. */
fun Number.px(): Int = AppUtil.dpToPx(toFloat())

fun toPixels(dp: Int): Int = dp.toPixels()

/** The dp value in pixels (the name the callers use for a dp-to-screen conversion). */
fun Int.toDp(): Int = toPixels()

fun ViewBinding.setLayoutParams2(params: ViewGroup.LayoutParams) {
    root.layoutParams = params
}

fun ViewBinding.setPadding2(left: Int, top: Int, right: Int, bottom: Int) {
    root.setPadding(left, top, right, bottom)
}

fun ViewBinding.setTag2(tag: Any?) {
    root.tag = tag
}

fun playAnimationThen(view: com.airbnb.lottie.LottieAnimationView, completeCallback: () -> Unit) =
    view.playAnimationThen(completeCallback)

fun showShadowTip(context: android.content.Context, text: CharSequence, bottomOffset: Int, drawableRes: Int = 0) =
    context.showShadowTip(text, bottomOffset, drawableRes)
