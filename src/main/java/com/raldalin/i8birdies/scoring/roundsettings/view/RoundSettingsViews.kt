package com.raldalin.i8birdies.scoring.roundsettings.view

import app.widget.SlideButtonUtil
import com.raldalin.i8birdies.view.SlideButton

/** Shared binding of the settings rows. */
object RoundSettingsViews {

    /** Shows the stored value on a switch without firing its listener. */
    @JvmStatic
    fun bindSwitch(button: SlideButton, checked: Boolean) = SlideButtonUtil.setChecked(button, checked)
}
