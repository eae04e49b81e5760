/*
 * The merchandise order page adds nothing to StoreOrderFragment except a factory that puts the
 * order detail response into the arguments the base class reads in onCreate.
 */
package com.raldalin.i8birdies.store.merchandise

import com.selvoza.golf.common.bean.request.store.GetStoreOrderDetailResponseData
import com.raldalin.i8birdies.store.StoreOrderFragment

/** The page of a merchandise store order. */
class MerchandiseOrderFragment : StoreOrderFragment() {

    companion object {
        @JvmStatic
        fun newInstance(responseData: GetStoreOrderDetailResponseData) =
            MerchandiseOrderFragment().apply { arguments = argumentsOf(responseData) }
    }
}
