/*
 * A horizontal strip of video thumbnails that lets the user pick one of several practices.
 * showPractices fills it only when there is more than one practice, and stores the selected
 * practice and the selection callback on the view. The inner adapter reads both when it binds each
 * thumbnail. Tapping a thumbnail updates the selection, redraws every item so the mark moves, and
 * then calls the callback.
 */
package com.raldalin.i8birdies.improve.aicoach.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import app.resources.setClickListener
import app.view.isVisible
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.inflateLayout
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.I8BirdiesImageView
import com.raldalin.i8birdies.view.MyRecyclerView
import feed.util.loadVideoThumbnail as loadVideo

class PracticeThumbnailRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyRecyclerView(context, attrs, defStyleAttr) {
    private val practiceAdapter: ThumbnailAdapter
    /**
     * Drives which thumbnail shows its selected mark. The adapter reads it and replaces it on a
     * tap.
     */
    private var selectedPractice: Practice2? = null
    /**
     * Called with the tapped practice after the selection has changed.
     */
    private var onPracticeSelected: ((Practice2) -> Unit)? = null

    init {
        setHasFixedSize(true)
        overScrollMode = View.OVER_SCROLL_NEVER
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        // Dividers 5 dp thick are added in both orientations.
        addItemDecoration(
            com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(context)
                .colorResId(ColorRes.divider)
                .size(AppUtil.dpToPx(5F))
                .build()
        )
        val dividerDecoration = com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
            .colorResId(ColorRes.divider)
            .size(AppUtil.dpToPx(5F))
            .build()
        addItemDecoration(dividerDecoration)

        practiceAdapter = ThumbnailAdapter(context, this)
        adapter = practiceAdapter
    }

    /**
     * The default selection reads the first element, so a caller with an empty list must pass
     * selectedPractice, or the call throws before the visibility check.
     */
    fun showPractices(
        practice2List: List<Practice2>,
        onPracticeSelectedListener: (Practice2) -> Unit,
        selectedPractice: Practice2 = practice2List[0]
    ) {
        // With zero or one practice, the strip is hidden, and the listener, selection and items
        // keep their earlier values.
        setVisible(practice2List.sizeOrZero > 1)
        if (isVisible) {
            onPracticeSelected = onPracticeSelectedListener
            this.selectedPractice = selectedPractice
            practiceAdapter.setItems(practice2List)
        }
    }

    private class ThumbnailAdapter(
        private val viewContext: Context,
        private val view: PracticeThumbnailRecyclerView
    ) : MyRecyclerView.BaseAdapter2<Practice2>(viewContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ThumbnailViewHolder(
                viewContext.inflateLayout(Layouts.layout_improvement_plan_practice_thumbnail).apply {
                    // Each thumbnail is a fixed 60 dp square.
                    layoutParams = ViewGroup.MarginLayoutParams(AppUtil.dpToPx(60F), AppUtil.dpToPx(60F))
                }
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val practice = getItem(position)
            with(holder.itemView) {
                findViewById<I8BirdiesImageView>(Ids.thumbnail)!!.loadVideo(practice.videoId)
                val selectedMark: View = findViewById(Ids.selectedMark)
                // Selection is matched by localPractice2Id, so a different object with the same id
                // still shows as selected.
                selectedMark.setVisible(practice.localPractice2Id.equals(view.selectedPractice?.localPractice2Id))
                setClickListener { onItemClick(view, practice, this@ThumbnailAdapter) }
            }
        }

        private fun onItemClick(
            view: PracticeThumbnailRecyclerView,
            practice: Practice2,
            thumbnailAdapter: ThumbnailAdapter
        ) {
            // The selection is stored before the redraw so the rebound items see the new value,
            // and the callback runs last.
            view.selectedPractice = practice
            thumbnailAdapter.notifyDataSetChanged()
            view.onPracticeSelected?.invoke(practice)
        }

        private class ThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
