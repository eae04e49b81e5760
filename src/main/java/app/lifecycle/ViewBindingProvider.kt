package app.lifecycle

import androidx.viewbinding.ViewBinding

interface ViewBindingProvider<T : ViewBinding> {

    /**
     * Call only after binding is set; a null binding fails on this cast.
     */
    fun requireBinding(): T {
        return (this as ViewBindingFragment).bindingOrNull as T
    }

    /** The binding the fragment created and keeps, typed; see requireBinding. */
    val binding: T
        get() = requireBinding()
}
