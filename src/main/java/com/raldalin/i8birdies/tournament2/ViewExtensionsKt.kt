/*
 * Helpers for list items built from view bindings, for enabling whole view trees, for
 * pull-to-refresh setup and for group lookup. A holder made by createViewHolder keeps its binding
 * as a tag on the item view, which getHolderItem reads back with an unchecked cast.
 * Pull-to-refresh installs a header that switches to a refreshing icon when a refresh begins, and
 * allows a pull only when the content can be pulled down.
 */
@file:JvmName("ViewExtensionsKt")

package com.raldalin.i8birdies.tournament2

import `in`.srain.cube.views.ptr.PtrHandler
import androidx.viewbinding.ViewBinding
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.setTextColorRes
import com.selvoza.framework.ViewIds
import com.selvoza.framework.flattenViews
import com.selvoza.golf.common.bean.domain.user.Group
import com.selvoza.golf.common.bean.domain.user.GroupId
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.FollowingGroupManager as GroupManager
import com.raldalin.i8birdies.profile.RefreshHeaderView
import com.raldalin.i8birdies.profile.view.MyPtrFrameLayout
import com.raldalin.i8birdies.util.AppUtil
import `in`.srain.cube.views.ptr.PtrFrameLayout
import com.raldalin.i8birdies.R.color as ColorRes

/**
 * Sizes the view from root as a list item, full width and content height by default. It is tagged
 * with this binding so getHolderItem can return it later.
 */
fun ViewBinding.createViewHolder(width: Int = ViewGroup.LayoutParams.MATCH_PARENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): RecyclerView.ViewHolder {
    root.layoutParams = ViewGroup.LayoutParams(width, height)
    root.setTag(ViewIds.bindingTag, this)
    // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
    return object : RecyclerView.ViewHolder(root) {}
}

// Returns the binding stored on the item view by createViewHolder, if any.
@Suppress("UNCHECKED_CAST")
fun <T : ViewBinding> RecyclerView.ViewHolder.getHolderItem(): T? = itemView.getTag(ViewIds.bindingTag) as? T

fun ViewBinding.setHolderEnabled(enabled: Boolean) = setEnabledRecursively(root, enabled)

fun setEnabledRecursively(itemView: View, enabled: Boolean) {
    // Sets the flag on every view that flattenViews yields for the tree.
    itemView.flattenViews().filterIsInstance<View>().forEach { it.isEnabled = enabled }
}

fun setupPullToRefresh(frame: MyPtrFrameLayout, callback: () -> Unit) {
    // A header already stored on the frame under the header tag is reused; otherwise a new one is
    // built with the idle icon and primary text color, and it is not stored under the tag here.
    val header = frame.getTag(ResourceIds2.headerTag) as? RefreshHeaderView
        ?: RefreshHeaderView(frame.context).also { header ->
            header.findViewById<ImageView>(ResourceIds2.headerImage)!!
                .setImageResource(ResourceIds.refreshIcon)
            header.findViewById<TextView>(ResourceIds2.headerText).setTextColorRes(ColorRes.primary)
        }
    // Horizontal drags do not start a pull.
    frame.disableWhenHorizontalMove(true)
    AppUtil.configurePullToRefresh(frame)
    frame.headerView = header
    frame.setPtrHandler(object : PtrHandler {
        override fun onRefreshBegin(frame: PtrFrameLayout) {
            // The icon switches to the refreshing one before the callback runs.
            header.findViewById<ImageView>(ResourceIds2.headerImage)!!
                .setImageResource(ResourceIds.refreshingIcon)

            callback()
        }

        // A pull is allowed only when the content is scrolled to its top, as decided by the
        // library's default check.
        override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean
                = `in`.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    })
}

fun findGroup(groupId: GroupId?): Group? {
    // A null id gives null; otherwise the following-groups manager is checked before the feed
    // manager's groups.
    return if (groupId == null) null
    else GroupManager.instance.getGroup(groupId)
        ?: FeedManager.instance.getGroup(groupId)
}

fun View.setEnabledAll(enabled: Boolean) = setEnabledRecursively(this, enabled)

/**
 * A separate JVM name is needed because this extension and the top-level function would otherwise
 * compile to the same static signature.
 */
@JvmName("setupPullToRefreshOf")
fun MyPtrFrameLayout.setupPullToRefresh(callback: () -> Unit) = setupPullToRefresh(this, callback)
