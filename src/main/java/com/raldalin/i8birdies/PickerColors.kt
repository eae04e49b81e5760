package com.raldalin.i8birdies

import com.raldalin.i8birdies.util.AppUtil

/** Background of a stats picker cell answered "no" (as the green-in-regulation picker draws it). */
fun selectedBackgroundColor(): Int = AppUtil.getColor(R.color.noSelectedBackground)
