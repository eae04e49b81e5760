/*
 * Holds the text styling for an in-app view. It adds font, optional background and border,
 * visibility, a line limit, a focused-state style and alignment to the base InAppStyle it copies.
 */
package inapp.style

import inapp.model.Background
import inapp.model.Border
import inapp.model.Font
import com.moengage.inapp.internal.model.enums.ViewAlignment
import com.moengage.inapp.internal.model.enums.ViewVisibility

open class TextStyle(
    inAppStyle: InAppStyle,
    val font: Font,
    val background: Background?,
    val border: Border?,
    val visibility: ViewVisibility,
    val maxLines: Int,
    val focusedStateStyle: FocusedStateStyle?,
    val textAlignment: ViewAlignment
) : InAppStyle(inAppStyle) {

    /**
     * Shorter constructor that sets visibility to VISIBLE and maxLines to -1.
     */
    constructor(
        inAppStyle: InAppStyle,
        font: Font,
        background: Background?,
        border: Border?,
        focusedStateTextStyle: FocusedStateStyle?,
        textAlignment: ViewAlignment
    ) : this(
        inAppStyle,
        font, background, border, ViewVisibility.VISIBLE, -1, focusedStateTextStyle, textAlignment
    )

    /**
     * Lists this class's fields first, then appends InAppStyle's own toString.
     */
    override fun toString(): String {
        return "TextStyle(font=$font," +
                " background=$background," +
                " border=$border," +
                " visibility=$visibility," +
                " maxLines=$maxLines," +
                " focusedStateStyle=$focusedStateStyle," +
                " textAlignment=$textAlignment) " + super.toString()
    }
}
