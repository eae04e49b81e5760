/*
 * Describes a host that exposes a view container, a ready flag and a way to apply toast options.
 */
package com.raldalin.i8birdies.activity

import android.view.ViewGroup
import com.raldalin.i8birdies.util.ToastUtil.ToastMessage

interface ContainerHost {
    val container: ViewGroup
    val isReady: Boolean
    fun applyOptions(options: ToastMessage)
}
