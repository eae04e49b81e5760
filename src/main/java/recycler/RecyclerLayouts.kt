/*
 * Gives a RecyclerView a vertical, top-to-bottom linear layout; setupList does the same.
 */
package recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical list. */
fun RecyclerView.setupLayout() {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

fun RecyclerView.setupList() = setupLayout()
