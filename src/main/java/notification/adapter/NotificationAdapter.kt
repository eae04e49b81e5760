/*
 * Binds the HeaderFooterAdapter's notification items into rows built in code, and hands clicks on
 * a row's two buttons to listeners set from outside, each called with that row's notification.
 * Read state drives the rows: markItemRead and the methods built on it mark the bean and redraw
 * its row, and bindItem then shows the name in bold only while unread and shows the buttons only
 * for an unread notification whose type is in ANSWERED_TYPES. Adapter positions are item indexes
 * shifted by one when a header view is set.
 */
package notification.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.view.setDebouncedClickCallback
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.golf.common.bean.domain.notification.Notification
import extensions.dp

/**
 * The notification center's list: one row a notification, with the originator's avatar, name, the
 * notification's own text and its time. Invitations still unread show a decline (left) and an
 * accept (right) button; unread rows show their name in bold.
 */
class NotificationAdapter(context: Context) : HeaderFooterAdapter<Notification>(context) {

    /**
     * Null until set; a click then does nothing, since bindItem calls it through ?.invoke.
     */
    private var leftClickListener: ((Notification) -> Unit)? = null

    private var rightClickListener: ((Notification) -> Unit)? = null

    /**
     * May be set before or after rows are bound: the click callbacks read the field at click time,
     * not at bind time.
     */
    fun setLeftClickListener(listener: ((Notification) -> Unit)?) {
        leftClickListener = listener
    }

    fun setRightClickListener(listener: ((Notification) -> Unit)?) {
        rightClickListener = listener
    }

    /** Appends a further page. */
    fun addData(notifications: List<Notification>?) = appendAll(notifications)

    /** Shows the item as read. */
    fun markItemRead(notification: Notification) {
        // Found by equality, so when the list holds an equal but distinct object, both that object
        // and the passed one are marked read.
        val index = items.indexOf(notification)
        notification.markAsRead()
        if (index >= 0) {
            items[index].markAsRead()
            // Skips the header's position; e.g. item index 2 redraws adapter position 3 when a
            // header is set, position 2 otherwise.
            notifyItemChanged(index + if (headerView == null) 0 else 1)
        }
    }

    /** Shows every item of [type] as read. */
    fun markTypeRead(type: Notification.Type) {
        // filter builds a copy first, so markItemRead runs over a snapshot of the matching items.
        items.filter { it.type == type }.forEach { markItemRead(it) }
    }

    /** Marks [notification] read if it was still unread; true when it was. */
    fun markAsReadIfPending(notification: Notification): Boolean {
        // Returns false and redraws nothing when the notification is already read.
        if (notification.isRead) return false
        markItemRead(notification)
        return true
    }

    override fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder =
        NotificationViewHolder(parent.context)

    override fun bindItem(holder: ItemViewHolder, position: Int, item: Notification) {
        // The cast holds because createItemViewHolder makes only NotificationViewHolder rows.
        val row = holder as NotificationViewHolder
        row.avatar.setAvatar(item.originatorGender, item.originatorPhotoId, item)
        row.name.text = item.originatorName
        row.name.setTypeface(null, if (item.isRead) Typeface.NORMAL else Typeface.BOLD)
        // content is preferred and message is used only when content is null; a null or empty
        // result hides the view.
        val text = item.content ?: item.message
        row.content.text = text
        row.content.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The time shown is relative, measured from item.timestamp to the value of
        // AppUtil.getApiTimeB().
        row.time.text = DateUtil.formatRelativeTimeSince(item.timestamp, AppUtil.getApiTimeB())
        row.buttons.visibility = if (!item.isRead && item.type in ANSWERED_TYPES) View.VISIBLE else View.GONE
        // The callbacks are set again on every bind, so a recycled row reports the item it now
        // shows.
        row.left.setDebouncedClickCallback { leftClickListener?.invoke(item) }
        row.right.setDebouncedClickCallback { rightClickListener?.invoke(item) }
    }

    /**
     * The row is the LinearLayout passed to the super constructor, which is why init casts
     * itemView back to it.
     */
    class NotificationViewHolder(context: Context) : HeaderFooterAdapter.ItemViewHolder(LinearLayout(context)) {
        val avatar = RemoteAvatarImageView(context)
        val name = TextView(context)
        val content = TextView(context)
        val time = TextView(context)
        val left = TextView(context)
        val right = TextView(context)
        val buttons = LinearLayout(context)

        init {
            val row = itemView as LinearLayout
            // RecyclerView's own LayoutParams: full width, with the height set by the content.
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            row.orientation = LinearLayout.HORIZONTAL
            row.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            row.addView(avatar, LinearLayout.LayoutParams(40.dp, 40.dp))
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            column.setPadding(12.dp, 0, 0, 0)
            column.addView(name)
            column.addView(content)
            column.addView(time)
            left.setText(R.string.decline)
            right.setText(R.string.accept)
            for (button in listOf(left, right)) {
                button.gravity = Gravity.CENTER
                button.setPadding(12.dp, 8.dp, 12.dp, 8.dp)
                buttons.addView(button)
            }
            column.addView(buttons)
            // Width 0 with weight 1 gives the column all the row width left over after the 40dp
            // avatar.
            row.addView(column, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    companion object {
        /** The invitations the list answers with its two buttons. */
        private val ANSWERED_TYPES = setOf(
            Notification.Type.FRIEND_INVITATION,
            Notification.Type.NEW_ROUND,
            Notification.Type.TOURNAMENT_INVITATION,
            Notification.Type.NEW_GOLF_ARENA_GROUP_INVITATION,
            Notification.Type.COACH_LINK_INVITATION,
            Notification.Type.COACH_CONNECTION_INVITATION,
        )
    }
}
