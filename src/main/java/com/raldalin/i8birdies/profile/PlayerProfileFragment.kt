package com.raldalin.i8birdies.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lifecycle.ViewBindingProvider
import app.ui.binding.ProfileScreenBinding
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetProfile2RequestData
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.stats.StatsChartHelper

/**
 * A player's profile: header (name card, counters, friend status, photos) and statistics, loaded
 * from the server for the player's user id and reloaded by pulling down. Shown as the home tab for
 * the signed-in player and inside PlayerProfileActivity for anyone else.
 */
class PlayerProfileFragment : BaseFragment(), ViewBindingProvider<ProfileScreenBinding> {

    private var userId: UserId? = null

    /** The card known before the profile loads (the home tab passes the signed-in player's). */
    private var nameCard: NameCard? = null

    /** Opened to add this player as a friend. */
    var isAddFriend = false
        private set

    /** Opened from the phone's contacts: the friend status view offers the contact actions. */
    private var isFromContact = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return ProfileScreenBinding.inflate(inflater, parent, false)
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        nameCard = arguments?.getSerializable(ARG_NAME_CARD) as NameCard?
        userId = arguments?.getSerializable(ARG_USER_ID) as UserId? ?: nameCard?.id
        isAddFriend = arguments?.getBoolean(ARG_ADD_FRIEND) ?: false
        isFromContact = arguments?.getBoolean(ARG_FROM_CONTACT) ?: false
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        nameCard?.let { binding.profileHeader.bindNameCard(it) }
        binding.refreshLayout.refreshListener = { loadProfile(fromPull = true) }
        loadProfile(fromPull = false)
    }

    private fun loadProfile(fromPull: Boolean) {
        val id = userId ?: return
        val statsOption = StatsChartHelper.loadOverviewFilter(true)
        ApiClient.send(GetProfile2RequestData(id, statsOption), object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                // The pull-down header shows its own progress.
                if (!fromPull) binding.emptyView.showLoading()
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                if (view == null) return
                binding.refreshLayout.refreshComplete()
                val exception = response.exception
                val profileData = response.getApiResponseData<GetProfile2ResponseData>()
                if (exception != null || profileData == null) {
                    if (exception != null) ApiManager.handleError(request, exception)
                    // A profile already on screen stays; only a first load shows the failure.
                    if (nameCard == null || !fromPull) binding.emptyView.showLoadFailed()
                    return
                }
                binding.emptyView.hide()
                nameCard = profileData.nameCard
                binding.profileHeader.bindProfile(profileData, isFromContact)
                binding.statsCategory.setProfileData(profileData, statsOption)
            }
        })
    }

    companion object {

        private const val ARG_USER_ID = "USER_ID"
        private const val ARG_NAME_CARD = "NAME_CARD"
        private const val ARG_ADD_FRIEND = "EXTRA_ADD_FRIEND"
        private const val ARG_FROM_CONTACT = "EXTRA_IS_FROM_CONTACT"

        @JvmStatic
        fun newInstance(nameCard: NameCard, isAddFriend: Boolean): PlayerProfileFragment =
            PlayerProfileFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_NAME_CARD, nameCard)
                    putSerializable(ARG_USER_ID, nameCard.id)
                    putBoolean(ARG_ADD_FRIEND, isAddFriend)
                }
            }

        @JvmStatic
        fun newInstance(userId: UserId, isAddFriend: Boolean, isFromContact: Boolean): PlayerProfileFragment =
            PlayerProfileFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_USER_ID, userId)
                    putBoolean(ARG_ADD_FRIEND, isAddFriend)
                    putBoolean(ARG_FROM_CONTACT, isFromContact)
                }
            }
    }
}
