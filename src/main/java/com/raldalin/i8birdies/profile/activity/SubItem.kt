/*
 * Holds the resources and optional click action for one sub row under a selectable item.
 */
package com.raldalin.i8birdies.profile.activity

import app.ui.binding.IconRowBinding

class SubItem<T>(
    private val value: T,
    val titleRes: Int,
    val contentRes: Int,
    val iconRes: Int,
    val clickListener: ((IconRowBinding) -> Unit)?
)
