package app.views

import android.animation.Animator
import android.view.View
import androidx.viewbinding.ViewBinding
import java.util.WeakHashMap

// Animators held per root view, dropped with the view.
private val rotationAnimators = WeakHashMap<View, Animator>()

/**
 * The rotation animator running on a binding's views, kept by its root view so the next bind of
 * the same view finds it again; null until one is set.
 */
var ViewBinding.rotationAnimator: Animator?
    get() = rotationAnimators[root]
    set(value) {
        if (value == null) rotationAnimators.remove(root) else rotationAnimators[root] = value
    }
