/*
 * Holds the payment entry and its gift card list for the order screen. load sets both values, and
 * the activity observes them through read-only getters.
 */
package com.raldalin.i8birdies.premium.gift

import com.selvoza.golf.common.bean.domain.giftcard.GiftCardInfo
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry
import com.raldalin.i8birdies.mvvm.base.BaseDataFetcherViewModel
import com.raldalin.i8birdies.mvvm.base.BaseViewModel
import com.raldalin.i8birdies.mvvm.base.ObservableLiveData

class GiftPremiumOrderViewModel : BaseDataFetcherViewModel<BaseViewModel.ViewModelState>() {

    /**
     * The getters read the private fields when they are called, so declaring them before those
     * fields is harmless.
     */
    val paymentEntry
        get() = paymentEntryData

    val giftCards
        get() = giftCardsData

    private val paymentEntryData = ObservableLiveData<PaymentEntry?>()
    private val giftCardsData = ObservableLiveData<List<GiftCardInfo>?>()

    fun load(paymentEntry: PaymentEntry) {
        paymentEntryData.value = paymentEntry

        val giftCardEntry = paymentEntry.giftCardEntry
        // The gift card list is null when the entry has no giftCardEntry.
        giftCardsData.value = giftCardEntry?.giftCardInfos
    }
}
