@file:JvmName("CaddyColors")

package res

import android.view.View
import app.resources.setDebouncedClickListener
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

// The bag screens' row and label colours, by role, and the click helper of the shot labels.

fun getPrimaryColor(): Int = AppUtil.getColor(R.color.primary)

fun getSecondaryColor(): Int = AppUtil.getColor(R.color.secondary)

fun getTertiaryColor(): Int = AppUtil.getColor(R.color.tertiary)

fun getDividerColor(): Int = AppUtil.getColor(R.color.dividerColor)

/** A click listener that ignores repeated taps within the default debounce delay. */
fun View.setDebouncedClickListenerWithDelay(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)
