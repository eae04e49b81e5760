/*
 * Binds NameCard entries into rows built from RemoteAvatarBinding. Each row shows the avatar, the
 * formatted preferred handicap and the player name, and hides the contact and action views.
 */
package com.raldalin.i8birdies.proshop

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.profile.setPlayerNameText
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.RemoteAvatarBinding
import app.resources.ResourceIds4
import app.view.setFormattedText
import app.view.setGone

class NameCardAdapter(activity: BaseActivity) : BindingAdapter<NameCard>(activity) {
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        RemoteAvatarBinding.inflate(inflater, parent, false)

    override fun onBindItemAt(binding: ViewBinding, item: NameCard, position: Int) {
        // The cast fails only when a binding of another kind arrives, and the row is then left as
        // it was.
        val nameCardBinding = binding as? RemoteAvatarBinding ?: return
        nameCardBinding.avatarImage.setPlayer(item)
        nameCardBinding.playerTitleTv.setFormattedText(
            ResourceIds4.handicapFormat,
            AppUtil.formatHandicap(item.preferredHandicap)
        )
        nameCardBinding.playerNameTv.setPlayerNameText(item)
        // Both views are hidden on each bind, so they stay hidden when rows are reused.
        nameCardBinding.contactName.setGone()
        nameCardBinding.actionBtn.setGone()
    }
}
