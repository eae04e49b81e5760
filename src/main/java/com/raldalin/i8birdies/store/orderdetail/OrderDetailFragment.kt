package com.raldalin.i8birdies.store.orderdetail

import com.selvoza.golf.common.bean.request.store.GetStoreOrderDetailResponseData
import com.raldalin.i8birdies.store.StoreOrderFragment

/** The page of a store order that is not merchandise (a travel package). */
class OrderDetailFragment : StoreOrderFragment() {

    companion object {
        @JvmStatic
        fun newInstance(responseData: GetStoreOrderDetailResponseData) =
            OrderDetailFragment().apply { arguments = argumentsOf(responseData) }
    }
}
