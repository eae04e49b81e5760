package com.raldalin.i8birdies.referral

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask

/** The referral tasks that earned a reward, redeemed or still to redeem. */
class ReferralHistoryAdapter(private val activity: ReferralHistoryActivity) : BindingAdapter<UserReferralTask>(activity) {

    /** The number of task rows, header and footer left out. */
    fun dataItemCount(): Int = getDataCount()

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        RootBinding(ReferralTaskView(parent.context))

    override fun onBindItem(viewBinding: ViewBinding, item: UserReferralTask) {
        (viewBinding.root as ReferralTaskView).bind(item, { activity.openAddFriends() }) {
            activity.showRedeemDialog(it)
        }
    }
}
