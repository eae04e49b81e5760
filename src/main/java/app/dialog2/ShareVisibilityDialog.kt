/*
 * Builds a bottom-half dialog for choosing who something is shared with. It shows three fixed
 * choices (public, friends, just me), then three sections listing the user's followed groups,
 * split into plain groups, tournament groups and league groups. setSelection stores the current
 * choice and the listener, and createContentView reads them while it builds the rows, so
 * setSelection must be called before the view is created. A tap on a fixed choice or a group row
 * goes to ShareListener.onShare with the dialog, the ShareItem, and the group id kept in the
 * tapped view's tag. That id is null for fixed choices. The fixed items are shared companion
 * instances, and rows are matched to them by reference.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import com.raldalin.i8birdies.R
import app.resources.setOnViewClick
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.AvatarRowBinding
import app.ui.binding.DetailRowBinding
import app.view.dpToPxInt
import com.selvoza.framework.equalsNullSafe
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility as FeedVisibility
import com.selvoza.golf.common.bean.domain.user.Group
import com.selvoza.golf.common.bean.domain.user.GroupId
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.manager.FollowingGroupManager
import com.raldalin.i8birdies.util.AppUtil

class ShareVisibilityDialog(context: Context) : DialogBuilder<BottomHalfDialog>(context) {
    protected override fun createDialog(context: Context) = BottomHalfDialog(context)

    protected override fun createContentView(context: Context): View {
        val groupListView = GroupListView(context)
        // newest groups first
        val groups = FollowingGroupManager.INSTANCE.getFollowingsSortByLexicographical()
                .filterNotNull().sortedBy { it.createTimestamp }.reversed().toMutableList()
        // A group counts as a league group if either league id is set. A group with both a league
        // id and a tournament id appears in both sections. The filters keep the newest-first
        // order.
        val leagueGroups = groups.filter { it.leagueId != null || it.league2Id != null }
        val tournamentGroups = groups.filter { it.tournamentId != null }
        // After both removals, the plain groups keep only those that are in neither list. Example:
        // A has a leagueId, B has a tournamentId and C has neither; this gives league [A],
        // tournament [B] and plain [C].
        groups.removeAll(leagueGroups)
        groups.removeAll(tournamentGroups)
        // Order matters: indices 0 to 2 must be the fixed choices, because MAX_STATIC_ITEM_INDEX
        // treats every later item as a section header. Each section title includes its group
        // count.
        groupListView.setItems(publicItem,
                friendItem,
                meItem,
                ShareItem(AppUtil.getFormattedString(R.string.group_type_name, groups.size), groups),
                ShareItem(AppUtil.getFormattedString(R.string.tournament_type_name, tournamentGroups.size), tournamentGroups),
                ShareItem(AppUtil.getFormattedString(R.string.league_type_name, leagueGroups.size), leagueGroups))
        return groupListView
    }

    /**
     * Returns this for chaining. A non-null group id unchecks all fixed choices, whatever
     * selectedVisibility is.
     */
    fun setSelection(selectedVisibility: Visibility?, selectedGroupId: GroupId?, listener: ShareListener): ShareVisibilityDialog {
        this.selectedVisibility = selectedVisibility
        this.selectedGroupId = selectedGroupId
        this.listener = listener
        return this;
    }

    /**
     * While this is null, taps do nothing.
     */
    private var listener: ShareVisibilityDialog.ShareListener? = null
    private var selectedVisibility: Visibility? = null
    private var selectedGroupId: GroupId? = null

    /**
     * It is an inner class so that the rows can read the outer selection, the listener and the
     * dialog.
     */
    inner class GroupListView constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
        init {
            orientation = LinearLayout.VERTICAL
            showDividers = SHOW_DIVIDER_MIDDLE
            // The dashed divider goes between item containers only, not above the first or below
            // the last.
            dividerDrawable = AppUtil.getDrawableSafely(R.drawable.dash_line_gray)
            setPadding(30.dpToPxInt, 0, 0, 0)
        }

        fun setItems(vararg items: ShareItem) {
            for ((itemIndex, item) in items.withIndex()) {
                val container = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                }
                val shareItemBinding = AvatarRowBinding.inflate(container.inflaterOf()).apply {
                    root.setPadding(0, AppUtil.dpToPx(15f), 0, AppUtil.dpToPx(15f))
                    iconIm.setVisible(false)
                    titleTv.text = item.title
                    // Section headers (index 3 and up) are drawn smaller and grey and get no click
                    // handler; only the fixed choices respond to taps on their header row.
                    if (itemIndex > MAX_STATIC_ITEM_INDEX) {
                        titleTv.setTextSizeSp(14)
                        titleTv.setTextColorRes(ColorRes.B2GRAY)
                    } else {
                        // The public row is the fallback branch, so it is checked when the
                        // visibility is PUBLIC. The == checks compare references to the companion
                        // items.
                        val isCurrent = when {
                            selectedGroupId != null -> false // if a group is selected, then update all checkbox to false
                            item == friendItem -> selectedVisibility == FeedVisibility.FRIEND
                            item == meItem -> selectedVisibility == FeedVisibility.ME
                            else -> selectedVisibility == FeedVisibility.PUBLIC
                        }
                        checkedIcon.setVisible(isCurrent)
                        AppUtil.bold(titleTv, isCurrent)
                        // The container has no tag, so a fixed choice always reports a null group
                        // id.
                        container.setOnViewClick { listener?.onShare(dialog, item, it.tag as? GroupId) }
                    }
                }
                container.addView(shareItemBinding.root)

                val itemGroups = item.groups
                if (itemGroups != null) {
                    for ((groupIndex, group) in itemGroups.withIndex()) {
                        val groupBinding = DetailRowBinding.inflate(container.inflaterOf()).apply {
                            // The group id goes in the row's tag, and the click handler reads it
                            // back to report which group was tapped.
                            root.tag = group.id
                            val isCurrent = equalsNullSafe(group.id, selectedGroupId)
                            secondaryText.text = group.name
                            AppUtil.bold(secondaryText, isCurrent)
                            // Exactly one member uses the singular string; any other count,
                            // including 0, uses the formatted plural string.
                            primaryText.text = if (group.memberIds.sizeOrZero() == 1) {
                                AppUtil.getString(R.string.one_member)
                            } else {
                                AppUtil.getFormattedString(R.string.xx_members, group.memberIds.sizeOrZero())
                            }
                            groupCheckedIm.setVisible(isCurrent)
                            // A dash line goes under every group except the last in its section;
                            // for example, 3 groups show lines under the first two.
                            groupDashLineView.setVisible(groupIndex < itemGroups.size - 1)
                            // The tap handlers pass the dialog along without dismissing it.
                            root.setOnViewClick { listener?.onShare(dialog, item, it.tag as? GroupId) }
                            root.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(60f))
                        }
                        container.addView(groupBinding.root)
                    }
                }

                // Only the last item's container gets a 15dp trailing space, which pads the bottom
                // of the list.
                if (itemIndex == items.size - 1) {
                    val space = Space(container.context)
                    space.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(15f))
                    container.addView(space)
                }
                addView(container)
            }
        }
    }

    companion object {
        /**
         * Indices 0, 1 and 2 hold public, friends and just me.
         */
        private const val MAX_STATIC_ITEM_INDEX = 2;
        /**
         * These are created once and compared by reference in setItems, so the same instances must
         * be passed to setItems.
         */
        val publicItem = ShareItem(AppUtil.getString(R.string.public_string))
        val friendItem = ShareItem(AppUtil.getString(R.string.friends))
        val meItem = ShareItem(AppUtil.getString(R.string.just_me))
    }

    interface ShareListener {
        fun onShare(dialog: Dialog, shareItem: ShareItem, grouId: GroupId?)
    }

    /**
     * groups is null for the fixed choices and non-null for sections, whose groups are listed
     * under the header. ShareItem is not a data class, so == compares references.
     */
    class ShareItem constructor(val title: CharSequence, val groups: List<Group>? = null)
}
