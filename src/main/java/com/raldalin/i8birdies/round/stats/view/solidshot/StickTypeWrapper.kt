package com.raldalin.i8birdies.round.stats.view.solidshot

import com.selvoza.golf.common.bean.domain.bag.Stick
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

/**
 * The kinds of stick the stick stats show one bar each for: irons split by their iron type, other
 * sticks by type alone (their iron type is null), each with its bar colour and name.
 */
enum class StickTypeWrapper(val stickType: Stick.Type, val ironType: Stick.IronType?, val bgResId: Int, private val textResId: Int) {
    WOOD(Stick.Type.WOOD, null, R.color.stick_bar_wood, R.string.wood),
    HYBRID(Stick.Type.HYBRID, null, R.color.stick_bar_hybrid, R.string.hybrid),
    LONG_IRON(Stick.Type.IRON, Stick.IronType.LONG, R.color.stick_bar_long_iron, R.string.long_iron),
    MID_IRON(Stick.Type.IRON, Stick.IronType.MID, R.color.stick_bar_mid_iron, R.string.mid_iron),
    SHORT_IRON(Stick.Type.IRON, Stick.IronType.SHORT, R.color.stick_bar_short_iron, R.string.short_iron),
    WEDGE(Stick.Type.WEDGE, null, R.color.stick_bar_wedge, R.string.wedge),
    PUTTER(Stick.Type.PUTTER, null, R.color.stick_bar_putter, R.string.putter);

    val text: String
        get() = AppUtil.getString(textResId)
}
