/*
 * Screen that shows a gift premium order from a PaymentEntry passed in the starting intent.
 * onInit2 hands the entry to the view model, sets the title bar and layout, and attaches the
 * adapter to the RecyclerView. The view model's two LiveData values feed the adapter's gift cards
 * and payment entry. Both fields are lazy, so the observers are registered on the first access to
 * viewModel.
 */
package com.raldalin.i8birdies.premium.gift

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import titlebar.TitlebarItem as TitleBarItem
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.mvvm.base.LiveDataObserver

class GiftPremiumOrderActivity : BaseActivity() {

    /**
     * Observers are registered once, with this activity as their owner, before load runs, so they
     * receive the values load sets.
     */
    val viewModel: GiftPremiumOrderViewModel by lazy {
        val viewModel = ViewModelProvider(this).get(GiftPremiumOrderViewModel::class.java)
        LiveDataObserver.observe(this, viewModel.giftCards) { adapter.setGiftCards(it) }
        LiveDataObserver.observe(this, viewModel.paymentEntry) { adapter.setPaymentEntry(it) }
        viewModel
    }

    val adapter: GiftPremiumOrderAdapter by lazy { GiftPremiumOrderAdapter(this) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // The extra must be present, because the value is forced non-null before load.
        val paymentEntry = getSerializableExtra(paymentEntryKey) as PaymentEntry?
        viewModel.load(paymentEntry!!)

        setTitleBarStyle(TitlebarStyle.WHITE)
        setTitlebarButtons(TitleBarItem.GIFT_PREMIUM_ORDER)
        setContentView(LayoutIds.activityGiftPremiumOrder)

        // The adapter reached here is the same lazy instance the observers already update.
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    companion object {
        /**
         * start uses this key to store the entry and onInit2 uses it to read it back.
         */
        val paymentEntryKey = "PAYMENT_ENTRY"

        @JvmStatic
        fun start(activity: BaseActivity, paymentEntry: PaymentEntry) {
            val intent = Intent(activity, GiftPremiumOrderActivity::class.java).apply {
                putExtra(paymentEntryKey, paymentEntry)
            }
            activity.startActivity(intent)
        }
    }
}
