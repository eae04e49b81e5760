/*
 * Shows mention suggestions as list rows and adds new entries to the list without duplicates.
 * getItemView reuses a recycled row when its tag holds a ViewHolder and otherwise builds a new
 * ItemView that tags itself with its holder. In both cases the holder binds the entry.
 * appendEntries keeps only entries not already in the list and refreshes the view once, and only
 * if it added something.
 */
package mention

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.PlayerRowBinding2
import app.util2.CollectionUtils
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.raldalin.i8birdies.community.adapter.buildPlayerSubtitle
import com.raldalin.i8birdies.community.InviteCardState
import com.raldalin.i8birdies.view.MyListView
import feed.util.FeedUtil

class MentionAdapter(context: Activity) : MyListView.GenericListAdapter<InviteCardState>(context) {
    inner class ViewHolder(context: Context) {

        val itemView: ItemView

        /**
         * The tag links the row back to its holder, so getItemView can recognise this view when it
         * is recycled and skip building a new one.
         */
        init {
            itemView = ItemView(context)
            itemView.tag = this
        }

        fun bind(userEntry: InviteCardState) {
            itemView.bind(userEntry)
        }
    }

    inner class ItemView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {
        private val binding: PlayerRowBinding2

        init {
            val inflater = inflaterOf(this)
            // Passing true attaches the inflated row layout directly inside this LinearLayout, so
            // the ItemView itself is the row.
            binding = PlayerRowBinding2.inflate(inflater, this, true)
        }

        fun bind(userEntry: InviteCardState) {
            // The player's name goes into handicapText with the verified badge at its end, and the
            // built subtitle goes into nameText.
            val detailsString = userEntry.nameCard.buildPlayerSubtitle()
            binding.avatarImage.player = userEntry.nameCard
            binding.handicapText.text = userEntry.nameCard?.name
            binding.nameText.text = detailsString
            val badgeDrawable = FeedUtil.getVerifiedBadge(userEntry.nameCard)
            binding.handicapText.setCompoundDrawables(null, null, badgeDrawable, null)

            // scoreText is shown only for FRIEND entries and collapsed with GONE for every other
            // status.
            binding.scoreText.visibility =
                if (userEntry.invitationStatus == FriendInvitationStatus.FRIEND) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val entry = getItem(position)

        val holder: ViewHolder
        val view: View
        val tag: Any? = convertView?.tag
        // A recycled view whose tag is not a ViewHolder is dropped and a new row is built.
        view = if (convertView != null && tag is ViewHolder) {
            holder = tag
            convertView
        } else {
            holder = ViewHolder(this.context)
            holder.itemView
        }

        holder.bind(entry)
        return view
    }

    fun appendEntries(toAppend: List<InviteCardState>) {
        if (CollectionUtils.isEmpty(toAppend)) {
            return
        }
        // With no list yet, toAppend becomes the list as given, so duplicates inside toAppend
        // itself are not removed.
        if (this.list == null) {
            setList(toAppend)
            return
        }
        var added = false
        for (entry in toAppend) {
            // The check uses equality against the current list. For example, list [A, B] with
            // toAppend [B, C] becomes [A, B, C] and triggers one refresh.
            if (!this.list.contains(entry)) {
                this.list.add(entry)
                added = true
            }
        }
        if (added) {
            notifyDataSetChanged()
        }
    }
}
