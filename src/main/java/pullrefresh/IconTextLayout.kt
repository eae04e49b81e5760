/*
 * A rounded white row showing an optional icon beside a text. The child views are inflated into
 * this layout by the property initializer, which runs before the init block applies 15dp padding,
 * 25dp corners and vertical centering, so the setters can use the binding right away.
 */
package pullrefresh

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.RoundedLinearLayout
import app.ui.binding.IconTextLayoutBinding
class IconTextLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundedLinearLayout(context, attrs, defStyleAttr) {

    private val binding: IconTextLayoutBinding = IconTextLayoutBinding.inflate(inflaterOf(), this, true)

    init {
        setPadding(15.dpToPxInt(), 15.dpToPxInt(), 15.dpToPxInt(), 15.dpToPxInt())
        setCornerRadius(25.dpToPx())
        setBackgroundColor(Color.WHITE)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setIconAndTextRes(@StringRes stringRes: Int, @DrawableRes drawableRes: Int) {
        val text = context.getString(stringRes)
        setIconAndText(text, drawableRes)
    }

    /**
     * A drawableRes of 0 or less counts as no icon: the icon is hidden through setGone instead of
     * loaded, and the text is set either way.
     */
    fun setIconAndText(string: CharSequence, @DrawableRes drawableRes: Int) {
        if (drawableRes > 0) {
            binding.icon.setImageResource(drawableRes)
            binding.icon.setVisible()
        } else {
            binding.icon.setGone()
        }
        binding.text.text = string
    }
}
