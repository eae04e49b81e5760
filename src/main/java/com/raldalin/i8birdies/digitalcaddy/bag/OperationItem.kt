package com.raldalin.i8birdies.digitalcaddy.bag

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Only title is required. Equality compares every field, including the drawables and the callback.
 */
data class OperationItem(
    val title: CharSequence,
    val textColor: Int? = null,
    val icon: Drawable? = null,
    val isSelected: Boolean = false,
    val selectedIcon: Drawable? = null,
    val textAfterEllipsis: String? = null,
    val iconTint: Int? = null,
    /** The colour of the row's right-hand content (ClubOptionsDialog passes the title's colour). */
    val rightTextColor: Int? = null,
    val callBack: View.OnClickListener? = null
) : ActionSheets.Item {

    /** The form the Java callers use (no right-hand colour). */
    constructor(title: CharSequence, textColor: Int?, icon: Drawable?, isSelected: Boolean, selectedIcon: Drawable?,
                textAfterEllipsis: String?, iconTint: Int?, callBack: View.OnClickListener?) :
        this(title, textColor, icon, isSelected, selectedIcon, textAfterEllipsis, iconTint, null, callBack)
}
