package core

import app.view.dpToPxInt
import app.view.resolveColor
import com.raldalin.i8birdies.R

/** The colour of placeholder and hint text. */
fun hintTextColor(): Int = resolveColor(R.color.hintText)

/** The gap after each video thumbnail in a row of thumbnails, in pixels. */
fun videoThumbnailSize(): Int = 5.dpToPxInt()
