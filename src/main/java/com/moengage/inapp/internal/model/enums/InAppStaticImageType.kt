/*
 * Enumerates six static image types, paired as mute/unmute, play/pause and minimize/maximize.
 */
package com.moengage.inapp.internal.model.enums

internal enum class InAppStaticImageType {
    MUTE,
    UNMUTE,
    PLAY,
    PAUSE,
    MINIMIZE,
    MAXIMIZE
}
