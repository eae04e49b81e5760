/*
 * Shows name cards as one list: checked cards come first, followed by the available cards filtered
 * by a search key. updateSelection moves tapped cards between the two lists, rebuilds the shown
 * list and sets the click handler again. That handler calls updateSelection with the tapped card
 * and the stored key.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.resources.BoolRes
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.ui.binding.PlayerRowBinding3
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.util.AppUtil

class NameCardAdapter(private val context: Context) : BindingAdapter<NameCard>(context) {
    private var availableCards = mutableListOf<NameCard>()
    private val checkedCards = mutableListOf<NameCard>()
    private var searchKey: String? = null

    /**
     * Returns the live checked list, so its contents change with later taps.
     */
    fun getCheckedCards(): List<NameCard> = checkedCards

    fun setAvailableCards(listData: MutableList<NameCard>) {
        // Stores the caller's list itself, which updateSelection then adds to and removes from.
        availableCards = listData
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return PlayerRowBinding3.inflate(getInflater(), parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: NameCard, position: Int) {
        (viewBinding as? PlayerRowBinding3)?.run {
            // The previous row decides whether this row shows a section title.
            val groupItem = getItem(position-1)
            // When there is no previous item, the title shows the checked count if this card is
            // checked, and the other title otherwise.
            if (groupItem == null) {
                if (checkedCards.contains(item)) {
                    title.setText(AppUtil.getQuantityString2(BoolRes.d, checkedCards.size))
                } else {
                    title.setText(ResourceIds4.BK)
                }
                setVisible(title)
            } else {
                // Later rows show a title only where a checked card is followed by an available
                // one, marking where the second section starts.
                if (checkedCards.contains(groupItem) && availableCards.contains(item)) {
                    title.setText(ResourceIds4.BK)
                    setVisible(title)
                } else {
                    setGone(title)
                }
            }


            avatarView.setPlayer(item, false)
            nameView.text = item.getName()
            if (checkedCards.contains(item)) {
                iconView.setImageResource(ResourceIds.L4)
            } else {
                iconView.setImageResource(ResourceIds.M4)
            }
        }
    }

    fun updateSelection(clickList: List<NameCard>?, key: String?) {
        searchKey = key
        // Each clicked card toggles between the lists: a checked card goes back to the front of
        // the available list, and an unchecked card moves to the checked list. A null or empty
        // list only refilters.
        clickList?.takeIf { it.isNotEmpty() }?.map { item ->
            when {
                checkedCards.contains(item) -> {
                    checkedCards.remove(item)
                    availableCards.add(0, item)
                }
                else -> {
                    checkedCards.add(item)
                    availableCards.remove(item)
                }
            }
        }
        val list = mutableListOf<NameCard>()
        list.addAll(checkedCards)
        if (key.isNullOrEmpty()) {
            list.addAll(availableCards)
        } else {
            // The search ignores case and hides only available cards; checked cards always stay in
            // the list.
            list.addAll(availableCards.filter { relationship ->
                relationship.getName().contains(key,
                        ignoreCase = true)
            })
        }
        // The handler reuses the stored search key, so a tap keeps the current filter.
        setOnItemClickListener { nameCard, _ -> updateSelection(listOf(nameCard), searchKey) }
        super.replaceAll(list)
    }
}
