/*
 * Extension helpers for Android views, fragments, activities, dialogs, drawables, strings and
 * media. The visibility helpers feed addOrUpdateChildViews, which reuses child views and hides the
 * extra ones with GONE instead of removing them. The margin and padding setters treat
 * Int.MIN_VALUE as "keep the current value". The gradient builders compute color positions, then
 * set them through the public API on Q and later, or by reflection on older versions. isAlive
 * guards dismissSafely, isWindowReady and finishDelayed.
 */
package com.selvoza.framework

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.Patterns
import android.view.DisplayCutout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.lifecycle.ActivityTracker
import app.util.AppUtils
import app.util.FileUtil
import app.util.JsonSerializer
import app.util.ThreadUtils
import app.util2.Clock
import app.util2.EmailUtils
import app.view.setGone
import app.view.setInvisible
import app.view.setVisible
import app.view.toColor
import com.google.common.collect.Lists
import com.selvoza.golf.common.apiservice.ClientVersion
import com.selvoza.golf.common.bean.request.UserAgent
import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Returns this fragment first, then each child fragment's whole subtree in child-manager order.
 * For example, A with children B (which holds C) and D gives [A, B, C, D].
 */
fun Fragment.collectFragments(): List<Fragment> =
    Lists.newArrayList(this).apply {
        childFragmentManager.fragments.forEach { addAll(it.collectFragments()) }
    }

/**
 * Left, top and bottom padding keep their values through the Int.MIN_VALUE sentinel in
 * setPaddingRect.
 */
fun View.setPaddingRight(right: Int) {
    setPaddingRect(right = right)
}

/**
 * true gives VISIBLE, and false gives GONE, so the view takes no layout space.
 */
fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) setVisible() else setGone()
}

/**
 * true hides the view but keeps its layout space, and false shows it.
 */
fun View.setInvisibleOrVisible(inVisible: Boolean) {
    if (inVisible) setInvisible() else setVisible()
}

fun View.setInvisibleOrShow(inVisible: Boolean) {
    setInvisibleOrVisible(inVisible)
}

/**
 * The extension and this function compile to the same static JVM signature, so the JvmName is
 * needed to avoid a clash.
 */
@JvmName("setInvisibleOrShowOf")
fun setInvisibleOrShow(view: View, inVisible: Boolean) {
    view.setInvisibleOrVisible(inVisible)
}

fun View.setGoneOrShow(isGone: Boolean) {
    if (isGone) setGone() else setVisible()
}

@JvmName("setGoneOrShowOf")
fun setGoneOrShow(view: View, isGone: Boolean) {
    view.setGoneOrShow(isGone)
}

/**
 * Lists views in pre-order: the view itself, then each child's subtree by child index. A view that
 * is not a group yields a one-element list.
 */
fun View.flattenViews(): List<View> {
    val views = Lists.newArrayList(this)
    if (this is ViewGroup) {
        forEachChild { views.addAll(it.flattenViews()) }
    }
    return views
}

/**
 * Searches the whole window hierarchy from its top root, not only the content area, and keeps
 * instances of type in pre-order.
 */
fun <T> Activity.findActivityViewsOfType(type: Class<T>): List<T> =
    getRootView().flattenViews().filterIsInstance(type)

fun <T> View.findViewsOfTypeIn(type: Class<T>): List<T> =
    flattenViews().filterIsInstance(type)

/**
 * Looked up from the view's context on every access.
 */
val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)

val View.inflater: LayoutInflater get() = layoutInflater

inline val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)

inline val ViewBinding.layoutInflater: LayoutInflater get() = LayoutInflater.from(root.context)

fun <T : Activity> Context.getActivity(): T = AppUtils.findActivity<T>(this) as T

/**
 * The !! throws if no view with android.R.id.content exists. rootView then climbs to the top of
 * that view's hierarchy.
 */
fun Activity.getRootView() = findViewById<View>(android.R.id.content)!!.rootView

/**
 * formatArgs are spread into Resources.getString, which formats them like String.format.
 */
inline fun View.getStringFormatted(@StringRes id: Int, vararg formatArgs: Any): String =
    context.resources.getString(id, *formatArgs)

/**
 * Creates plain ViewGroup.LayoutParams when none are set. Otherwise it reassigns the params only
 * when a dimension changes, because reassigning requests a new layout.
 */
fun View.setSize(width: Int, height: Int) {
    if (layoutParams == null) {
        layoutParams = ViewGroup.LayoutParams(width, height)
    } else {
        layoutParams?.let {
            if (!(it.width == width && it.height == height)) {
                it.width = width
                it.height = height
                layoutParams = it
            }
        }
    }
}

/**
 * Does nothing when the view has no layout params yet, unlike setSize.
 */
fun View.setWidth(value: Int) {
    layoutParams?.let {
        if (it.width != value) {
            it.width = value
            layoutParams = it
        }
    }
}

fun View.setHeight(value: Int) {
    layoutParams?.let {
        if (it.height != value) {
            it.height = value
            layoutParams = it
        }
    }
}

// Int.MIN_VALUE keeps the current margin
fun View.setMargins(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) {
    // Only params that support margins are changed, so for other parent types the call is a no-op.
    // Reassigning the params at the end makes the view lay out again with the new margins.
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    params?.apply {
        leftMargin = if (left != Int.MIN_VALUE) left else leftMargin
        rightMargin = if (right != Int.MIN_VALUE) right else rightMargin
        topMargin = if (top != Int.MIN_VALUE) top else topMargin
        bottomMargin = if (bottom != Int.MIN_VALUE) bottom else bottomMargin
        layoutParams = this
    }
}

fun View.setMargin(margin: Int) {
    setMargins(margin, margin, margin, margin)
}

// Int.MIN_VALUE keeps the current padding
fun View.setPaddingRect(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) {
    // Because of the sentinel, a padding of exactly Int.MIN_VALUE cannot be set. For example,
    // setPaddingRect(top = 8) keeps the left, right and bottom padding.
    setPadding(
        if (left == Int.MIN_VALUE) paddingLeft else left,
        if (top == Int.MIN_VALUE) paddingTop else top,
        if (right == Int.MIN_VALUE) paddingRight else right,
        if (bottom == Int.MIN_VALUE) paddingBottom else bottom
    )
}

fun View.setPadding(padding: Int) {
    setPadding(padding, padding, padding, padding)
}

fun View.setPaddingTop(top: Int) {
    setPaddingRect(top = top)
}

fun View.setPaddingBottom(bottom: Int) {
    setPaddingRect(bottom = bottom)
}

fun View.setPaddingLeft(left: Int) {
    setPaddingRect(left = left)
}

fun TextView.setTextAppearanceRes(value: Int) {
    setTextAppearance(value)
}

/**
 * Each entry is passed through toColor. Only the first three entries are used, so five entries
 * keep indices 0 to 2. Three colors get positions 0, centerOffset and 1, and fewer colors get null
 * positions, which spaces them evenly.
 */
fun View.setGradientBackground(orientation: GradientDrawable.Orientation, colorRes: IntArray, centerOffset: Float = 0.5f) {
    val colors: IntArray = if (colorRes.size > 3) {
        colorRes.sliceArray(IntRange(0, 2)).map { it.toColor() }.toIntArray()
    } else {
        colorRes.map { it.toColor() }.toIntArray()
    }
    GradientDrawable().let {
        // On Q and later, colors and positions are set together through the public API. Older
        // versions set the colors, then patch the positions by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            it.setColors(colors, gradientPositions(colors, centerOffset))
        } else {
            it.colors = colors
            it.setGradientPositions(gradientPositions(colors, centerOffset))
        }
        it.gradientType = GradientDrawable.LINEAR_GRADIENT
        it.shape = GradientDrawable.RECTANGLE
        it.useLevel = false
        it.orientation = orientation
        this.background = it
    }
}

@SuppressLint("ObsoleteSdkInt")
fun View.setGradientBackgroundWithOffsets(orientation: GradientDrawable.Orientation, vararg colorOffset: Pair<Int, Float>) {
    // The arrays stay index-aligned, so the offset of pair i positions color i.
    var colors = IntArray(colorOffset.size)
    val offsets = FloatArray(colorOffset.size)
    colorOffset.forEachIndexed { index, pair ->
        colors[index] = pair.first.toColor()
        offsets[index] = pair.second
    }
    val drawable = GradientDrawable().apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setColors(colors, offsets)
        } else {
            setColors(colors)
            setGradientPositions(offsets)
        }
        gradientType = GradientDrawable.LINEAR_GRADIENT
        shape = GradientDrawable.RECTANGLE
        useLevel = false
        this.orientation = orientation
    }
    this.background = drawable
}

/**
 * With fewer than three colors the result is null. With three it is [0, centerOffset, 1], so an
 * offset of 0.3 puts the middle color 30% along the gradient.
 */
private fun gradientPositions(colors: IntArray, centerOffset: Float): FloatArray? {
    if (colors.size < 3) return null
    return floatArrayOf(0F, centerOffset, 1F)
}

/**
 * attachToRoot is false, so parent only supplies layout params and the caller must add the view.
 */
fun Context.inflateView(@LayoutRes res: Int, parent: ViewGroup? = null): View = LayoutInflater.from(this).inflate(res, parent, false)

/**
 * The !! throws if the dialog has no window.
 */
inline val Dialog.dialogRootView get() = this.window!!.decorView.rootView

/**
 * Each created binding is stored in its root view's tag under ViewIds.viewIdSix and read back on
 * every update. A reused child keeps its binding, but a child added any other way lacks that tag.
 */
fun <T, VB : ViewBinding> ViewGroup.addOrUpdateChildViewsWithBing(
    list: List<T>,
    onCreateView: (position: Int) -> VB,
    onUpdateView: (VB.(T, Int) -> Unit)? = null
) = addOrUpdateChildViews(list.size, { position ->
    onCreateView.invoke(position).let {
        it.root.setTag(ViewIds.viewIdSix, it)
        it.root
    }
}) { view, position ->
    @Suppress("UNCHECKED_CAST")
    val bind = view.getTag(ViewIds.viewIdSix) as VB
    onUpdateView?.invoke(bind, list[position], position)
}

/**
 * Positions below count reuse the existing child or create one. Children from count onward are set
 * GONE so they can be shown again later. For example, count 2 with 4 children updates children 0
 * and 1 and hides 2 and 3.
 */
fun <V : View> ViewGroup.addOrUpdateChildViews(
    count: Int,
    onCreateView: (position: Int) -> V,
    onUpdateView: ((v: V, position: Int) -> Unit)? = null
) {
    for (i in 0 until count) {
        // getChildAt returns null once i reaches childCount, so a new view is appended and lands
        // exactly at index i.
        val v = getChildAt(i) ?: onCreateView(i).also { addView(it) }
        v.setVisibleOrGone(true)
        // The cast assumes every existing child is of type V.
        @Suppress("UNCHECKED_CAST")
        onUpdateView?.invoke(v as V, i)
    }
    val childCount = childCount
    for (i in count until childCount) {
        val v = getChildAt(i)
        v.setGoneOrShow(true)
    }
}

/**
 * Reuses children the same way as addOrUpdateChildViews and passes list[position] to the update
 * callback.
 */
fun <T, V : View> ViewGroup.addOrUpdateListViews(
    list: List<T>,
    onCreateView: (position: Int) -> V,
    onUpdateView: ((V, T, Int) -> Unit)? = null
) = addOrUpdateChildViews(list.size, onCreateView) { view, position ->
    onUpdateView?.invoke(view, list[position], position)
}

/**
 * Because it is inline, action may use a non-local return.
 */
inline fun ViewGroup.forEachChild(action: (View) -> Unit) {
    (0 until childCount).forEach { action(getChildAt(it)) }
}

/**
 * Wraps the lambda in a Runnable for ThreadUtils.postDelayed.
 */
fun runDelayed(delayMillis: Long, r: () -> Unit) {
    ThreadUtils.postDelayed(Runnable { r.invoke() }, delayMillis)
}

fun isApiAtLeast(versionCode: Int) = Build.VERSION.SDK_INT >= versionCode

/**
 * Two nulls are equal and a single null is unequal. Otherwise equals decides.
 */
fun equalsNullSafe(v1: Any?, v2: Any?) = if (v1 == null && v2 == null) {
    true
} else if (v1 == null || v2 == null) {
    false
} else {
    v1 == v2
}

/**
 * A null receiver gives 0. count() returns a Collection's size and otherwise iterates every
 * element.
 */
fun Iterable<*>?.sizeOrZero(): Int = this?.count() ?: 0

val Iterable<*>?.sizeOrZero: Int
    get() = sizeOrZero()

/**
 * The intrinsic size makes the shape report size by size when it has no bounds of its own.
 */
fun createRectDrawable(size: Int, color: Int = Color.TRANSPARENT): Drawable =
    ShapeDrawable(RectShape()).apply {
        paint.color = color
        intrinsicHeight = size
        intrinsicWidth = size
    }

/**
 * StateListDrawable uses the first matching state in the order added. Pressed therefore wins over
 * selected, and the empty state set comes last as the fallback.
 */
fun createStateDrawable(normalDrawable: Drawable?, pressedDrawable: Drawable?, selectedDrawable: Drawable?) =
    StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        addState(IntArray(0), normalDrawable)
    }

fun TextView.setBoldText(isBold: Boolean) {
    setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
}

/**
 * Serializes with the Gson instance held by JsonSerializer.INSTANCE.
 */
fun Any.toJson(): String = JsonSerializer.INSTANCE.gson.toJson(this)

/**
 * For example, "abcdef".truncate(3) gives "abc". A null string, or one no longer than maxLength,
 * is returned as it is.
 */
fun String?.truncate(maxLength: Int): String? = if (this != null && length > maxLength) substring(0, maxLength) else this

/**
 * Walks up the ancestors and returns true only if viewGroup is a strict ancestor. Passing the view
 * itself gives false.
 */
fun View.isInViewGroup(viewGroup: ViewGroup): Boolean {
    var parent: ViewParent? = this.parent
    while (parent != null) {
        if (parent == viewGroup) {
            return true
        }
        parent = parent.parent
    }
    return false
}

fun View.isGone() = visibility == View.GONE

// Attached, measured, and neither this view nor any ancestor is transparent or hidden
fun View.isVisibleToUser(): Boolean {
    // A detached or zero-sized view fails at once. The walk then stops at the first parent that is
    // not a View, which is the window's root.
    if (!isAttachedToWindow || measuredHeight == 0 || measuredWidth == 0) return false
    var current: Any? = this
    while (current is View) {
        if (current.alpha <= 0f || current.visibility != View.VISIBLE) {
            return false
        }
        current = current.parent
    }
    return true
}

/**
 * Dismisses only if the dialog is showing and its activity is neither finishing nor destroyed.
 */
inline fun Dialog?.dismissSafely() {
    if (this != null && isShowing && context.getActivity<Activity>().isAlive) this.dismiss()
}

/**
 * A null activity counts as not alive.
 */
val Activity?.isAlive: Boolean get() = this != null && !ActivityTracker.isFinishingOrDestroyed(this)

/**
 * Also needs the decor view to be attached and to hold a window token. A missing window gives
 * false.
 */
val Activity.isWindowReady: Boolean
    get() = isAlive && window?.decorView?.let { it.isAttachedToWindow && it.windowToken != null } == true

/**
 * The extension property's getter compiles to isWindowReady(Activity), so this function needs a
 * different JVM name.
 */
@JvmName("isWindowReadyFun")
fun Activity.isWindowReady(): Boolean = isWindowReady

/**
 * Applies the current cutout at once if insets already exist, then again on every inset dispatch.
 * The listener replaces any earlier one and returns the insets unchanged.
 */
fun View.setupCutoutPadding(callback: (() -> Unit)? = null) {
    rootWindowInsets?.displayCutout?.let { displayCutout ->
        applyCutoutPadding(callback, displayCutout)
    }

    setOnApplyWindowInsetsListener { _, insets ->
        insets.displayCutout?.let { displayCutout ->
            applyCutoutPadding(callback, displayCutout)
        }
        insets
    }
}

/**
 * Overwrites all four paddings with the safe insets, then runs callback after each application.
 */
private fun View.applyCutoutPadding(callback: (() -> Unit)?, displayCutout: DisplayCutout) {
    setPadding(
        displayCutout.safeInsetLeft,
        displayCutout.safeInsetTop,
        displayCutout.safeInsetRight,
        displayCutout.safeInsetBottom
    )
    callback?.invoke()
}

/**
 * All three checks must pass: the string is not empty, EmailUtils.parseEmail returns non-null, and
 * the whole string matches Patterns.EMAIL_ADDRESS.
 */
inline fun String?.isValidEmail() = !isNullOrEmpty() && EmailUtils.parseEmail(this) != null && Patterns.EMAIL_ADDRESS.matcher(this).matches()

// GradientDrawable has no public API for color positions before Q, so set them on its state
private fun Drawable.setGradientPositions(offsets: FloatArray?) {
    // Null positions, from fewer than three colors, keep the default even spacing.
    offsets ?: return
    // Writes the positions into the GradientState held by constantState. On a missing field or
    // class, or an access error, the trace is printed and the drawable keeps its default
    // positions.
    try {
        Class.forName("android.graphics.drawable.GradientDrawable\$GradientState")
                .getDeclaredField("mPositions")
                .also { it.isAccessible = true }
                .set(constantState, offsets)
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: ClassNotFoundException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}

fun String?.isOlderThanClient(clientVersion: ClientVersion) = isOlderVersion(clientVersion.version)

/**
 * Gives false if either version is null or empty. Otherwise it is true only when VersionComparator
 * orders this before versionName.
 */
fun String?.isOlderVersion(versionName: String?): Boolean {
    return if (isNullOrEmpty() || versionName.isNullOrEmpty()) 
        false 
    else 
        UserAgent.VersionComparator().compare(this, versionName) < 0
}

/**
 * A null file gives false. It must exist, be a regular file and be readable.
 */
fun File?.isReadableFile() = this != null && exists() && isFile && canRead()

//keyCode : MediaMetadataRetriever.METADATA_KEY_*
fun extractVideoMetadata(videoPath: String, keyCode: Int): String? {
    // The retriever is released in finally whether or not the read worked. Any exception leaves
    // field null.
    val retriever = MediaMetadataRetriever()
    var field: String? = null
    try {
        val uri = FileUtil.getUriForPath(ProcessUtils.getApplication(), videoPath)
        retriever.setDataSource(ProcessUtils.getApplication(), uri)
        field = retriever.extractMetadata(keyCode)
    } catch (ex: Exception) {
    } finally {
        retriever.release()
    }
    return field
}

/**
 * Missing metadata gives defaultValue. Text that is not an integer makes toInt throw
 * NumberFormatException to the caller.
 */
fun extractVideoMetadataInt(mediaPath: String, keyCode: Int, defaultValue: Int = 0): Int {
    val value = extractVideoMetadata(mediaPath, keyCode) ?: return defaultValue
    return value.toInt()
}

/**
 * By default the picker opens on today, and the chosen day is set to 08:00:00.000. For example,
 * opening at 15:42 and picking day 10 yields day 10 at 08:00. Pass null for setCalendar to keep
 * the time from showTimestamp.
 */
fun Context.showDatePicker(
    showTimestamp: Long = Clock.now(),
    minTimestamp: Long? = null,
    maxTimestamp: Long? = null,
    setCalendar: ((Calendar) -> Unit)? = {
        it.set(Calendar.HOUR_OF_DAY, 8)
        it.set(Calendar.MINUTE, 0)
        it.set(Calendar.SECOND, 0)
        it.set(Calendar.MILLISECOND, 0)
    },
    listener: (Long) -> Unit
) {
    val calendar = calendarOf(showTimestamp)
    // month is zero-based, as in Calendar, so it passes straight into calendar.set.
    DatePickerDialog(this, { _, year, month, dayOfMonth ->
        calendar.set(year, month, dayOfMonth)
        setCalendar?.invoke(calendar)
        listener.invoke(calendar.timeInMillis)
    },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    ).also { datePickerDialog ->
        minTimestamp?.let { datePickerDialog.datePicker.minDate = it }
        // Limits are epoch milliseconds and are applied before the dialog is shown.
        maxTimestamp?.let { datePickerDialog.datePicker.maxDate = it }
    }.show()
}

/**
 * Uses the default time zone and locale.
 */
fun calendarOf(time: Long = Clock.now()): Calendar = Calendar.getInstance().apply { timeInMillis = time }

/**
 * Does nothing if the activity is already finishing or destroyed. The coroutine runs in
 * lifecycleScope, so a pending finish is cancelled if the activity is destroyed first.
 */
fun ComponentActivity.finishDelayed(delayMillis: Long) {
    if (!isAlive) return
    lifecycleScope.launch {
        delay(delayMillis)
        finish()
    }
}

/**
 * Uppercases only the first character with the default locale, so "golf" becomes "Golf". null
 * stays null, and "" stays "".
 */
fun String?.capitalize() = this?.run { if (isEmpty()) this else substring(0, 1).uppercase(Locale.getDefault()) + substring(1) }

/** Kotlin callers that pass the collection as an argument. */
@JvmName("sizeOrZeroOf")
fun sizeOrZero(items: Iterable<*>?): Int = items.sizeOrZero()

/** The layout inflater of this view's context. */
fun View.inflaterOf(): LayoutInflater = LayoutInflater.from(context)

/**
 * The JvmName keeps this apart from the extension inflaterOf, which has the same JVM signature.
 */
@JvmName("inflaterOfView")
fun inflaterOf(view: View): LayoutInflater = view.inflaterOf()

/**
 * Delegates to inflaterOf, so it returns the same inflater as the inflaterFromView property.
 */
fun View.inflaterFromView(): LayoutInflater = inflaterOf()

val View.inflaterFromView: LayoutInflater
    get() = inflaterOf()

/**
 * The JvmName avoids a clash with the extension function inflaterFromView, which compiles to the
 * same static signature.
 */
@JvmName("inflaterFromViewOf")
fun inflaterFromView(view: View): LayoutInflater = view.inflaterOf()
