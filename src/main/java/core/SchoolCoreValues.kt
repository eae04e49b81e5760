package core

import app.dialog3.createBottomSheet
import app.view.dpToPxInt
import app.view.resolveColor
import com.raldalin.i8birdies.R

/** The colour of placeholder and hint text. */
fun hintTextColor(): Int = resolveColor(R.color.hintText)

/** The gap after each video thumbnail in a row of thumbnails, in pixels. */
fun videoThumbnailSize(): Int = 5.dpToPxInt()

/** The colour of ordinary text. */
fun primaryTextColor(): Int = resolveColor(R.color.PRIMARY_TEXT)

/** Shows this binding's layout as a bottom sheet; returns the sheet with the binding. */
fun <B : androidx.viewbinding.ViewBinding> B.showAsBottomSheet(): Pair<com.google.android.material.bottomsheet.BottomSheetDialog, B> {
    val sheet = createBottomSheet()
    sheet.show()
    return sheet to this
}
