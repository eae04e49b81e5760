/*
 * Pairs a screen name, which may be null, with its orientation value.
 */
package com.moengage.inapp.internal

internal class ScreenInfo(val screenName: String?, val screenOrientation: Int)
