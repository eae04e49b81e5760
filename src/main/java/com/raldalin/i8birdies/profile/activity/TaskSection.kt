/*
 * Holds one section's value, resource ids (0 when absent) and optional sub-items.
 */
package com.raldalin.i8birdies.profile.activity

class TaskSection<T>(
    val value: T,
    val titleRes: Int,
    val contentRes: Int = 0,
    val iconRes: Int = 0,
    val subItems: List<SubItem<T>>? = null
)
