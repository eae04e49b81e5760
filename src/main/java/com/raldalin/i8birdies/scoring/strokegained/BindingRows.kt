package com.raldalin.i8birdies.scoring.strokegained

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.addOrUpdateChildViewsWithBing as addOrUpdateBindingRows

/**
 * One child view a list item, as the framework's helper of the same name makes them, with the
 * row's binding as the receiver of [onUpdateView] (which gets the item and its index).
 */
fun <T, VB : ViewBinding> ViewGroup.addOrUpdateChildViewsWithBing(
    list: List<T>,
    onCreateView: (position: Int) -> VB,
    onUpdateView: (VB.(T, Int) -> Unit)? = null
) = addOrUpdateBindingRows(list, onCreateView, onUpdateView)
