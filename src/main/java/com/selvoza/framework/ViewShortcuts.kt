package com.selvoza.framework

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import app.util.AppUtils

// Short view helpers under the names the screens call. Visibility: "shown/visible" helpers use
// GONE when hidden, the "invisible" ones INVISIBLE. Padding and margin helpers keep every side
// that is not given (Int.MIN_VALUE, as setPaddingRect and setMargins do).

fun View.setShown(shown: Boolean) {
    visibility = if (shown) View.VISIBLE else View.GONE
}

fun View.setVisibleIf(visible: Boolean) = setShown(visible)

fun View.showIf(visible: Boolean) = setShown(visible)

fun View.showOrHide(visible: Boolean) = setShown(visible)

fun View.setViewVisible(visible: Boolean) = setShown(visible)

fun View.setDisplayed(displayed: Boolean) = setShown(displayed)

var View.visibleIf: Boolean
    get() = visibility == View.VISIBLE
    @JvmName("visibleIf")
    set(value) = setShown(value)

fun View.setGoneIf(gone: Boolean) = setShown(!gone)

fun View.goneOrShow(gone: Boolean) = setGoneOrShow(gone)

var View.gone: Boolean
    get() = visibility == View.GONE
    set(value) = setShown(!value)

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.invisibleIf(invisible: Boolean) = setVisibleOrInvisible(!invisible)

fun View.isInvisibleOrShow(invisible: Boolean) = setInvisibleOrShow(invisible)

var View.invisibleOrShow: Boolean
    get() = visibility == View.INVISIBLE
    set(value) = setInvisibleOrShow(value)

fun View.isViewVisible(): Boolean = visibility == View.VISIBLE

fun View.isVisibleOnScreen(): Boolean = isVisibleToUser()

fun TextView.setBold(bold: Boolean) = setBoldText(bold)

var TextView.boldText: Boolean
    get() = typeface?.isBold == true
    set(value) = setBoldText(value)

fun View.setHighlighted(highlighted: Boolean) {
    isSelected = highlighted
}

fun View.setSelectedState(selected: Boolean) {
    isSelected = selected
}

// Sizes of lists that may be null

fun Collection<*>?.safeSize(): Int = this?.size ?: 0

fun Collection<*>?.safeCount(): Int = this?.size ?: 0

fun Collection<*>?.countItems(): Int = this?.size ?: 0

fun Collection<*>?.itemCount(): Int = this?.size ?: 0

fun sizeOf(items: Collection<*>?): Int = items.safeSize()

// Inflaters

fun View.inflater(): LayoutInflater = LayoutInflater.from(context)

fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

fun layoutInflaterOf(view: View): LayoutInflater = LayoutInflater.from(view.context)

fun layoutInflaterOf(dialog: Dialog): LayoutInflater = LayoutInflater.from(dialog.context)

fun layoutInflaterOf(context: Context): LayoutInflater = LayoutInflater.from(context)

fun ViewBinding.inflaterFromBinding(): LayoutInflater = LayoutInflater.from(root.context)

val ViewBinding.inflaterFromBinding: LayoutInflater
    get() = LayoutInflater.from(root.context)

fun View.inflaterFromBinding(): LayoutInflater = LayoutInflater.from(context)

@JvmName("inflaterFromBindingOf")
fun inflaterFromBinding(binding: ViewBinding): LayoutInflater = binding.inflaterFromBinding()

fun ViewBinding.getBindingInflater(): LayoutInflater = inflaterFromBinding()

fun Context.inflaterFromContext(): LayoutInflater = LayoutInflater.from(this)

val Context.inflaterFromContext: LayoutInflater
    get() = LayoutInflater.from(this)

@JvmName("inflaterFromContextOf")
fun inflaterFromContext(context: Context): LayoutInflater = LayoutInflater.from(context)

fun Context.inflateLayout(@LayoutRes res: Int): View = LayoutInflater.from(this).inflate(res, null, false)

fun Context.inflate(@LayoutRes res: Int): View = inflateLayout(res)

@JvmName("inflateOf")
fun inflate(context: Context, @LayoutRes res: Int): View = context.inflateLayout(res)

// The activity behind a context or a view

fun Context.toActivity(): Activity = AppUtils.findActivity<Activity>(this)

fun View.toActivity(): Activity = context.toActivity()

@JvmName("isAliveOf")
fun isAlive(activity: Activity?): Boolean = activity.isAlive

fun Activity?.isAlive(): Boolean = isAlive

fun finishDelayed(activity: Activity, delayMillis: Long) {
    activity.window.decorView.postDelayed({ if (!activity.isFinishing) activity.finish() }, delayMillis)
}

// Children

fun ViewGroup.childViews(): List<View> = (0 until childCount).map { getChildAt(it) }

fun ViewGroup.children(): List<View> = childViews()

fun View.descendantViews(): List<View> = flattenViews()

val View.descendantViews: List<View>
    get() = flattenViews()

fun View.descendants(): List<View> = flattenViews()

fun View.allChildViews(): List<View> = flattenViews()

@JvmName("allChildViewsOf")
fun allChildViews(view: View): List<View> = view.flattenViews()

fun <T> View.findViewsOfType(type: Class<T>): List<T> = findViewsOfTypeIn(type)

fun hasAncestor(view: View, ancestor: ViewGroup): Boolean = view.isInViewGroup(ancestor)

fun isInGroup(view: View, group: ViewGroup): Boolean = view.isInViewGroup(group)

// Padding

fun View.setPaddings(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = setPaddingRect(left, top, right, bottom)

fun View.applyPadding(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = setPaddingRect(left, top, right, bottom)

fun View.setPaddingWithDefaults(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = setPaddingRect(left, top, right, bottom)

fun View.setPaddingDefault(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = setPaddingRect(left, top, right, bottom)

fun View.setPaddingLtrb(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = setPaddingRect(left, top, right, bottom)

fun View.updatePaddingRect(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = setPaddingRect(left, top, right, bottom)

fun View.updateViewPadding(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = setPaddingRect(left, top, right, bottom)

fun View.setPaddingInsets(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = setPaddingRect(left, top, right, bottom)

fun updatePaddings(
    view: View,
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = view.setPaddingRect(left, top, right, bottom)

fun View.setPaddingValues(
    paddingLeft: Int = Int.MIN_VALUE,
    paddingTop: Int = Int.MIN_VALUE,
    paddingRight: Int = Int.MIN_VALUE,
    paddingBottom: Int = Int.MIN_VALUE
) = setPaddingRect(paddingLeft, paddingTop, paddingRight, paddingBottom)

fun View.setPaddingHorizontal(left: Int, right: Int = left) = setPaddingRect(left = left, right = right)

fun View.padHorizontally(padding: Int) = setPaddingRect(left = padding, right = padding)

fun View.padVertically(padding: Int) = setPaddingRect(top = padding, bottom = padding)

fun View.setPaddingAll(padding: Number) = setPadding(padding.toInt())

var View.padding: Int
    get() = paddingLeft
    set(value) = setPadding(value)

// Margins

fun View.updateMargins(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = setMargins(left, top, right, bottom)

fun View.applyMargins(
    left: Int = Int.MIN_VALUE,
    top: Int = Int.MIN_VALUE,
    right: Int = Int.MIN_VALUE,
    bottom: Int = Int.MIN_VALUE
) = setMargins(left, top, right, bottom)

fun View.setTopMargin(top: Int) = setMargins(top = top)

fun View.setMarginLeft(left: Int) = setMargins(left = left)

fun View.setMarginsPx(margin: Int) = setMargin(margin)

fun View.updateMarginHorizontal(margin: Int) = setMargins(left = margin, right = margin)

// Size

fun View.setLayoutSize(width: Int = Int.MIN_VALUE, height: Int = Int.MIN_VALUE) {
    if (width != Int.MIN_VALUE) setWidth(width)
    if (height != Int.MIN_VALUE) setHeight(height)
}

fun View.setLayoutWidth(width: Int) = setWidth(width)

var View.layoutHeight: Int
    get() = layoutParams?.height ?: 0
    set(value) = setHeight(value)

// Backgrounds and drawables

fun View.applyGradient(orientation: GradientDrawable.Orientation, colorRes: IntArray) =
    setGradientBackground(orientation, colorRes)

fun View.setGradient(orientation: GradientDrawable.Orientation, background: IntArray) =
    setGradientBackground(orientation, background)

fun View.setRoundedGradientBackground(
    orientation: GradientDrawable.Orientation,
    colorRes: IntArray,
    centerOffset: Float = 0.5f
) = setGradientBackground(orientation, colorRes, centerOffset)

/** A transparent square drawable of the given size, as a divider between children. */
fun createDivider(size: Int): Drawable = createRectDrawable(size)

fun createDividerDrawable(size: Int): Drawable = createRectDrawable(size)

fun spacerDrawable(size: Int): Drawable = createRectDrawable(size)

fun createSpaceDrawable(width: Int = 0, height: Int = 0): Drawable = GradientDrawable().apply {
    setSize(width, height)
}

// Helpers grouped under a name, for callers that write ContextExt.x, ViewExt.x, CommonUtil.x, ...

object ContextExt {
    @JvmStatic
    fun count(items: Collection<*>?): Int = items.safeSize()

    @JvmStatic
    fun sizeOf(items: Collection<*>?): Int = items.safeSize()

    /**
     * Keeps count children in parent (made by create when missing, extra ones dropped), then binds
     * each with its index; bind takes the created view's type.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <V : View> fillChildren(parent: ViewGroup, count: Int, create: (Int) -> View, bind: (V, Int) -> Unit) =
        parent.bindItems(count, create) { view, index -> bind(view as V, index) }

    @JvmStatic
    fun <V : View> setVisibleIf(view: V, visible: Boolean) = view.setShown(visible)

    @JvmStatic
    fun setGoneIf(view: View, gone: Boolean) = view.setShown(!gone)

    @JvmStatic
    fun setInvisibleIf(view: View, invisible: Boolean) = view.setVisibleOrInvisible(!invisible)

    @JvmStatic
    fun setSelectedIf(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    fun setTopPadding(view: View, top: Int) = view.setPaddingRect(top = top)

    @JvmStatic
    fun contextOf(binding: ViewBinding): Context = binding.root.context

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setShown(visible)

    /** Focuses the field and shows the soft keyboard, or hides the keyboard. */
    @JvmStatic
    fun enableKeyboard(editText: android.widget.EditText, enable: Boolean) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        if (enable) {
            editText.requestFocus()
            imm.showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    @JvmStatic
    fun setPadding(
        view: View,
        left: Int = Int.MIN_VALUE,
        top: Int = Int.MIN_VALUE,
        right: Int = Int.MIN_VALUE,
        bottom: Int = Int.MIN_VALUE
    ) = view.setPaddingRect(left, top, right, bottom)
}

object ViewExt {
    @JvmStatic
    fun getLayoutInflater(view: View): LayoutInflater = LayoutInflater.from(view.context)

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setShown(visible)
}

object CommonUtil {
    @JvmStatic
    fun isEqual(a: Any?, b: Any?): Boolean = equalsNullSafe(a, b)

    @JvmStatic
    fun truncate(text: String?, maxLength: Int): String? = text.truncate(maxLength)
}

object FrameworkUtils {
    @JvmStatic
    fun sizeOrZero(items: Iterable<*>?): Int = items.sizeOrZero()
}

object AppContext {
    @JvmStatic
    fun getContext(): Context = ProcessUtils.getApplication()
}

object AppContextProvider {
    @JvmStatic
    fun getContext(): Context = ProcessUtils.getApplication()
}

fun Any.toJson2(): String = toJson()

private val Typeface.isBold: Boolean
    get() = style and Typeface.BOLD != 0

// Helpers of this package called with their receiver as first argument.

fun flattenViews(view: View): List<View> = view.flattenViews()

fun <T> findViewsOfTypeIn(view: View, type: Class<T>): List<T> = view.findViewsOfTypeIn(type)

fun <T : Activity> getActivity(context: Context): T = context.getActivity()

fun <T : Activity> getActivity(binding: ViewBinding): T = binding.root.context.getActivity()

fun truncate(text: String?, maxLength: Int): String? = text.truncate(maxLength)

fun dismissSafely(dialog: Dialog?) = dialog.dismissSafely()

fun setGradientBackground(view: View, orientation: GradientDrawable.Orientation, colorRes: IntArray) =
    view.setGradientBackground(orientation, colorRes)

/** The activity the view is shown in. */
fun View.requireActivity(): Activity = context.toActivity()
