/*
 * Lists the members of the golf arena group passed in the launching intent, and lets the user
 * select some of them and remove them after a confirmation dialog. The passed group seeds the view
 * model, which then fetches the group and publishes name cards into the list. Selection changes
 * enable or disable the title view, which opens the dialog, and a successful removal returns
 * RESULT_OK and closes the screen.
 */
package com.raldalin.i8birdies.school.arena

import app.arena.adapters.NameCardAdapter
import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.arena.videwmodel.ArenaViewModel
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.R.color as CommonColors
import com.raldalin.i8birdies.R.string as CommonStrings
import app.ui.binding.RecyclerPanelBinding
import app.view.getStringFromContextDefault
import com.selvoza.framework.StringIds
import titlebar.TitlebarItem

class ArenaGroupMemberActivity : BaseActivity() {
    private var group: GolfArenaGroup? = null

    private val adapter by lazy { NameCardAdapter(this) }
    private val binding by lazy { RecyclerPanelBinding.inflate(layoutInflater) }

    private val viewModel by viewModels<ArenaViewModel>()

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons(StringIds.groupMembersTitle.getStringFromContextDefault(), TitlebarItem.DEFAULT)
        setContentView(binding.root)

        // The as? cast yields null both when the extra is absent and when it holds another type,
        // and either way the screen closes before any view is wired.
        group = intent?.getSerializableExtra("GROUP") as? GolfArenaGroup
        if (group == null) {
            finish()
            return
        }

        // A local non-null copy shadows the field, so the click and observer lambdas below capture
        // a value that cannot be null.
        val group = group!!

        binding.titleView.setOnClickListener {
            DialogUtil.showConfirmDialogWithStyle(
                this,
                StringIds.removeMembersPrompt,
                CommonStrings.dialogTitle,
                StringIds.removeMembersMessage,
                { dialog, which ->
                    // choice 1 confirms the removal
                    if (which == 1) {
                        // Removes the cards currently selected in the adapter; the callback closes
                        // the screen only on success, so a failure keeps the user here.
                        viewModel.removePlayers(
                            groupId = group.id,
                            removedPlayers = adapter.selectedCards,
                        ) { succeed ->
                            if (succeed) {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                    // Dismissal runs for either choice and does not wait for the removal callback.
                    dialog.dismiss()
                },
                CommonColors.dialogAccent
            )
        }
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter
        // Selecting a card enables the title view at once; after a deselect it stays enabled only
        // if other cards remain selected, e.g. unselecting one of two selected cards leaves one
        // and keeps it enabled.
        adapter.setOnSelectionChangedListener { _, isSelected ->
            binding.titleView.isEnabled = if (isSelected) true else adapter.selectedCards.isNotEmpty()
        }

        // The passed group is published first, so observers of groupLiveData have data right away,
        // ahead of whatever fetchGroup publishes.
        viewModel.groupLiveData.setValue(group)

        val id = group.id
        viewModel.fetchGroup(id)
        // The signed-in user's own card is filtered out, so it is never shown or offered for
        // removal.
        viewModel.nameCardsLiveData.observe(this) { cards ->
            adapter.replaceAll(cards.filter { it.id != UserManager.instance.userId })
        }
    }
}
