/*
 * Manages a row of five situation item slots filled from one layout, showing only the slots that
 * have an image and keeping a single selection among them. setSituations binds each used slot and
 * registers this view as its click listener. When an item reports a selection, onItemSelected
 * stores the index, deselects the other displayed items and passes the index on to the change
 * listener. setSituations indexes the array that initView fills, so initView has to run before it.
 */
package com.raldalin.i8birdies.play.situation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.ViewIds
import app.view.setVisible
import com.raldalin.i8birdies.view.BaseLinearLayout

class SituationSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseLinearLayout(context, attrs, defStyleAttr), SituationItemView.OnItemClickListener {
    private lateinit var arraySituationItemView: Array<SituationItemView?>
    var mSituationSelectChange: OnSituationSelectChangeListener? = null
    /**
     * A value of -1 means no item has been selected yet.
     */
    var selectedIndex = -1

    override fun onItemSelected(index: Int) {
        selectedIndex = index
        // The chosen item and hidden slots are skipped, so only the other visible items are told
        // to deselect.
        arraySituationItemView.forEachIndexed { i, v ->
            if (v != null && v.displayed && i != index) {
                v.deselect()
            }
        }
        mSituationSelectChange?.onSituationSelectChange(index)
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        View.inflate(context, LayoutIds.situationSelect, this)
        // The array has a fixed size of five; if findViewById returns null for a slot, the safe
        // calls in setSituations skip it.
        arraySituationItemView = Array(5) { null }
        arraySituationItemView[0] = findViewById<SituationItemView>(ViewIds.situationItem1)
        arraySituationItemView[1] = findViewById<SituationItemView>(ViewIds.situationItem2)
        arraySituationItemView[2] = findViewById<SituationItemView>(ViewIds.situationItem3)
        arraySituationItemView[3] = findViewById<SituationItemView>(ViewIds.situationItem4)
        arraySituationItemView[4] = findViewById<SituationItemView>(ViewIds.situationItem5)
    }

    fun setSituations(imageIds: Array<Int>, stringIds: Array<Int>) {
        // Both arrays are read at the same position, so imageIds can hold at most five entries and
        // stringIds needs at least as many as imageIds.
        imageIds.forEachIndexed { i, d ->
            // An image id of 0 means the slot is not used
            if(d == 0) {
                arraySituationItemView[i]?.hide()
            } else {
                arraySituationItemView[i]?.setVisible(true)
                arraySituationItemView[i]?.bind(i, d, stringIds[i])
                arraySituationItemView[i]?.setSituationItemViewOnClickListener(this)
            }
        }
    }

    fun setSituationSelectChange(listener: OnSituationSelectChangeListener) {
        this.mSituationSelectChange = listener
    }

    fun interface OnSituationSelectChangeListener {
        fun onSituationSelectChange(index: Int)
    }
}
