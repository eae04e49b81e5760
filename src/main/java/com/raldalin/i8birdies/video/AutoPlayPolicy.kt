/*
 * Declares a plain three-constant enum that carries no fields or behaviour of its own.
 */
package com.raldalin.i8birdies.video

enum class AutoPlayPolicy {
    ALWAYS, WIFI_ONLY, NEVER;
}
