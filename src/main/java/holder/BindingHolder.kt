package holder

/** Fragments that name their binding type through this holder get it from ViewBindingProvider. */
typealias BindingHolder<T> = app.lifecycle.ViewBindingProvider<T>
