/*
 * Enum with three constants, Detail, Edit and EditAim, used as a shot map type.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

enum class ShotMapType {
    Detail,
    Edit,
    EditAim
}
