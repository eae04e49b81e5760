package app.widget

import com.raldalin.i8birdies.view.SlideButton

/** Sets switches from stored values without telling their listeners, as when a row is bound. */
object SlideButtonUtil {

    @JvmStatic
    fun setChecked(button: SlideButton, checked: Boolean) {
        val listener = button.listener
        button.setOnCheckedStateChangeListener(null)
        button.isChecked = checked
        button.setOnCheckedStateChangeListener(listener)
    }

    @JvmStatic
    fun setCheckedState(button: SlideButton, checked: Boolean) = setChecked(button, checked)
}
