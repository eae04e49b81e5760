package com.raldalin.i8birdies.tournament2

import android.view.View
import androidx.viewbinding.ViewBinding

/** Turns a whole form, or a part of it, between editable and read-only. */
object EditModeUtil {

    fun setEditMode(binding: ViewBinding, editable: Boolean) = setEnabledRecursively(binding.root, editable)

    /** The tabs stay tappable (to read each rule) while the form is read-only. */
    fun setTabEditMode(tabLayout: View, editable: Boolean) = setEnabledRecursively(tabLayout, editable)
}
