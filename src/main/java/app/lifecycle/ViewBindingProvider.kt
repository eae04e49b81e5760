package app.lifecycle

import androidx.viewbinding.ViewBinding

interface ViewBindingProvider<T : ViewBinding> {

    /**
     * Call only after binding is set; a null binding fails on this cast.
     */
    fun requireBinding(): T {
        return binding as T
    }

    val binding: ViewBinding?
}
