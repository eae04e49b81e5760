/*
 * Shows a full-width popup, placed 68 dp below the top of a parent view, to users who have no
 * email or mobile and whose first linked vendor is Facebook. showIfNeeded runs these checks, then
 * builds and shows the popup once the fragment is resumed. The constructor styles the label by
 * premium status and registers a lifecycle observer. That observer dismisses the popup and
 * unregisters itself on destroy. Tapping the popup writes a shown flag, opens email entry and
 * dismisses. The flag is written only on tap, so later calls keep showing the tip until it is
 * tapped.
 */
package com.raldalin.i8birdies.profile

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import app.util.ViewUtils
import app.util2.CollectionUtils
import app.view.setTextColorRes
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.vendor.Vendor
import com.raldalin.i8birdies.login2.activity.EnterEmailActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import kotlinx.coroutines.launch

class FacebookAccountTips(
    private val ctx: Activity,
    private val lifeCycle: LifecycleOwner,
) :
    PopupWindow(ctx) {

    /**
     * Bound to the owner passed in (the fragment from showIfNeeded), so the popup cannot outlive
     * that fragment's lifecycle.
     */
    private val lifeCycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss()
                // Removes itself, so the owner keeps no reference to this popup after destroy.
                lifeCycle.lifecycle.removeObserver(this)
            }
        }
    }

    init {
        contentView =
            LayoutInflater.from(ctx).inflate(ResourceIds3.new_user_tips_for_facebook_only, null)
        contentView.setOnClickListener {
            onTipClicked()
        }
        // Together with the non-focusable setting below, taps outside the popup and key input
        // still go to the screen underneath.
        isOutsideTouchable = false
        contentView.findViewById<TextView>(ResourceIds2.tips_label)!!.let {
            // Premium users get the premium text colour and background; all others get the default
            // pair.
            it.setTextColorRes(if (IabManager.instance.isPremium()) ColorRes.tips_text_premium else ColorRes.tips_text)
            it.setBackgroundResource(
                if (IabManager.instance.isPremium()) ResourceIds.tips_background_premium else ResourceIds.tips_background
            )
        }
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ctx.getDrawable(ColorRes.tips_popup_background))
        isFocusable = false

        lifeCycle.lifecycle.addObserver(lifeCycleObserver)
    }

    fun showAtParent(parent: View) {
        this.showAtLocation(
            parent,
            Gravity.TOP or Gravity.LEFT,
            0,
            ViewUtils.dpToPx(ProcessUtils.getApplication(), 68f)
        )
    }

    /**
     * The flag is stored before navigating, so a later showIfNeeded returns early even if the
     * email screen is left without finishing.
     */
    private fun onTipClicked() {
        SharedPreferencesManager.instance.put(PREF_KEY, true)
        openEmailLogin()
        dismiss()
    }

    private fun openEmailLogin() {
        EnterEmailActivity.start(ctx)
    }

    companion object {

        /**
         * Boolean key whose default, read in showIfNeeded, is false, meaning not yet tapped.
         */
        private val PREF_KEY = SharedPreferencesManager.PrefKey.ofBoolean(
            "SummaryActivity",
            "FacebookAccountTipsHasShown"
        )

        fun showIfNeeded(lifeCycleOwner: Fragment, parent: View) {
            val userManager = UserManager.instance
            if (userManager.hasEmail() || userManager.hasMobile()) {
                return
            }
            val vendors = userManager.linkedVendors
            if (CollectionUtils.isEmpty(vendors)) {
                return
            }
            // Only the first linked vendor counts: a list with Facebook in second place returns
            // here.
            if (vendors!![0] != Vendor.FACEBOOK
            ) {
                return
            }
            if (SharedPreferencesManager.instance.getBooleanWithDefault(PREF_KEY, false)) {
                return
            }
            lifeCycleOwner.lifecycleScope.launch {
                // Showing waits until the fragment is resumed, plus 100 ms on the parent's queue.
                // Nothing is shown if the fragment has been detached by then.
                lifeCycleOwner.lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                    parent.postDelayed({
                        val activity = lifeCycleOwner.activity ?: return@postDelayed
                        FacebookAccountTips(activity, lifeCycleOwner)
                            .showAtParent(
                                parent
                            )
                    }, 100L)
                }
            }
        }
    }
}
