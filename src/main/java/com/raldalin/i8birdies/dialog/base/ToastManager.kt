/*
 * Shows toasts through a ToastView that is created only when first needed. All instances share one
 * list of containers, held through weak references, and the last entry counts as the current
 * container. addContainer adds a container to the end. removeContainer hides any toast that is
 * showing, removes the container, then refreshes the view.
 */
package com.raldalin.i8birdies.dialog.base

import android.content.Context

import com.raldalin.i8birdies.activity.ContainerHost
import com.raldalin.i8birdies.view.ToastView
import com.raldalin.i8birdies.util.ToastUtil

import java.lang.ref.WeakReference

class ToastManager(
    context: Context,
    toastContainer: ContainerHost
) {

    companion object {

        /**
         * Weak references mean this shared list does not keep a container alive by itself.
         */
        val containers = ArrayList<WeakReference<ContainerHost>>()

        @JvmStatic
        val currentContainer: ContainerHost?
            get() = if (containers.isEmpty()) null else containers.last().get()

    }

    private val toastView: ToastView by lazy {
        createToastView(context, toastContainer)
    }

    private fun createToastView(context: Context, toastContainer: ContainerHost): ToastView {
        return ToastView(context, toastContainer)
    }

    fun removeContainer(container: ContainerHost) {
        dismissToast()
        val iterator = containers.iterator()
        while (iterator.hasNext()) {
            val c = iterator.next()
            // Entries are matched by their referent, so every duplicate of the container is
            // removed. Entries whose referent has been cleared are left in the list.
            if (c.get() == container) {
                iterator.remove()
            }
        }

        toastView.refresh()
    }

    fun addContainer(container: ContainerHost) {
        containers.add(WeakReference(container))
    }

    fun showToast(options: ToastUtil.ToastMessage) {
        toastView.show(options)
    }

    private fun dismissToast() {
        toastView.hide(true)
    }

}
