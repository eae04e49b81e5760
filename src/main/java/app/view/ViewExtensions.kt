/*
 * Top-level extension helpers for Android views and resources: spans set on the first match of a
 * string in formatted resource text, dp and px conversion from the system display density, number
 * and size formatting, visibility and compound-drawable setters, throttled clicks, custom-layout
 * toasts, property animations and window-inset handling. String and color helpers that take no
 * context read resources through the application from ProcessUtils. The inset helpers capture the
 * view's padding or margins at call time and add the dispatched insets to them on each pass. The
 * general inset helper also writes the shared topInset and bottomInset, so the last dispatch from
 * any view wins. Paired animations (fadeOutWithSlide and fadeInWithSlide, scaleOutAnimated and
 * scaleInAnimated) each set up the starting state that the other leaves behind.
 */
package app.view

import java.lang.Math
import androidx.core.content.res.ResourcesCompat
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.setMargins
import io.reactivex.Observable
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import androidx.core.content.ContextCompat

// Latest top and bottom system insets, updated by applyWindowInsets
var bottomInset: Int = 0
var topInset: Int = 0

/**
 * The receiver is a string resource id formatted with boldString as its only argument, and then
 * the first occurrence of boldString is bolded. If the template's own text contains that word
 * earlier, the earlier one gets the span. For a template "Upgrade to %1$s" and "Pro", the result
 * is "Upgrade to Pro" with "Pro" bold.
 */
fun Int.boldFormattedText(boldString: String): CharSequence {
    return SpannableString(this.getAppString(boldString)).boldSpan(boldString)
}

fun Spannable.boldSpan(textToSetSpannable: String?) =
    applySpanToFirstMatch(textToSetSpannable, StyleSpan(Typeface.BOLD))

/**
 * Mutates and returns this same Spannable, and a null or absent target leaves it unchanged.
 * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span. Passing one
 * span object twice moves it rather than adding a copy.
 */
fun Spannable.applySpanToFirstMatch(
    textToSetSpannable: String?,
    span: ParcelableSpan
): Spannable {
    if (textToSetSpannable == null) return this
    val start = this.toString().indexOf(textToSetSpannable)
    if (start >= 0) {
        // The end index is exclusive: "Pro" found at 11 covers indices 11 up to 14.
        this.setSpan(span, start, start + textToSetSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}

/**
 * Same flow as boldFormattedText, with a ForegroundColorSpan of the given color int instead of a
 * bold style.
 */
fun Int.colorFormattedText(colorString: String, @ColorInt color: Int): CharSequence {
    return SpannableString(this.getAppString(colorString)).colorSpan(colorString, color)
}

/**
 * Works like applySpanToFirstMatch, creating a new ForegroundColorSpan on each call.
 */
fun Spannable.colorSpan(textToSetSpannable: String?, @ColorInt color: Int): Spannable {
    if (textToSetSpannable == null) return this
    val start = this.toString().indexOf(textToSetSpannable)
    if (start >= 0) {
        this.setSpan(
            ForegroundColorSpan(color), start,
            start + textToSetSpannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return this
}

/** Without args the text is returned as it stands, placeholders included, not formatted. */
fun Int.getAppString(vararg args: Any?): String =
    if (args.isEmpty()) ProcessUtils.getApplication().getString(this)
    else ProcessUtils.getApplication().getString(this, *args)

/**
 * Unlike getAppString, getText keeps styling markup defined in the string resource, and no format
 * arguments are applied.
 */
fun Int.getAppText(): CharSequence = ProcessUtils.getApplication().getText(this)

// General extensions
fun Number.pxToDp() = this.toFloat() / getDensity()

/**
 * The 0.5 serves rounding when the result is truncated to an int, and the Float keeps it too: 10
 * dp at density 2.0 returns 20.5.
 */
fun Number.dpToPx() = this.toFloat() * getDensity() + 0.5f

/**
 * Adding 0.5 before truncating rounds positive values to the nearest int: 3 dp at density 1.5
 * gives 4.5 + 0.5 = 5.0, so 5, and 10 dp at 2.0 gives 20.5, so 20.
 */
fun Number.dpToPxInt() = (this.toFloat() * getDensity() + 0.5f).toInt()

/** Call form of [dpToPx] for callers that pass the value as an argument. */
@JvmName("dpToPxOf")
fun dpToPx(value: Number) = value.dpToPx()

/** Call form of [dpToPxInt] for callers that pass the value as an argument. */
@JvmName("dpToPxIntOf")
fun dpToPxInt(value: Number) = value.dpToPxInt()

/**
 * Property form of dpToPxInt(), computed again on each read.
 */
val Number.dpToPxInt: Int
    get() = dpToPxInt()

/**
 * Reads Resources.getSystem(), so no context is needed and the value comes from the system
 * configuration rather than from any one context.
 */
private fun getDensity(): Float {
    return Resources.getSystem().displayMetrics.density
}

/**
 * Defaults to the application context. Pass another context when its configuration, such as
 * locale, differs.
 */
@Suppress("unused")
fun Int.getStringFromContext(ctx: Context = ProcessUtils.getApplication()): String = ctx.getString(this)

@Suppress("unused")
fun Int.getDimensionPixelSize(ctx: Context = ProcessUtils.getApplication()) =
    ResourcesCompat.getColor(ctx.resources, this, null)

/** The forms without arguments that callers use, reading from the application context. */
fun Int.getStringFromContextDefault(): String = getStringFromContext()

fun Int.getDimensionPixelSizeDefault() = getDimensionPixelSize()

/**
 * Resolves against this view's resources with no theme.
 */
fun View.getColorCompat(@ColorRes id: Int): Int = ResourcesCompat.getColor(resources, id, null)

/**
 * Uses the default locale's grouping symbol and no fraction digits. In an English locale 1234567
 * gives "1,234,567", and 1234.5 rounds half-even to "1,234".
 */
fun Number.formatThousands(): String = DECIMAL_FORMAT.format(this)
private val DECIMAL_FORMAT = DecimalFormat("##,###,###")

/**
 * The first division is on Long, so bytes below a whole kilobyte are dropped before the float
 * step. 5242880 gives 5120 / 1024f = 5.0, printed as "5M", and 1536 gives 1 / 1024f, printed as
 * "0M".
 */
fun Long.formatMegabytes(): String = (this / 1024 / 1024f).formatFloatOrDash() + "M"

@Suppress("unused")
fun formatFloat(value: Float?) = value.formatFloatOrDash()


/**
 * The platform stores x and y as translation from the layout position, so what persists across
 * later layouts is that offset, not the absolute point.
 */
fun View.setPosition(x: Number, y: Number) {
    this.x = x.toFloat()
    this.y = y.toFloat()
}


/**
 * Null and negative infinity give default. Any other value is rounded to one decimal and its ".0"
 * is dropped: 2.36 gives "2.4", and 3.04 gives "3".
 */
fun Float?.formatFloatOrDash(default: String = "-"): String {
    if (this == null || this == Float.NEGATIVE_INFINITY) return default
    return roundToOneDecimal().toString().removeTrailingZero()
}

/**
 * Rounds the magnitude and then divides by the signed multiplier to restore the sign. For example,
 * -2.36 becomes 23.6, rounds to 24, and 24 / -10 gives -2.4.
 */
fun Float.roundToOneDecimal(): Float {
    val me = this
    val negative = me < 0
    val multiplier = if (negative) -10F else 10F
    val multiplied = abs(me * multiplier)
    return Math.round(multiplied) / multiplier
}

/**
 * Removes every ".0" in the string, not only a trailing one. On formatFloatOrDash's one-decimal
 * text this turns "5.0" into "5" and leaves "5.5" as it is.
 */
fun String.removeTrailingZero() = replace(".0", "")

/**
 * Waits for the first global layout, when layout and lineCount are ready, and removes the listener
 * at once so the trim runs a single time.
 */
fun TextView.ellipsizeTextLines(maxNrOfLines: Int, expandText: String) {
    this.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val textView = this@ellipsizeTextLines
            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // A value of zero or less trims to the first line, whatever the line count.
            if (maxNrOfLines <= 0) {
                val lineEndIndex: Int = textView.layout.getLineEnd(0)
                val text = textView.text.subSequence(0, lineEndIndex - expandText.length - 2).toString() + "... " + expandText
                textView.text = text
                return
            }
            if (textView.lineCount > maxNrOfLines) {
                val lineEndIndex = textView.layout.getLineEnd(maxNrOfLines - 1)
                // Keeps text up to the end of the last allowed line minus expandText's length and
                // two more characters, then appends "... " and expandText. With a line end at 40
                // and expandText "more", 34 characters are kept. The result is a plain String, so
                // spans in the old text are dropped.
                val text = textView.text.subSequence(0, lineEndIndex - expandText.length - 2).toString() + "... " + expandText
                textView.text = text
            }
        }
    })
}

@Suppress("unused")
fun ViewGroup.removeAllViewsAndCollect(operation: ((MutableList<View>) -> Unit)? = null): List<View> {
    val children = mutableListOf<View>()
    for (i in 0 until childCount) {
        children.add(getChildAt(i))
    }
    removeAllViews()
    operation?.invoke(children)
    return children
}



/**
 * The children are removed and handed to block as a list it may take views from for reuse; what
 * it leaves there is dropped.
 */
fun ViewGroup.recycleAllChildViews(block: MutableList<View>.() -> Unit) {
    removeAllViewsAndCollect().toMutableList().block()
}

@JvmName("recycleAllChildViewsOf")
fun recycleAllChildViews(parent: ViewGroup, block: MutableList<View>.() -> Unit) {
    parent.recycleAllChildViews(block)
}

@Suppress("unused")
fun View.removeFromParent() {
    if (parent != null && parent is ViewGroup)
        (parent as ViewGroup).removeView(this)
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setVisibleOrGone(visibleFlag: Boolean) {
    visibility = if (visibleFlag) View.VISIBLE else View.GONE
}

fun View.makeVisible() {
    setVisible()
}

/** Visible when the flag is set, gone otherwise. */
fun View.setVisible(visible: Boolean) {
    setVisibleOrGone(visible)
}

@JvmName("setViewVisible")
fun setVisible(view: View, visible: Boolean) {
    view.setVisible(visible)
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.visible() {
    setVisible()
}

fun View.hide() {
    setGone()
}

@JvmName("setViewGone")
fun setGone(view: View) {
    view.setGone()
}

/** Gone when the flag is set, visible otherwise. */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/**
 * True only for VISIBLE, while INVISIBLE and GONE give false. A visible view under a hidden parent
 * still reports true.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun TextView.setTextSizeSp(size: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

fun TextView.setTextColorRes(@ColorRes id: Int) {
    setTextColor(resources.getColor(id))
}

/**
 * throttleFirst lets the first click through and drops any further clicks within 500 ms of it. The
 * next click after that window passes again.
 */
fun View.setDebouncedClickListener(clickListener: View.OnClickListener) {
    clicksObservable()
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(clickListener::onClick)
}

fun View.setDebouncedClickCallback(callback: (View) -> Unit) {
    // The lambda becomes the View.OnClickListener and hands the callback the receiver view, not
    // the listener's argument.
    setDebouncedClickListener { callback(this@setDebouncedClickCallback) }
}

fun View.clicksObservable(): Observable<View> {
    return Observable.create(ViewClickObservable(this))
}

fun TextView.setFormattedText(@StringRes id: Int, vararg formatArgs: Any?) {
    this.text = this.resources.getString(id, *formatArgs)
}

/**
 * Arguments are inserted before the markup is parsed, so markup characters inside an argument are
 * parsed as well.
 */
fun TextView.setFormattedHtmlText(@StringRes id: Int, vararg formatArgs: Any?) {
    val text = this.resources.getString(id, *formatArgs)
    this.text = text.fromHtml()
}

/**
 * As in boldFormattedText, only the first occurrence of boldString is bold.
 */
fun TextView.setBoldText(@StringRes id: Int, boldString: String) {
    text = id.boldFormattedText(boldString)
}

/**
 * Also sets left, right and bottom padding to 0.
 */
fun TextView.setTopPadding(topPadding: Int) {
    setPadding(0, topPadding, 0, 0)
}

/**
 * setCompoundDrawables uses each drawable's existing bounds and replaces all four sides. Bounds
 * are therefore set to the minimum size first, and any top, right or bottom drawable is cleared; a
 * null drawable clears all four. Padding -1 leaves the current compoundDrawablePadding.
 */
fun TextView.setLeftDrawable(drawable: Drawable?, drawablePadding: Int = -1) {
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(drawable, null, null, null)
    if (drawablePadding != -1) {
        this.compoundDrawablePadding = drawablePadding
    }
}

/**
 * Loads with no theme. A null result leaves the drawables unchanged; otherwise the other three
 * sides are cleared.
 */
fun TextView.setTopDrawableRes(@DrawableRes resId: Int) {
    val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
    drawable?.let {
        it.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        this.setCompoundDrawables(null, it, null, null)
    }

}

/**
 * Same as setTopDrawableRes, for the bottom side.
 */
fun TextView.setBottomDrawableRes(@DrawableRes resId: Int) {
    val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
    drawable?.let {
        it.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        this.setCompoundDrawables(null, null, null, it)
    }
}


/**
 * resId 0 clears all four drawables. Padding is applied only when positive, so 0 cannot be set
 * here and the existing padding stays.
 */
fun TextView.setLeftDrawableRes(
    @DrawableRes resId: Int,
    drawablePadding: Int? = null
) {
    if (resId == 0) {
        this.setCompoundDrawables(null, null, null, null)
        return
    }
    val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
    drawable?.let {
        it.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        this.setCompoundDrawables(it, null, null, null)

        if (drawablePadding != null && drawablePadding > 0) {
            this.compoundDrawablePadding = drawablePadding
        }
    }
}

/**
 * -1 keeps the padding, and any other value, 0 included, is set. This differs from
 * setRightDrawable, which takes null and ignores values under 1.
 */
fun TextView.setRightDrawableWithPadding(@DrawableRes resId: Int, drawablePadding: Int = -1) {
    val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
    drawable?.let {
        it.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        this.setCompoundDrawables(null, null, it, null)
        if (drawablePadding != -1) {
            this.compoundDrawablePadding = drawablePadding
        }
    }

}

fun TextView.setRightDrawable(drawable: Drawable?, drawablePadding: Int? = null) {
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, null, drawable, null)
    if (drawablePadding != null && drawablePadding > 0) {
        this.compoundDrawablePadding = drawablePadding
    }
}

/**
 * The layout is inflated with no parent, so its root's layout attributes from XML are ignored. The
 * toast sits at the bottom, raised by offSetYFromBottom pixels.
 */
fun Context.showToastLayoutAtBottom(@LayoutRes id: Int, offSetYFromBottom: Int) {
    Toast(this).apply {
        setGravity(Gravity.BOTTOM, 0, offSetYFromBottom)
        val layout = LayoutInflater.from(this@showToastLayoutAtBottom).inflate(id, null)
        view = layout
        duration = Toast.LENGTH_SHORT
        show()
    }
}

fun View.showAsToastAtBottom(bottomOffset: Int) {
    Toast(context).apply {
        setGravity(Gravity.BOTTOM, 0, bottomOffset)
        view = this@showAsToastAtBottom
        duration = Toast.LENGTH_SHORT
        show()
    }
}

/**
 * Alpha goes to 0 before the view is made visible, so it never flashes at full opacity;
 * ObjectAnimator drives the "alpha" property by name.
 */
fun View.fadeIn(duration: Long = 150) {
    alpha = 0f
    visibility = View.VISIBLE
    val animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
    animator.duration = duration
    animator.start()
}

/**
 * Moves the view by translationY (by default 100 dp upward) while fading it out. At the end it is
 * GONE and alpha is back to 1, but translationY stays at the target, which is where
 * fadeInWithSlide starts.
 */
fun View.fadeOutWithSlide(duration: Long = 150, translationY: Float = (-100).dpToPx()) {
    val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    val slideUp = ObjectAnimator.ofFloat(this, "translationY", 0f, translationY)
    val animatorSet = AnimatorSet().apply {
        playTogether(slideUp, fadeOut)
        this.duration = duration
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                alpha = 1f
            }
        })
    }
    animatorSet.start()
}

/**
 * Starts from alpha 0 and the given offset and returns them to 1 and 0, reversing fadeOutWithSlide
 * when given the same translationY.
 */
fun View.fadeInWithSlide(duration: Long = 150, translationY: Float = (-100).dpToPx()) {
    alpha = 0f
    visibility = View.VISIBLE
    val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
    val slideUp = ObjectAnimator.ofFloat(this, "translationY", translationY, 0f)
    val animatorSet = AnimatorSet().apply {
        playTogether(slideUp, fadeIn)
        this.duration = duration
    }
    animatorSet.start()
}


/**
 * Each frame writes the animated value into layoutParams.height and requests layout while alpha
 * fades alongside. At the end the view is GONE, and layoutParams.height is set to the pixel height
 * read at the start, a fixed size whatever it held before, such as WRAP_CONTENT.
 */
fun View.collapseVertically(duration: Long = 150) {
    val originalHeight = height
    val animator = ValueAnimator.ofInt(originalHeight, 0)
    animator.addUpdateListener { valueAnimator ->
        layoutParams.height = valueAnimator.animatedValue as Int
        requestLayout()
    }
    val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(animator, alphaAnimator)
    animatorSet.duration = duration
    animatorSet.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            visibility = View.GONE
            layoutParams.height = originalHeight
            alpha = 1f
        }
    })
    animatorSet.start()
}

/**
 * Measures the width the content wants at the current height (width unconstrained, height exact),
 * then grows layoutParams.width from 0 to it. The view stays at alpha 0 while growing and turns
 * opaque only at the end. The width is left as the measured pixel value.
 */
fun View.expandHorizontally(duration: Long = 150) {
    measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    val targetWidth = measuredWidth
    visibility = View.VISIBLE
    layoutParams.width = 0
    alpha = 0f
    val animator = ValueAnimator.ofInt(0, targetWidth)
    animator.addUpdateListener { valueAnimator ->
        layoutParams.width = valueAnimator.animatedValue as Int
        requestLayout()
    }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            alpha = 1f
        }
    })
    animator.duration = duration
    animator.start()
}

/**
 * Alpha drops to 0 at once, then layoutParams.width shrinks to 0. The end listeners set GONE and
 * restore alpha, but the width stays 0, and expandHorizontally, which measures afresh, brings it
 * back.
 */
fun View.collapseHorizontally(duration: Long = 150) {
    val originalWidth = width
    alpha = 0f
    val animator = ValueAnimator.ofInt(originalWidth, 0)
    animator.addUpdateListener { valueAnimator ->
        layoutParams.width = valueAnimator.animatedValue as Int
        requestLayout()
    }
    animator.duration = duration
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            visibility = View.GONE
        }
    })
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            visibility = View.GONE
            alpha = 1f
        }
    })
    animator.duration = duration
    animator.start()
}

/**
 * Sets a start, top, end or bottom compound drawable. The drawable bounds are set to [width] and
 * [height] when given, otherwise to the drawable's minimum size.
 * DrawablePadding can also be set to spacing between the compound drawable and text.
 *
 * @param gravity : the side of the drawable, can be 0, 1, 2 or 3.
 * 0 indicates start(or left) gravity is set.
 * 1 indicates top gravity is set.
 * 2 indicates end(or right) gravity is set.
 * 3 indicates bottom gravity is set.
 */
fun TextView.setIconImage(gravity: Int, @DrawableRes resId: Int, width: Int? = null, height: Int? = null, drawablePadding: Int = -1) {
    ResourcesCompat.getDrawable(context.resources, resId, null)?.let {
        it.setBounds(0, 0, width ?: it.minimumWidth, height ?: it.minimumHeight)
        // A gravity outside 0 to 3 matches no branch, so the drawable is loaded and bounded but
        // not applied, while drawablePadding is still set. Each branch replaces all four sides.
        when(gravity) {
            0 -> setCompoundDrawables(it, null, null, null)
            1 -> setCompoundDrawables(null, it, null, null)
            2 -> setCompoundDrawables(null, null, it, null)
            3 -> setCompoundDrawables(null, null, null, it)
        }
        if (drawablePadding != -1) {
            compoundDrawablePadding = drawablePadding
        }
    }
}

/**
 * Function for scaling in the view with the given duration
 * Initializes a scale transformation for a view
 * And start animating with the given duration
 *
 * @param duration: the given to ensure a smooth animation, default is 200 ms
 */
fun View.scaleInAnimated(duration: Long = 200) {
    // Scale is reset to 0 before the view is shown, so it always grows from nothing, including
    // after scaleOutAnimated left it at 0.
    scaleX = 0f
    scaleY = 0f
    visibility = View.VISIBLE

    animate()
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(duration)
        .start()
}

/**
 * Function for scaling out the view with the given duration
 * Initializes a scale transformation for a view
 * And start animating with the given duration
 *
 * @param duration: the given to ensure a smooth animation, default is 200 ms
 */
fun View.scaleOutAnimated(duration: Long = 200) {
    // The end action sets GONE but leaves scale at 0, which scaleInAnimated resets.
    animate()
        .scaleX(0f)
        .scaleY(0f)
        .setDuration(duration)
        .withEndAction { this.visibility = View.GONE }
        .start()
}

/**
 * Uses the default systemBars type mask on padding or margins.
 */
fun View.applyWindowInsetsWithDefaults(applyMargins: Boolean) {
    this.applyWindowInsets(useMargin = applyMargins)
}

/**
 * Applies only the start-side inset of [insetTypeMask] as start padding (added to the padding the
 * view had when this was called).
 */
private fun View.applyStartWindowInsets(insetTypeMask: Int) {
    // The start padding is read once here, so each dispatch sets base plus inset rather than
    // adding to the previous result. The start side is the right inset in RTL layout and the left
    // otherwise. The insets are returned unconsumed for children.
    val baseStart = paddingStart
    ViewCompat.setOnApplyWindowInsetsListener(this) { v: View, windowInsets: WindowInsetsCompat ->
        val insets = windowInsets.getInsets(insetTypeMask)
        val startInset = if (v.layoutDirection == View.LAYOUT_DIRECTION_RTL) insets.right else insets.left
        v.setPaddingRelative(baseStart + startInset, v.paddingTop, v.paddingEnd, v.paddingBottom)
        windowInsets
    }
}

/**
 * Applies window insets to a view, allowing the view to adjust its padding or margins to avoid system bars.
 * Also records the current top and bottom insets in [topInset] and [bottomInset].
 *
 * @param useMargin Specifies whether to apply window insets to the view's margins or paddings.
 * If true, window insets will be applied using the view's margins; if false, they will be applied using the view's paddings.
 * Default is false (apply insets to paddings).
 *
 * @param typeMask Specifies the type of window insets to apply. This parameter is used to customize which insets (like statusBars, navigationBars, etc.)
 * should be applied to the view. Default is system bars.
 */
fun View.applyWindowInsets(
    useMargin: Boolean = false,
    typeMask: Int = WindowInsetsCompat.Type.systemBars(),
    start: Boolean = false,
    insetTypeMask: Int = typeMask,
) {
    // start: only the start-side inset of insetTypeMask, as padding (see applyStartWindowInsets).
    if (start) {
        // Only the start listener is installed, so topInset and bottomInset are not updated in
        // this mode. A view holds one such listener, so any later call of either kind replaces it.
        applyStartWindowInsets(insetTypeMask)
        return
    }
    // Base values are read once, from margins (0 when layoutParams isn't MarginLayoutParams) or
    // from padding. Call this before insets are applied, since a second call would capture values
    // that already include them.
    val left = if(useMargin) ((layoutParams as? MarginLayoutParams)?.leftMargin ?: 0) else paddingLeft
    val top = if(useMargin) ((layoutParams as? MarginLayoutParams)?.topMargin ?: 0) else paddingTop
    val right = if(useMargin) ((layoutParams as? MarginLayoutParams)?.rightMargin ?: 0) else paddingRight
    val bottom = if(useMargin) ((layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) else paddingBottom

    ViewCompat.setOnApplyWindowInsetsListener(this
    ) { v: View, windowInsets: WindowInsetsCompat ->
        val mIme = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.displayCutout()
        )

        // For the union of system bars, keyboard and display cutout, each side takes the largest
        // inset, so bottomInset includes the keyboard height while it shows.
        topInset = mIme.top
        bottomInset = mIme.bottom

        val insets = windowInsets.getInsets(typeMask)
        if(useMargin) {
            val viewLeft = ((v.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0)
            val viewTop = ((v.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
            val viewRight = ((v.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0)
            val viewBottom = ((v.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)

            // Either branch yields base plus inset: a base margin of 16 with an inset of 24 gives
            // 40 on every dispatch, never 64.
            val updatedLeft = if(insets.left + left != viewLeft)
                left + insets.left else viewLeft
            val updatedTop = if(insets.top + top != viewTop)
                top + insets.top else viewTop
            val updatedRight = if(insets.right + right != viewRight)
                right + insets.right else viewRight
            val updatedBottom = if(insets.bottom + bottom != viewBottom)
                bottom + insets.bottom else viewBottom
            v.setMargins(updatedLeft, updatedTop, updatedRight, updatedBottom)
        }
        else {
            val currentPaddingLeft = v.paddingLeft
            val currentPaddingTop = v.paddingTop
            val currentPaddingRight = v.paddingRight
            val currentPaddingBottom = v.paddingBottom

            // Same rule for padding: base padding read at call time plus the current inset.
            val updatedLeft = if(insets.left + left != currentPaddingLeft)
                left + insets.left else currentPaddingLeft
            val updatedTop = if(insets.top + top != currentPaddingTop)
                top + insets.top else currentPaddingTop
            val updatedRight = if(insets.right + right != currentPaddingRight)
                right + insets.right else currentPaddingRight
            val updatedBottom = if(insets.bottom + bottom != currentPaddingBottom)
                bottom + insets.bottom else currentPaddingBottom
            v.setPadding(updatedLeft, updatedTop, updatedRight, updatedBottom)
        }
        // Returned unconsumed, so child views still receive the insets.
        windowInsets
    }

}

/**
 * x and y include translation: they are left plus translationX and top plus translationY.
 */
val View.positionPair: Pair<Float, Float>
    get() = Pair(this.x, this.y)

/** The color int of this color resource, read from the application's resources. */
fun Int.toColor(): Int = ContextCompat.getColor(ProcessUtils.getApplication(), this)

fun Int.color(): Int = toColor()

/**
 * getAppString with no args returns the raw text, so format placeholders remain.
 */
fun Int.string(): String = getAppString()

/** The color int of a color resource. */
fun resolveColor(@ColorRes id: Int): Int = id.toColor()

@JvmName("resolveColorOf")
fun Int.resolveColor(): Int = toColor()
