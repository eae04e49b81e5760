/*
 * A grid adapter of local photos and videos, four cells per row, with two modes. In selectable
 * mode each cell's icon toggles membership in selectedMedia, capped at maxCnt. Otherwise the icon
 * removes the item from the list. replaceAll and every icon click call updateHeaderFooter, which
 * shows or hides the optional header and footer views from the mode and the item count.
 * selectedMedia is also pruned on replaceAll so it only holds items still in the list.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener
import app.ui.binding.RemoteImageCardBinding4
import app.util.ToastUtils
import app.view.dpToPxInt
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import androidx.core.view.isVisible
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.selector.LocalMedia
import feed.util.isVideoMedia
import feed.util.loadImage

/**
 * maxCnt, 8 by default, caps selections in selectable mode and decides header and footer
 * visibility in both modes.
 */
class MediaGridAdapter(private val context: BaseActivity, private val headerBinding: ViewBinding? = null, private val footBinding: ViewBinding? = null, private val selectable: Boolean = false, private val maxCnt: Int = 8) : BindingAdapter<LocalMedia>(context) {

    /**
     * Membership uses LocalMedia equality, so contains, remove and retainAll depend on how
     * LocalMedia compares.
     */
    private val selectedMedia = mutableSetOf<LocalMedia>()

    override fun replaceAll(list: List<LocalMedia>?) {
        super.replaceAll(list)
        updateHeaderFooter()
        // A null or empty list drops every selection; otherwise retainAll keeps only selections
        // still present in the new list.
        if (list.isNullOrEmpty()) {
            selectedMedia.clear()
        } else {
            selectedMedia.retainAll(list)
        }
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: LocalMedia, position: Int) {
        val binding = viewBinding as? RemoteImageCardBinding4 ?: return

        binding.image.loadImage(Uri.parse(item.uriString))
        binding.play.isVisible = item.isVideoMedia
        if (selectable) {
            binding.delete.setImageResource(ResourceIds.checkSelector)
            // Recycled views are re-synced to the set on every bind, so a cell never shows another
            // item's checked state.
            binding.delete.isSelected = selectedMedia.contains(item)
        } else {
            binding.delete.setImageResource(ResourceIds.deleteIcon)
        }
        // The listener is set again on each bind so it captures this bind's item and binding.
        binding.delete.setDebouncedClickListener { onDeleteClicked(binding, item) }
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val binding = RemoteImageCardBinding4.inflate(inflater, parent, false)
        // Three 4dp gaps are shared among four columns: at 3x density (4dp = 12px), a 1080px
        // parent gives (1080 - 36) / 4 = 261px per cell, assuming the parent is already measured.
        binding.root.layoutParams = RecyclerView.LayoutParams(
            (parent.measuredWidth - 4.dpToPxInt() * 3) / 4,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return binding
    }

    override fun createFooterViewHolder(
        parent: ViewGroup,
        footerView: View
    ): HeaderFooterAdapter.FooterViewHolder {
        // The same header or footer view is wrapped again on each call, and a View may have only
        // one parent, so it is detached from any previous one first.
        val parentView = footerView.parent as? ViewGroup
        parentView?.removeView(footerView)

        // Only a view with no layout params gets the cell-sized ones, so params set by the caller
        // are kept.
        if (footerView.layoutParams == null) {
            footerView.layoutParams = RecyclerView.LayoutParams(
                (parent.measuredWidth - 4.dpToPxInt() * 3) / 4,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        return HeaderFooterAdapter.FooterViewHolder(footerView)
    }

    override fun createHeaderViewHolder(
        parent: ViewGroup,
        headerView: View
    ): HeaderFooterAdapter.HeaderViewHolder {
        val parentView = headerView.parent as? ViewGroup
        parentView?.removeView(headerView)

        if (headerView.layoutParams == null) {
            headerView.layoutParams = RecyclerView.LayoutParams(
                (parent.measuredWidth - 4.dpToPxInt() * 3) / 4,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        return HeaderFooterAdapter.HeaderViewHolder(headerView)
    }

    private fun onDeleteClicked(
        binding: RemoteImageCardBinding4,
        media: LocalMedia
    ) {

        if (selectable) {
            // The cap only blocks adding: with maxCnt 8 and 8 selected, tapping an unselected cell
            // shows the toast, but tapping a selected one still deselects it.
            if (selectedMedia.size >= maxCnt && !binding.delete.isSelected) {
                ToastUtils.showTextToast(context, getAppString(ResourceIds4.maxMediaSelected, maxCnt))
                return
            }

            // The view's selected state is flipped first, and the set is then updated to match it.
            binding.delete.isSelected = !binding.delete.isSelected
            if (binding.delete.isSelected) {
                selectedMedia.add(media)
            } else {
                selectedMedia.remove(media)
            }
        } else {
            // Removal leaves the selection set untouched. The row is found by the item, since the
            // position captured at bind time is stale after an earlier removal.
            removeItem(media)
        }
        updateHeaderFooter()
    }

    private fun updateHeaderFooter() {
        headerBinding?.let {
            // The header stays visible in selectable mode; in removal mode it is hidden once items
            // reach maxCnt. The footer follows the same rule, so with maxCnt 8 and 8 items in
            // removal mode, both are removed.
            setHeaderView(if (!selectable && items.size >= maxCnt) null else it.root)
        }
        footBinding?.let {
            setFooterView(if (selectable || items.size < maxCnt) it.root else null)
        }
    }
}
