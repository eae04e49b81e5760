/*
 * Holds camera recording options, where fps is derived from bitrate rather than stored: setting
 * 120 stores 8000000 and reads back 120. Unlisted fps values read back as 30, and the default
 * bitrate reads as 240.
 */
package com.raldalin.i8birdies.improve

class ImproveSettings {
    var fps: Int
        get() = when (bitrate) {
            32000000L -> 30
            16000000L -> 60
            8000000L -> 120
            4000000L -> 240
            2000000L -> 480
            1000000L -> 960
            else -> 30
        }
        set(fps) {
            bitrate = when (fps) {
                240 -> 4000000L
                120 -> 8000000L
                60 -> 16000000L
                480 -> 2000000L
                960 -> 1000000L
                else -> 32000000L
            }
        }

    var bitrate = 4000000L
    var sound = true
    var grid = true
    var autoFocus = true
    var resolution = 800
}
