package com.selvoza.framework

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** The framework's view extensions in the static form Java and some Kotlin callers use. */
object FrameworkViewUtil {

    /** Visible when the flag is set, gone otherwise. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.setVisibleOrGone(visible)
    }

    @JvmStatic
    fun setHeight(view: View, height: Number) {
        view.setHeight(height.toInt())
    }

    /** Null counts as empty. */
    @JvmStatic
    fun sizeOf(items: Collection<*>?): Int = items?.size ?: 0

    /** Adds count views made by create to parent, binding each with its position. */
    @JvmStatic
    fun addChildren(parent: ViewGroup, count: Int, create: () -> View, bind: (View, Int) -> Unit) {
        for (position in 0 until count) {
            val child = create()
            parent.addView(child)
            bind(child, position)
        }
    }

    @JvmStatic
    fun getLayoutInflater(view: View): LayoutInflater = view.inflaterOf()

    @JvmStatic
    fun layoutInflater(view: View): LayoutInflater = view.inflaterOf()

    @JvmStatic
    fun getInflater(view: View): LayoutInflater = view.inflaterOf()

    @JvmStatic
    fun inflaterOf(view: View): LayoutInflater = view.inflaterOf()
}
