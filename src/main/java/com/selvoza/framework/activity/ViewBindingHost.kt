package com.selvoza.framework.activity

/** A screen that owns a view binding (see ViewBindingProvider). */
typealias ViewBindingHost<T> = app.lifecycle.ViewBindingProvider<T>
