/*
 * Lists referral tasks as ReferralTaskView rows, wrapping each new row in a binding. On bind, it
 * wires each row's invite and redeem actions back to the home activity.
 */
package com.raldalin.i8birdies.referral

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask

/** The referral tasks of the home page, below its header. */
class ReferralAdapter(private val activity: ReferralHomeActivity) : BindingAdapter<UserReferralTask>(activity) {

    /** Replaces the shown tasks. */
    fun setData(list: List<UserReferralTask>) = replaceAll(list)

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        RootBinding(ReferralTaskView(parent.context))

    /**
     * The redeem callback receives the bound task, and showRedeemDialog is handed that same task.
     */
    override fun onBindItem(viewBinding: ViewBinding, item: UserReferralTask) {
        (viewBinding.root as ReferralTaskView).bind(item, { activity.onInviteFriends() }) {
            activity.showRedeemDialog(it)
        }
    }
}
