/*
 * Binds two kinds of Golf IQ items, practice drills and knowledge videos, into one shared
 * horizontal gallery row layout. onBindItemAt checks each item's runtime type and sends it to
 * bindDrill or bindVideo, which fill the cover, title and tag chips. Both bind methods wire a
 * click listener that passes the adapter's whole dataList and the tapped position to
 * GolfIqManager, so the opened list starts at that item. Rows are reused across both item types,
 * so each bind method sets or hides every view it touches.
 */
package com.raldalin.i8birdies.school.iq

import localization.knowledgeTitle
import localization.knowledgeVideoInfo

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBinding

import app.resources.ResourceIds4
import app.resources.getPreviewId

import app.dialog3.loadImage

import drill.isPrivateDrill

import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.PreloadingAdapter
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry

import app.ui.binding.HorizontalGalleryBinding

class GolfIqListAdapter(ctx: Context, onPreload: (() -> Unit)? = null) :
    PreloadingAdapter<Any>(ctx, 3, onPreload) {

    private fun bindDrill(binding: HorizontalGalleryBinding, data: PracticeDrillEntry, index: Int) {
        // One listener goes on the root and both scroll views, so a tap anywhere on the row opens
        // the list at this index.
        val clickListener = View.OnClickListener {
            onDrillClicked(binding, this, index, it)
        }

        binding.privateTips.setText(ResourceIds4.privateTipsLabel)
        // The label text is always set, but it is shown only for private drills.
        binding.privateTips.setVisibleOrGone(data.isPrivateDrill())

        binding.cover.loadImage(data.videoInfo.getPreviewId())
        binding.footerText.text = data.title
        binding.extraTags.run {
            // A null or empty tags1 hides the line; otherwise tags are joined with a bullet, so
            // ["Putting", "Short"] becomes "Putting • Short".
            if (data.tags1.isNullOrEmpty()) {
                setGone()
            } else {
                setVisible()
                text = data.tags1?.joinToString(" \u2022 ")
            }
        }

        // addTagViews takes the chips already in the layout and reuses them, so rebinding a row
        // does not pile up tag views.
        binding.tags.addTagViews(data.tags2)
        binding.root.setOnClickListener(clickListener)
        binding.firstScroll.setOnClickListener(clickListener)
        binding.secondScroll.setOnClickListener(clickListener)
    }

    private fun onDrillClicked(binding: HorizontalGalleryBinding, adapter: GolfIqListAdapter, index: Int, v: View) {
        // The position in the adapter's list is the start index, so dataList must hold drills in
        // the same order as the rows shown.
        GolfIqManager.openPracticeDrillList(binding.root.context, adapter.dataList as ArrayList<PracticeDrillEntry>, index)
    }

    private fun bindVideo(binding: HorizontalGalleryBinding, data: GolfKnowledgeVideo, index: Int) {
        val clickListener = View.OnClickListener {
            onVideoClicked(binding, this, index, it)
        }

        binding.cover.loadImage(data.knowledgeVideoInfo().getPreviewId())
        binding.footerText.text = data.knowledgeTitle()
        // This row may have shown a drill before, so the extra tags are hidden explicitly rather
        // than left as they were.
        binding.extraTags.setGone()
        // Null categories give a null list, which clears the old chips and adds none.
        binding.tags.addTagViews(data.categories?.map { GolfIqManager.categoryName(it) })
        binding.root.setOnClickListener(clickListener)
        binding.firstScroll.setOnClickListener(clickListener)
        binding.secondScroll.setOnClickListener(clickListener)
    }

    private fun onVideoClicked(binding: HorizontalGalleryBinding, adapter: GolfIqListAdapter, index: Int, v: View) {
        GolfIqManager.openKnowledgeVideoList(binding.root.context, adapter.dataList as ArrayList<GolfKnowledgeVideo>, index)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: Any, position: Int) {
        // Any other binding or item type is skipped, and the row keeps whatever it showed before.
        if (viewBinding is HorizontalGalleryBinding) {
            when (item) {
                is PracticeDrillEntry -> {
                    bindDrill(viewBinding, item, position)
                }
                is GolfKnowledgeVideo -> {
                    bindVideo(viewBinding, item, position)
                }
            }
        }
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return HorizontalGalleryBinding.inflate(inflater, parent, false)
    }

    /**
     * A recycled row's first horizontal scroller is reset to the start, so a reused row does not
     * open scrolled to an earlier item's offset.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BindingAdapter.BindingViewHolder)?.binding?.also {
            if (it is HorizontalGalleryBinding) {
                it.firstScroll.scrollTo(0, 0)
            }
        }
    }
}
