/*
 * Sets a slide button's checked state through its isChecked property.
 */
package widget

import com.raldalin.i8birdies.view.SlideButton

fun SlideButton.applyChecked(checked: Boolean) {
    isChecked = checked
}
