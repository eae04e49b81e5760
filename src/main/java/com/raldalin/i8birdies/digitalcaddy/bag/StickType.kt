/*
 * Enumerates six stick kinds: iron, hybrid, driver, wood, wedge, putter.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

enum class StickType {
    IRON,
    HYBRID,
    DRIVER,
    WOOD,
    WEDGE,
    PUTTER,
}
