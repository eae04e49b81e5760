/*
 * Forwards each typeface to the app.resources property of the same name, which is read again on
 * every access.
 */
package resources

import android.graphics.Typeface

/** The app's shared typefaces, each made once. */
object Typefaces {
    val sansSerifTypeface: Typeface
        get() = app.resources.sansSerifTypeface

    val sansSerifMediumTypeface: Typeface
        get() = app.resources.sansSerifMediumTypeface

    val sansSerifLightTypeface: Typeface
        get() = app.resources.sansSerifLightTypeface
}
