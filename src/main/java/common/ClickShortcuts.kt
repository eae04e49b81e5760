package common

import android.view.View

/** Clicks reach the block at most once per debounce window. */
fun View.onClick(onClick: (View) -> Unit) = setOnSingleClickListener(onClick)
