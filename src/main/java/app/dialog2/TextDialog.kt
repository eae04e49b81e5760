/*
 * Builds a bottom half-height dialog with a title and one block of padded body text. setTextResId
 * must run before createContentView reads textContent, or the lateinit property throws.
 */
package app.dialog2

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.dialog.base.TitleTextView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DimensionCache

class TextDialog(context: Context) : DialogBuilder<BottomHalfDialog>(context) {

    private lateinit var textContent: String

    override fun createContentView(context: Context): View {
        return TextView(context).also { textView ->
            textView.setPadding(AppUtil.dpToPx(15f), AppUtil.dpToPx(0f), AppUtil.dpToPx(15f), AppUtil.dpToPx(30f))
            textView.text = textContent
            // The cached dimension is applied in pixel units, so no further scaling is done.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension13.toFloat())
            textView.setTextColor(AppUtil.getColor(ColorRes.dialogText))
        }
    }

    override fun createTitleView(context: Context): TitleTextView {
        return TitleTextView(context)
    }

    override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }

    fun setTextResId(resId: Int): TextDialog {
        this.textContent = AppUtil.getString(resId)
        return this
    }
}
