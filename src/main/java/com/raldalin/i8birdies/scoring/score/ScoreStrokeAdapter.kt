/*
 * A list adapter of stroke counts for one hole. Each count is drawn by a ScoreStrokeView that
 * shows it against a par value. One count can be marked selected, and every item shares one
 * enabled flag. loadScores fills the list around the round's par. updatePar, updateEnabled and
 * selectedPosition only change fields that are read while binding, and nothing here notifies the
 * adapter when they change.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.view.ViewGroup
import app.view.dpToPxInt
import app.resources.getBaseSize
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter.ItemViewHolder
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.manager.RoundManager

class ScoreStrokeAdapter(private val context: Context) : HeaderFooterAdapter<Int>(context) {

    /**
     * This holds a stroke value, not a list index: bindStroke compares it with each item's value.
     */
    var selectedPosition = 0
    private var par = 0
    private var enabled = true

    fun updateEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    // Offers strokes from three below to five above the hole's par.
    fun loadScores(round: Round, holeIndex: Int, playerIndex: Int) {
        // This local par only sizes the list. setScore uses the field set by updatePar.
        val par = RoundManager.getPar(round, holeIndex, playerIndex)
        val scores: MutableList<Int> = ArrayList()
        // The upper end is exclusive. For par 4 the list is 1 to 9. For par 3 it is 0 to 8, and
        // the 0 item is hidden by bindStroke.
        for (i in par - 3 until par + 6) scores.add(i)
        replaceAll(scores)
    }

    fun updatePar(par: Int) {
        this.par = par
    }

    override fun bindItem(holder: ItemViewHolder, position: Int, item: Int) = bindStroke(holder, position, item)

    fun bindStroke(holder: ItemViewHolder, position: Int, item: Int) {
        // Holders whose view is not a ScoreStrokeView are left unbound.
        val scoreStrokeView = holder.itemView as? ScoreStrokeView ?: return
        scoreStrokeView.setInvisibleOrShow(item <= 0)
        scoreStrokeView.isSelected = item == selectedPosition
        scoreStrokeView.isEnabled = enabled
        scoreStrokeView.setScore(item, par)
    }

    override fun createItemViewHolder(viewType: Int, parent: ViewGroup) = ItemViewHolder(ScoreStrokeView(parent.context).apply {
        // Each item gets 4dp side padding and the base size as top padding.
        setPadding(dpToPxInt(4), getBaseSize(), dpToPxInt(4), 0)
    })

}
