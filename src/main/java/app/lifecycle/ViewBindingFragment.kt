/*
 * Builds a view binding through the onCreateBinding hook, keeps it in bindingOrNull, and sets the
 * inherited container to the binding root before the superclass creates the view.
 */
package app.lifecycle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.activity.EventFragment

abstract class ViewBindingFragment : EventFragment() {

    var bindingOrNull: ViewBinding? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Only the first onCreateView builds a binding; later calls reuse the same object.
        if (bindingOrNull == null) {
            bindingOrNull = createBinding(inflater, container)
        }
        // With no binding, container is left untouched; a root that is not a ViewGroup sets it to
        // null.
        bindingOrNull?.let {
            this.container = it.root as? ViewGroup
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    protected open fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding? {
        return onCreateBinding(inflater, parent)
    }

    /** The binding hook the fragments override; null keeps the layout set by resource. */
    protected open fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding? {
        return null
    }
}
