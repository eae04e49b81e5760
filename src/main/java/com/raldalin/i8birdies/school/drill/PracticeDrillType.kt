/*
 * Names three practice drill modes, View, Edit and Select; PracticeDrillType.isSelect tests for
 * Select.
 */
package com.raldalin.i8birdies.school.drill

enum class PracticeDrillType {
    View,
    Edit,
    Select,
}
