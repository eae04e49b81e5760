/*
 * Subclass of BaseAxis with no members of its own, giving the x axis a distinct type.
 */
package com.raldalin.i8birdies.round.stats.charting.components;

import com.raldalin.i8birdies.round.stats.charting.components.BaseAxis;

public class XAxis extends BaseAxis {
}
