package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.round.dialog.DialogDelegate

/**
 * Shows the binding's root as a panel in [container] (the layer over the map that holds bottom
 * panels). [onCreated] sets the panel up with its dialog before it is shown.
 */
internal fun <VB : ViewBinding> VB.showBottomViewDialog(container: View, onCreated: VB.(DialogDelegate) -> Unit) {
    val panel = root
    if (panel.parent == null) {
        (container as ViewGroup).addView(panel)
    }
    val dialog = object : DialogDelegate {
        override fun getView(): View = panel
    }
    onCreated(dialog)
    dialog.show()
}
