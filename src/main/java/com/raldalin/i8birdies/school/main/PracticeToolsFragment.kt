/*
 * Shows a fixed list of practice tools, one row per entry of PracticeHomeFragment.Companion.Tab,
 * inside a pull-to-refresh layout whose refresh and load-more are both switched off. onInitialize
 * sets the white titlebar and the title and logs a page-open event. initViews then styles the
 * root, builds the adapter and attaches a vertical LinearLayoutManager. Each row shows the tab's
 * icon and texts, and a tap hands the hosting BaseActivity to that tab's clickListener, which
 * decides what opens.
 */
package com.raldalin.i8birdies.school.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setPaddingRect
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.MessageItemBinding
import app.ui.binding.RecyclerRefreshBinding
import app.resources.setOnClickCallback
import app.lifecycle.ViewBindingProvider
import app.golf.localization.getString2
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.baseSizeSmall
import titlebar.TitlebarItem

class PracticeToolsFragment : BaseFragment(), ViewBindingProvider<RecyclerRefreshBinding> {

    /**
     * Binds tab entries to MessageItemBinding rows and keeps the activity so that each tap can
     * pass it to the tab's own click handler.
     */
    private class PracticeToolsAdapter(
        private val activity: BaseActivity,
    ) : BindingAdapter<PracticeHomeFragment.Companion.Tab>(activity) {

        init {
            // The list is filled once, at construction, with every Tab entry in declaration order,
            // and nothing in this adapter replaces it later.
            replaceAll(PracticeHomeFragment.Companion.Tab.entries)
        }

        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            return MessageItemBinding.inflate(inflater, parent, false)
        }

        override fun onBindItemAt(
            viewBinding: ViewBinding,
            item: PracticeHomeFragment.Companion.Tab,
            position: Int,
        ) {
            // The type check always passes here, because createBinding returns a
            // MessageItemBinding for every view type.
            if (viewBinding is MessageItemBinding) {
                viewBinding.leftIcon.setImageResource(item.iconResId)
                viewBinding.subtitleText.setText(item.titleResId)
                viewBinding.titleText.setText(item.descResId)
                viewBinding.root.setOnClickCallback { onTabClicked(item, it) }
            }
        }

        private fun onTabClicked(tab: PracticeHomeFragment.Companion.Tab, view: View) {
            tab.clickListener(activity)
        }
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        titlebarStyle = TitlebarStyle.WHITE
        setTitle(getString2(ResourceIds4.proToolsTitle), TitlebarItem.plain)
        // The event carries an empty parameter bundle and is logged each time the fragment
        // initializes.
        StatisticsUtil.logEvent("open_pro_tools_page", Bundle())
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        setPageId(ResourceIds.proToolsPage)

        requireBinding().let {
            it.root.setBackgroundResource(ColorRes.pageBackground)
            setLightStatusBar(true)
            it.refreshLayout.setEnableRefresh(false)
            it.refreshLayout.setEnableLoadMore(false)
            // The cast assumes the host is a BaseActivity; any other host throws
            // ClassCastException at this point.
            it.listView.adapter = PracticeToolsAdapter(requireActivity() as BaseActivity)
            it.listView.layoutManager = LinearLayoutManager(requireContext())
            // Adds baseSizeSmall of padding on the left and right only, so rows are inset from the
            // screen edges while the top and bottom stay flush.
            it.listView.setPaddingRect(baseSizeSmall, 0, baseSizeSmall, 0)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerRefreshBinding {
        return RecyclerRefreshBinding.inflate(layoutInflater, container, false)
    }
}
