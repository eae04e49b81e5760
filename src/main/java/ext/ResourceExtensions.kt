@file:JvmName("ResourceExtensionsKt")

package ext

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of the resource in the context's theme. */
fun getColorCompat(@ColorRes colorRes: Int, context: Context): Int = ContextCompat.getColor(context, colorRes)
