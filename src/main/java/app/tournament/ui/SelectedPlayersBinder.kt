/*
 * Shows a panel of selected players as a five-column avatar grid, with the title and the count in
 * its footer, and hides the panel when the list is empty. The panel animates in or out only when
 * its visibility actually changes. The grid, its layout manager and its adapter are built on the
 * first non-empty call and kept on the view. Later calls only reset the height and the footer and
 * push the new list into that adapter. Each cell shows a name and an avatar, and its remove icon
 * reports that player to the callback.
 */
package app.tournament.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog3.toPixels
import app.resources.AttrRes
import app.resources.ResourceIds4
import app.resources.setClickAction
import app.ui.binding.AvatarRowBinding9
import app.ui.binding.RecyclerPanelBinding2
import app.view.isVisible
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.setHeight
import com.selvoza.framework.setPaddingRect
import com.selvoza.framework.sizeOrZero
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerItem
import com.raldalin.i8birdies.tournament2.createViewHolder
import com.raldalin.i8birdies.tournament2.getHolderItem
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.MyRecyclerView

fun RecyclerPanelBinding2.bindSelectedPlayers(
    selectedPlayers: List<Player>,
    title: String = root.getStringFormatted(ResourceIds4.selectedTitle),
    onRemoveCallback: (Player) -> Unit
) {
    // The animation plays only when the current visibility differs from the wanted one. For
    // example, a visible panel given zero players plays hidePanel and is then hidden.
    if (root.isVisible() != sizeOrZero(selectedPlayers) > 0) {
        root.clearAnimation()
        root.startAnimation(
            AnimationUtils.loadAnimation(
                root.context, if (sizeOrZero(selectedPlayers) > 0)
                    AttrRes.showPanel else AttrRes.hidePanel
            )
        )
    }

    root.setVisible(sizeOrZero(selectedPlayers) > 0)
    // An empty list stops here, so the footer, the height and the adapter keep their previous
    // state.
    if (sizeOrZero(selectedPlayers) == 0) return

    footerText.text = title + ": " + sizeOrZero(selectedPlayers)
    // Six or more players need a second grid row, so the height is 120 instead of 100 before
    // conversion with toPixels. For example, 6 players give 120 and 5 give 100.
    val footerHeight = if (sizeOrZero(selectedPlayers) > 5) 120 else 100
    recyclerView.setHeight(footerHeight.toPixels())
    // The grid and its adapter are set up only once; the tag marks that this was done.
    if (recyclerView.tag == null) {
        // Because setup runs once, the adapter keeps the onRemoveCallback and padding captured on
        // the first call, and callbacks passed to later calls are not used by it.
        recyclerView.tag = true

        val margin = 30.toPixels()
        // The screen width minus the margin is split into five equal columns. For example, a 1080
        // px width with a 90 px margin gives 198.
        val padding = (AppUtil.displayMetrics.widthPixels - margin) / 5
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 5)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = object : MyRecyclerView.RecyclerAdapter<Player>(context) {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    val rowBinding = AvatarRowBinding9.inflate(LayoutInflater.from(context))
                    return rowBinding.createViewHolder(padding)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val item = getItem(position)
                    val rowBinding = holder.getHolderItem<AvatarRowBinding9>()
                    if (rowBinding != null) {
                        // Cells in positions 0 to 4 form the first row and get a top padding of
                        // 27. Every later row gets 0.
                        rowBinding.root.setPaddingRect(
                            top = (if (position >= 5) 0 else 27).toPixels()
                        )
                        // The click action is set again on each bind, so a recycled cell removes
                        // the player it currently shows.
                        rowBinding.removeIm.setClickAction {
                            onRemoveCallback(item!!)
                        }
                        // Entries may be AddPlayerItem objects, which show either a player or a
                        // contact depending on their item type.
                        if (item is AddPlayerItem) {
                            val playerItem = item as AddPlayerItem
                            if (playerItem.itemType == AddPlayerItem.ItemType.PLAYER_ITEM) {
                                playerItem.player!!.let { player ->
                                    rowBinding.nameText.text = player.shortDisplayName
                                    rowBinding.avatarView.player = player
                                }
                            } else if (playerItem.itemType == AddPlayerItem.ItemType.CONTACT_ITEM) {
                                playerItem.contact!!.let { contact ->
                                    val entry = contact.entry
                                    // A contact with an entry is shown as the player looked up by
                                    // that entry's userId. A contact without one shows its own
                                    // display name and a contact avatar.
                                    if (entry != null) {
                                        val player = PlayerManager.instance.getPlayer(entry.userId)
                                        rowBinding.nameText.text = player.shortDisplayName
                                        rowBinding.avatarView.player = player
                                    } else {
                                        rowBinding.nameText.text = contact.contact.displayName
                                        rowBinding.avatarView.setContact(null, true)
                                    }
                                }
                            }
                        } else {
                            rowBinding.nameText.text = item.shortDisplayName
                            rowBinding.avatarView.player = item
                        }
                    }
                }
            }
        }
    }
    (recyclerView.adapter as MyRecyclerView.RecyclerAdapter<Player>).setItems(selectedPlayers)
}
