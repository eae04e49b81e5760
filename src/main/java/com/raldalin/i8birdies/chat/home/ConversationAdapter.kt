/*
 * Builds a RecyclerView list in which each conversation row reports a tap to one optional
 * selection listener, with a few marker rows around the conversations. `setConversations` turns
 * the conversations into rows. It puts a spacer header in front and, when notifications are off, a
 * notification-permission row ahead of that; a null or empty list becomes a single empty-state
 * row. `getItemViewType` compares each row against the shared companion marker instances, and
 * `onCreateViewHolder` builds the matching view for that type.
 */
package com.raldalin.i8birdies.chat.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.util.permission.PermissionView
import com.raldalin.i8birdies.view.MyRecyclerView
import app.view.dpToPxInt
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts

class ConversationAdapter(context: Context) : MyRecyclerView.BaseAdapter2<ChatItemData>(context) {
    /**
     * Held as a field and read only when a row is selected, so a listener set after the rows exist
     * still receives selections; null means selections are dropped.
     */
    private var selectionListener: ((Conversation?) -> Unit)? = null

    fun setSelectionListener(listener: ((Conversation?) -> Unit)?) {
        selectionListener = listener
    }

    /**
     * Both inserts go to index 0, so with notifications off the order is permission row, header,
     * then conversations, e.g. three conversations give five rows.
     */
    fun setConversations(items: List<Conversation>?) {
        if (items.isNullOrEmpty()) {
            super.setItems(listOf<ChatItemData>(emptyItem))
            return
        }

        val mItems = items.map { ChatItemData(it) }.toMutableList()
        mItems.add(0, headerItem)
        if (!PermissionUtils.areNotificationsEnabled(context)) {
            mItems.add(0, permissionItem)
        }
        super.setItems(mItems)
    }

    private class ConversationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val view = view as ConversationItemView
    }

    class PermissionViewHolder(view: PermissionView) : RecyclerView.ViewHolder(view)

    class PermissionRowHolder(view: ViewGroup) : RecyclerView.ViewHolder(view)

    class SpacerHolder(view: View) : RecyclerView.ViewHolder(view)

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private fun notifySelected(conversation: Conversation?) {
        selectionListener?.invoke(conversation)
    }

    companion object {
        /**
         * All three markers wrap a null conversation, so rows are told apart only by comparison
         * with these instances.
         */
        private val headerItem = ChatItemData(null)
        private val emptyItem = ChatItemData(null)
        private val permissionItem = ChatItemData(null)

        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2
        private const val TYPE_EMPTY = 3
        private const val TYPE_PERMISSION = 4
    }

    /**
     * Any row that matches none of the markers is treated as a conversation.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (headerItem === item) return TYPE_HEADER
        if (emptyItem === item) return TYPE_EMPTY
        if (permissionItem == item) return TYPE_PERMISSION
        return TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ConversationViewHolder) {
            holder.view.bindData(getItem(position))
        }
        // The empty-state layout holds its own permission view; its visibility is recomputed on
        // every bind so it follows the current notification setting, and the null check skips
        // layouts without one.
        if (getItemViewType(position) == TYPE_EMPTY) {
            val permissionView = holder.itemView.findViewById<PermissionView>(Ids.permissionView)
            permissionView?.let {
                setVisible(permissionView, !PermissionUtils.areNotificationsEnabled(context))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_HEADER -> {
                // The header is a full-width blank spacer 16dp tall.
                val headerView = View(parent.context)
                headerView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPxInt(16)
                )
                return SpacerHolder(headerView)
            }

            TYPE_ITEM -> {
                val itemView = ConversationItemView(parent.context)
                // Hands the conversation chosen in this row to the adapter's selection listener.
                itemView.onSelectedListener = {
                    notifySelected(it)
                }
                return ConversationViewHolder(itemView)
            }

            TYPE_EMPTY -> {
                val group = LayoutInflater.from(parent.context)
                    .inflate(Layouts.conversationsEmpty, parent, false) as ViewGroup
                val permissionView = group.findViewById<PermissionView>(Ids.permissionView)
                // The context is cast to BaseActivity, so this adapter must be created with one or
                // building this row throws a ClassCastException.
                permissionView.configure(105, context as BaseActivity)
                setVisible(permissionView!!, !PermissionUtils.areNotificationsEnabled(context))
                return PermissionRowHolder(group)
            }

            TYPE_PERMISSION -> {
                // Unlike the empty-state layout, this row is built only when notifications were
                // already off, so its visibility is not set here.
                val permissionView = PermissionView(context)
                permissionView.configure(105, context as BaseActivity)
                return PermissionViewHolder(permissionView)
            }

            else -> {
                // Fallback for any other view type: an empty plain view.
                val emptyView = View(context)
                return EmptyViewHolder(emptyView)
            }
        }
    }
}
