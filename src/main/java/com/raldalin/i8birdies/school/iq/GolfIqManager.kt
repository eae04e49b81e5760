package com.raldalin.i8birdies.school.iq

/** The golf IQ screens reach the navigator under this name too. */
typealias GolfIqManager = GolfIqNavigator
