/*
 * Binds like BindingAdapter and, while the attached RecyclerView is scrolling, calls onPreload
 * when the row preloadCnt before the last row is bound. A scroll listener added on attach tracks
 * the scroll state. The preloading flag blocks repeat calls until replaceAll or resetPreloading
 * clears it.
 */
package com.selvoza.framework.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Calls [onPreload] once while scrolling when the item [preloadCnt] positions before the end is bound.
 * Subclasses implement:
 * * [createBinding]
 */
abstract class PreloadingAdapter<T>(
    context: Context,
    private val preloadCnt: Int,
    private val onPreload: (() -> Unit)?
) : BindingAdapter<T>(context) {
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var preloading = false

    private fun maybePreload(position: Int) {
        if (onPreload != null &&
            position == max(itemCount - 1 - preloadCnt, 0)) {
            // The idle check excludes binds that happen while the list is not scrolling.
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE && !preloading) {
                preloading = true
                onPreload.invoke()
            }
        }
    }

    override fun replaceAll(list: List<T>?) {
        super.replaceAll(list)
        resetPreloading()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        maybePreload(position)
    }

    fun resetPreloading() {
        preloading = false
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState = newState
        }
    }
}
