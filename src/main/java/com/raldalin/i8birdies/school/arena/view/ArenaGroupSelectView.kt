/*
 * Shows the selected arena group's name and a chat button, and reads and writes group state
 * through an ArenaViewModel shared with the hosting activity. Two LiveData observers are attached
 * in onAttachedToWindow and removed in onDetachedFromWindow, and they keep the label and chat
 * button in step with the selected group and the group list. Tapping the name opens a bottom menu
 * of groups, and picking one sets the selected group and reloads its leaderboard. A highlighted
 * extra entry leads to a menu of groups that have a creator, and from there to a per-group action
 * menu. Rename, delete and quit go through dialogs, then call the view model with a presenter
 * taken from the hosting BaseActivity.
 */
package com.raldalin.i8birdies.school.arena.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.ui.binding.RoundedTextPairBinding
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OperationItem
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.arena.ArenaGroupAddMemberActivity
import com.raldalin.i8birdies.school.arena.ArenaGroupMemberActivity
import com.raldalin.i8birdies.school.arena.videwmodel.ArenaViewModel
import com.raldalin.i8birdies.school.coach.EditStringDialog
import com.raldalin.i8birdies.util.showConfirmDialogWithStyle
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import com.selvoza.framework.event.EventBus
import app.event.EventBus2
import resources.getColorFromContext
import app.view.getStringFromContext
import app.view.getStringFromContextDefault
import app.resources.ResourceIds

/**
 * The view must sit in an activity that is a ViewModelStoreOwner, and most actions also need that
 * activity to be a BaseActivity. While attached, it listens on the event bus for coach chat
 * updates.
 */
class ArenaGroupSelectView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(ctx, attrs, defStyleAttr), EventBus.EventListener {

    /**
     * Inflates the rounded text pair layout with this LinearLayout as its parent, so groupName and
     * groupChat exist as soon as the view is constructed.
     */
    private val binding = RoundedTextPairBinding.inflate(inflaterOf(), this)

    /**
     * Scoped to the activity's view model store, so every view in that activity gets the same
     * ArenaViewModel and the same LiveData. The cast throws if the activity is not a
     * ViewModelStoreOwner.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(context.getActivity<Activity>() as ViewModelStoreOwner).get(ArenaViewModel::class.java)
    }

    private val viewModel: ArenaViewModel
        get() = viewModelLazy.value

    /**
     * Runs on each change of the selected group, and a null group shows the placeholder string.
     * Example: a non-official group whose memberIds has size 3 keeps the chat button, while a size
     * of 1 or an official group does not.
     */
    private val selectedGroupObserver = Observer<GolfArenaGroup> { group ->
        binding.run {
            groupName.text = group?.name
                ?: getStringFromContextDefault(ResourceIds.kv_coach_my_team_placeholder)
            // chat is only offered for a non-official group with more than one member
            groupChat.setInvisibleOrShow(!(group != null && group.memberIds.sizeOrZero() > 1 && !group.isOfficialGroup))
        }
        refreshGroupUi()
    }

    /**
     * When the list is null or empty the name itself is hidden, which leaves nothing to tap to
     * open the group switcher.
     */
    private val groupsObserver = Observer<List<GolfArenaGroup>> { groups ->
        binding.groupName.setInvisibleOrShow(groups.isNullOrEmpty())
    }

    init {
        // Listeners are bound by method reference, and each handler ignores the clicked View.
        binding.run {
            groupChat.setOnClickListener(::onChatClicked)
            groupName.setOnClickListener(::onSwitchClicked)
        }
        refreshGroupUi()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // findViewTreeLifecycleOwner is only set once the view is in a tree that provides an
        // owner, and the !! throws otherwise. Observers added here are paired with the removals in
        // onDetachedFromWindow.
        viewModel.groupLiveData.observe(findViewTreeLifecycleOwner()!!, selectedGroupObserver)
        viewModel.groupsLiveData.observe(findViewTreeLifecycleOwner()!!, groupsObserver)
        // The event name must match the one used in unregister and in onEvent, or the events stop
        // arriving.
        EventBus2.RoundEventBusRegistry.register("EVENT_COACH_CHAT_UPDATED", this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.groupLiveData.removeObserver(selectedGroupObserver)
        viewModel.groupsLiveData.removeObserver(groupsObserver)
        EventBus2.RoundEventBusRegistry.unregister("EVENT_COACH_CHAT_UPDATED", this)
    }

    override fun onEvent(event: String, extra: Bundle?) {
        // Events with any other name are ignored.
        when (event) {
            "EVENT_COACH_CHAT_UPDATED" -> {
                refreshGroupUi()
            }
        }
    }

    private fun onChatClicked(v: View) {
        // With no selected group or no conversation id the tap does nothing. Otherwise the
        // conversation is fetched, and the chat screen opens from the callback.
        val conversationId = viewModel.groupLiveData.value?.conversationId ?: return
        ChatUtil.fetchConversation(conversationId) { c -> openGroupChat(c) }
    }

    private fun openGroupChat(conversation: Conversation) {
        ChatConversationActivity.start(context.getActivity<BaseActivity>(), conversation)
    }

    private fun onSwitchClicked(v: View) {
        showGroupSwitcher()
    }

    private fun showGroupSwitcher() {
        BottomMenuDialog(context, buildGroupItems()).show() // BottomMenuDialog has no drag-bar option (source passed showDragBar = true)
    }

    private fun selectGroup(group: GolfArenaGroup, v: View) {
        // Setting the value fires selectedGroupObserver, so the label and chat button update
        // before the leaderboard request. This call passes secondaryPresenter, while rename,
        // delete, quit and the member-list reload pass mainPresenter.
        viewModel.groupLiveData.setValue(group)
        viewModel.loadLeaderboard(group.id, context.getActivity<BaseActivity>().secondaryPresenter)
    }

    private fun onCreatedGroupsClicked(v: View) {
        showCreatedGroupSwitcher()
    }

    private fun showCreatedGroupSwitcher() {
        BottomMenuDialog(context, buildCreatedGroupItems()).show() // BottomMenuDialog has no drag-bar option (source passed showDragBar = true)
    }

    private fun onCreatedGroupClicked(group: GolfArenaGroup, v: View) {
        showGroupActions(group)
    }

    private fun refreshGroupUi() {
    }

    /**
     * Adds one item per group in list order. Example: group "A" with 3 member ids is labelled
     * "A(3)" with textAfterEllipsis "(3)", so the count can still show if the label is cut short.
     * A group with no member ids gets its plain name as the label.
     */
    private fun buildGroupItems(): MutableList<OperationItem> {
        val operations = mutableListOf<OperationItem>()
        viewModel.groupsLiveData.value?.forEach { group ->
            val groupName = if(group.memberIds.isNullOrEmpty()) {
                group.name
            } else {
                "${group.name}(${group.memberIds.size})"
            }
            val otherNumber = "(${group.memberIds.size})"
            operations.add(
                OperationItem(groupName, textAfterEllipsis = otherNumber, callBack = { v ->
                    selectGroup(group, v)
                })
            )
        }
        // The "my groups" entry is appended after all groups and only when the view model reports
        // a group with a creator.
        if (viewModel.hasGroupWithCreator()) {
            operations.add(
                OperationItem(getStringFromContextDefault(ResourceIds.group_created_my_groups), getColorFromContext(ColorRes.highlight), callBack = { v ->
                    onCreatedGroupsClicked(v)
                }))
        }
        return operations
    }

    private fun buildCreatedGroupItems(): MutableList<OperationItem> {
        val operations = mutableListOf<OperationItem>()
        // Only groups with a non-null creatorId are listed. The labels follow buildGroupItems, but
        // a tap opens that group's action menu instead of selecting it.
        viewModel.groupsLiveData.value?.forEach { group ->
            if (group.creatorId != null) {
                val groupName = if(group.memberIds.isNullOrEmpty()) {
                    group.name
                } else {
                    "${group.name}(${group.memberIds.size})"
                }
                val otherNumber = "(${group.memberIds.size})"
                operations.add(
                    OperationItem(groupName, textAfterEllipsis = otherNumber, callBack = { v ->
                        onCreatedGroupClicked(group, v)
                    })
                )
            }
        }
        return operations
    }

    private fun showGroupActions(group: GolfArenaGroup) {
        val operations = mutableListOf<OperationItem>()
        // The creator is offered invite, view members, rename and delete, in that order. Any other
        // user is offered quit only. Delete and quit are tinted with the danger colour.
        if (group.creatorId == UserManager.instance.userId) {
            operations.add(
                OperationItem(getStringFromContextDefault(ResourceIds.invite_to_team), callBack = { v ->
                    startAddMember(group, v)
                })
            )
            // View members appears only when there is more than one member id.
            if ((group.memberIds.sizeOrZero()) > 1) {
                operations.add(
                    OperationItem(getStringFromContextDefault(ResourceIds.team_menu_view_members), callBack = { v ->
                        openMemberList(group, v)
                    })
                )
            }
            operations.add(
                OperationItem(getStringFromContextDefault(ResourceIds.group_rename), callBack = { v ->
                    onRenameClicked(group, v)
                })
            )
            operations.add(
                OperationItem(
                    getStringFromContextDefault(ResourceIds.team_delete),
                    getColorFromContext(ColorRes.danger),
                callBack = { v ->
                    confirmDelete(group, v)
                })
            )
        } else {
            operations.add(
                OperationItem(
                    getStringFromContextDefault(ResourceIds.group_quit),
                    getColorFromContext(ColorRes.danger),
                callBack = { v ->
                    confirmQuit(group, v)
                })
            )
        }
        BottomMenuDialog(context, operations).show() // BottomMenuDialog has no drag-bar option (source passed showDragBar = true)
    }

    private fun showRenameDialog(group: GolfArenaGroup) {
        // The dialog rejects empty input, caps input at 30 characters and starts with the current
        // name. Its callback receives the entered string.
        EditStringDialog.Builder(
            context.getActivity<Activity>(),
            ResourceIds.rename_team_name
        ).apply {
            needEmptyCheck = true
            maxLength = 30
            originContent = group.name
            actionNameRes = ResourceIds.team_ok_goods
        }.build { s ->
            renameGroup(group, s)
        }.show()
    }

    private fun renameGroup(group: GolfArenaGroup, s: String) {
        viewModel.renameGroup(group.id, s, context.getActivity<BaseActivity>().mainPresenter)
    }

    private fun onRenameClicked(group: GolfArenaGroup, v: View) {
        showRenameDialog(group)
    }

    private fun confirmDelete(group: GolfArenaGroup, v: View) {
        // The dialog is dismissed whichever button is pressed, but deleteGroup runs only when
        // which is 1.
        context.getActivity<Activity>().showConfirmDialogWithStyle(
            ResourceIds.team_delete_confirm,
            CommonStrings.yes,
            ResourceIds.team_delete_action,
            { dialog, which ->
                // 1 means the action was confirmed
                if (which == 1) {
                    viewModel.deleteGroup(group.id, context.getActivity<BaseActivity>().mainPresenter)
                }
                dialog.dismiss()
            },
            ColorRes.danger,
        )
    }

    private fun confirmQuit(group: GolfArenaGroup, v: View) {
        // As with delete, the dialog always closes, and leaveGroup runs only when which is 1.
        context.getActivity<Activity>().showConfirmDialogWithStyle(
            ResourceIds.group_quit_confirm,
            CommonStrings.yes,
            ResourceIds.group_quit_action,
            { dialog, which ->
                // 1 means the action was confirmed
                if (which == 1) {
                    viewModel.leaveGroup(group.id, context.getActivity<BaseActivity>().mainPresenter)
                }
                dialog.dismiss()
            },
            ColorRes.danger,
        )
    }

    /**
     * Passes the group under the "GROUP" key. On RESULT_OK it reloads the leaderboard of the
     * currently selected group, which can differ from the group passed here, since this path
     * starts from the created-groups menu.
     */
    private fun openMemberList(group: GolfArenaGroup, v: View) {
        val i = Intent(context, ArenaGroupMemberActivity::class.java)
        i.putExtra("GROUP", group)
        val ba =  context.getActivity<BaseActivity>()
        ba.launchWithCallback(i) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.loadLeaderboard(viewModel.groupLiveData.value?.id, ba.mainPresenter)
            }
        }
    }

    /**
     * Uses the same "GROUP" key but does not wait for a result, so nothing is reloaded here when
     * that screen closes.
     */
    private fun startAddMember(group: GolfArenaGroup, v: View) {
        val i = Intent(context, ArenaGroupAddMemberActivity::class.java)
        i.putExtra("GROUP", group)
        context.startActivity(i)
    }
}
