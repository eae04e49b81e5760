/*
 * Lists the player's subscribed name cards from PlayerManager in a vertical, divided list inside
 * the pro shop section. The list is filled once, during onInit2. Tapping a card logs a profile
 * view with the source proshop and opens that player's profile without the full view. The title
 * bar's back button finishes the activity.
 */
package com.raldalin.i8birdies.proshop

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.ui.binding.TitleListBinding
import app.resources.ResourceIds2
import app.resources.getConfigValueF
import app.view.dpToPxInt

class PremiumFriendListActivity() : ObserverActivity() {

    companion object {
        fun launch(activity: BaseActivity) {
            activity.startActivityWithAnimation(Intent(activity, PremiumFriendListActivity::class.java), 0)
        }

        fun start(activity: BaseActivity) = launch(activity)
    }

    private val binding by lazy { TitleListBinding.inflate(layoutInflater) }
    private val adapter by lazy { NameCardAdapter(this) }

    override fun isTitlebarShown(): Boolean = true

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceIds2.proShopToolbarItems)
        setContentView(binding.contentLayout)
        binding.titleView.setBackClickListener { onCloseClicked() }
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { item, position -> onFriendClicked(item!!, position) }
        // The divider is 1 dp converted to pixels and coloured by getConfigValueF.
        val itemDecor = HorizontalDividerItemDecoration.Builder(this).color(getConfigValueF()).size(1.dpToPxInt()).build()
        binding.recyclerView.addItemDecoration(itemDecor)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // This is the only place in this file that fills the adapter.
        adapter.replaceAll(PlayerManager.instance.subscribedNameCards)
    }

    private fun onCloseClicked() {
        finish()
    }

    private fun onFriendClicked(nameCard: NameCard, position: Int) {
        // The card id and the proshop source are logged before the profile opens.
        StatisticsUtil.trackViewProfile(nameCard.id, "proshop")
        PlayerProfileActivity.openProfileWithOptions(this, nameCard, showFullProfile = false)
    }
}
