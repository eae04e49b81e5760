/*
 * Shows content in a bottom sheet with 12dp rounded corners that opens at full display height;
 * setContentView wraps the view in a rounded frame, then adjusts the sheet around it.
 */
package app.ui.sheet

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.view.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.setCornerRadii
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import com.raldalin.i8birdies.R.id as BottomSheetIds

open class RoundedBottomSheetDialog(context: Context) :
    BottomSheetDialog(context, ThemeIds.bottomSheetDialog) {

    override fun setContentView(view: View) {
        val roundedBackground = RoundedFrameLayout(view.context).apply {
            setCornerRadii(
                12.dpToPx(),
                12.dpToPx(),
            )

            setBackgroundColor(ContextCompat.getColor(view.context, ColorRes.sheetBackground))
            addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // This must run before the frame's parent is read, because the parent is only set once the
        // base dialog attaches the frame.
        super.setContentView(roundedBackground)

        val fullHeight =
            view.context.resources.displayMetrics.heightPixels
        val parent = roundedBackground.parent as View
        BottomSheetBehavior.from(parent).apply {
            // A peek height equal to the display height makes the sheet open fully rather than
            // partly collapsed.
            setPeekHeight(fullHeight)
        }
        // Clears the standard sheet container's background so only the rounded frame's colour
        // shows at the corners.
        findViewById<View>(BottomSheetIds.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
        setDismissWithAnimation(true)
    }
}
