package resources

import android.text.style.CharacterStyle
import androidx.annotation.StringRes
import app.resources.formatArgs as formatArgsOf
import app.resources.formatStyledArg as formatStyledArgOf

/** Function form of app.resources' Int.formatArgs: the string [id] formatted with [arguments], spans kept. */
fun formatArgs(@StringRes id: Int, vararg arguments: CharSequence): CharSequence = id.formatArgsOf(*arguments)

/** Function form of app.resources' Int.formatStyledArg: the string [id] with [arg] filled in and styled with [styles]. */
fun formatStyledArg(@StringRes id: Int, arg: String, vararg styles: CharacterStyle): CharSequence =
    id.formatStyledArgOf(arg, *styles)
