/*
 * Read-media access levels; both FULL and PARTIAL count as granted.
 */
package com.raldalin.i8birdies.util.permission

enum class ReadMediaPermissionStatus {
    FULL,
    PARTIAL,
    DENY;

    fun isGranted(): Boolean {
        return this == FULL || this == PARTIAL
    }
}
