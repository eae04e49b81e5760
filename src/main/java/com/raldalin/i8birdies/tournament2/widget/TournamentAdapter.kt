/*
 * Flattens tournament sections into one row list, with each section title stored as a String
 * followed by its entries, and shows it in a RecyclerView between an optional header view and an
 * optional footer view. getItemViewType maps a position to header, title, empty placeholder, entry
 * card or footer by subtracting the header's single slot. onBindViewHolder uses the same offset to
 * find the row. An entry whose tournament has no id is drawn as a tappable text that calls the
 * retry listener.
 */
package com.raldalin.i8birdies.tournament2.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry

/** A titled group of the tournament list; [isInactive] marks the group of tournaments not playable now. */
class TournamentSection(
    val title: String,
    val isInactive: Boolean,
    val items: MutableList<TournamentEntry>
)

/** Stands in a section that has no tournament, so that its title still shows. */
fun emptyTournamentItem(): TournamentEntry = TournamentEntry(Tournament())

/**
 * A placeholder from emptyTournamentItem has a Tournament with no id, and a null tournament also
 * counts as empty.
 */
private fun TournamentEntry.isEmptyItem(): Boolean = tournament?.id == null

/**
 * Tournament cards, optionally in titled sections, between an optional header and footer view.
 */
class TournamentAdapter(private val activity: BaseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** Section titles (String) and entries, in display order. */
    private val rows = ArrayList<Any>()

    /**
     * The header takes position 0, so setting it shifts every row and the whole list is redrawn.
     */
    var headerView: View? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var footerView: View? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var onRetry: (() -> Unit)? = null

    fun addHeaderView(view: View) {
        headerView = view
    }

    fun addFooterView(view: View) {
        footerView = view
    }

    /** A tap on an empty section's placeholder row loads the list again through [listener]. */
    fun setOnRetryListener(listener: () -> Unit) {
        onRetry = listener
    }

    fun setItems(sections: List<TournamentSection>) {
        rows.clear()
        // With sections of 2 and 0 items the rows become [title1, e1, e2, title2], so the second
        // section shows only its title unless it holds an emptyTournamentItem.
        sections.forEach { section ->
            rows.add(section.title)
            rows.addAll(section.items)
        }
        notifyDataSetChanged()
    }

    /**
     * No titles here, so every row must be an entry.
     */
    fun replaceAll(entries: List<TournamentEntry>) {
        rows.clear()
        rows.addAll(entries)
        notifyDataSetChanged()
    }

    private val headerCount get() = if (headerView != null) 1 else 0

    override fun getItemCount(): Int = headerCount + rows.size + (if (footerView != null) 1 else 0)

    override fun getItemViewType(position: Int): Int {
        if (headerView != null && position == 0) return TYPE_HEADER
        val index = position - headerCount
        // Any index past the rows can only be the footer; with a header, 3 rows and a footer,
        // position 4 gives index 3, which equals rows.size.
        if (index >= rows.size) return TYPE_FOOTER
        val row = rows[index]
        return when {
            // Any row that is not a String is cast to TournamentEntry.
            row is String -> TYPE_TITLE
            (row as TournamentEntry).isEmptyItem() -> TYPE_EMPTY
            else -> TYPE_ENTRY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            // The header and footer holders get an empty frame, and the real view is put into it
            // on each bind.
            TYPE_HEADER, TYPE_FOOTER -> FrameLayout(parent.context)
            TYPE_ENTRY -> TournamentCardView(parent.context)
            else -> TextView(parent.context).apply {
                gravity = if (viewType == TYPE_EMPTY) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> holder.itemView.putOnly(headerView!!)
            TYPE_FOOTER -> holder.itemView.putOnly(footerView!!)
            // This is the same header offset that getItemViewType used.
            TYPE_TITLE -> (holder.itemView as TextView).text = rows[position - headerCount] as String
            TYPE_EMPTY -> (holder.itemView as TextView).apply {
                setText(R.string.noTournamentsText)
                setOnClickListener { onRetry?.invoke() }
            }
            else -> (holder.itemView as TournamentCardView).bindEntry(rows[position - headerCount] as TournamentEntry)
        }
    }

    /** The header or footer frame holds just that view. */
    private fun View.putOnly(child: View) {
        val frame = this as FrameLayout
        // A view can have only one parent, so it is first detached from any other frame, such as a
        // previously bound holder's frame.
        if (child.parent === frame) return
        (child.parent as? ViewGroup)?.removeView(child)
        frame.removeAllViews()
        frame.addView(child)
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_TITLE = 1
        const val TYPE_ENTRY = 2
        const val TYPE_EMPTY = 3
        const val TYPE_FOOTER = 4
    }
}
