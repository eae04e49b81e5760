package app.viewbinding

import androidx.viewbinding.ViewBinding

/** The tag of the binding's root view. */
var ViewBinding.tag: Any?
    get() = root.tag
    set(value) {
        root.tag = value
    }

/** The id of the binding's root view. */
val ViewBinding.viewId: Int
    get() = root.id
