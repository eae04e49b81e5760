package util

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import com.raldalin.i8birdies.R

/**
 * Small view helpers: text of a field, view lookups, system bar sizes.
 */
object DimensionUtil {

    /** The field's text, or null when it has none. */
    @JvmStatic
    fun textOf(view: TextView): String? = view.text?.toString()

    /** The field's text, never null. */
    @JvmStatic
    fun getText(view: TextView): String = view.text?.toString() ?: ""

    @JvmStatic
    fun applyBackIcon(view: ImageView) {
        view.setImageResource(R.drawable.backIcon)
    }

    /** The nearest enclosing view (this one included) of the given type. */
    @JvmStatic
    fun <T> findAncestor(view: View?, type: Class<T>): T? {
        if (view != null && type.isInstance(view)) return type.cast(view)
        var current: ViewParent? = view?.parent
        while (current != null) {
            if (type.isInstance(current)) return type.cast(current)
            current = current.parent
        }
        return null
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = systemDimension(context, "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = systemDimension(context, "navigation_bar_height")

    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean = getNavigationBarHeight(context) > 0

    private fun systemDimension(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
