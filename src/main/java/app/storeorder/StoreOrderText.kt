/*
 * Builds display text for store orders. It gives a product summary from the line items, and a
 * status label chosen from a payment entry's order status, product type, refund state and shipment
 * state. It also gives the item count.
 */
package app.storeorder

import app.resources.ResourceIds4
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry
import com.selvoza.golf.common.bean.domain.store.StoreEntry
import com.selvoza.golf.common.bean.domain.store.StoreOrderRefundStatus
import com.selvoza.golf.common.bean.domain.store.StoreOrderStatus
import com.selvoza.golf.common.bean.domain.store.StoreProduct.StoreProductType
import com.selvoza.golf.common.bean.domain.store.TravelPackagePaymentMethod
import com.selvoza.golf.common.bean.domain.store.merchandise.ShipmentStatus
import com.raldalin.i8birdies.util.AppUtil

object StoreOrderText {
    @JvmStatic
    fun getProductSummary(storeEntry: StoreEntry): String {
        val sb = StringBuilder()
        // Needs at least one line item; two or more items give, for example, "Name, etc".
        sb.append(storeEntry.orderLineItems[0].productBrief.productName)
        if (storeEntry.orderLineItems.size > 1) {
            sb.append(", etc")
        }
        return sb.toString()
    }

    @JvmStatic
    fun getPaymentStatusText(paymentEntry: PaymentEntry): String {
        val paymentStatus = paymentEntry.storeOrderInfo.orderStatus
        // Any order status other than the three payment states gives an empty string.
        return when (paymentStatus) {
            StoreOrderStatus.PAYMENT_FAILED -> AppUtil.getString(ResourceIds4.paymentFailed)
            StoreOrderStatus.PAYMENT_PENDING -> AppUtil.getString(ResourceIds4.paymentPending)
            // A succeeded payment is refined further. A travel package paid by voucher, judged by
            // the first line item only, gets the voucher text. Merchandise shows fully refunded
            // first, then completed or shipped. Anything else gets the plain succeeded text.
            StoreOrderStatus.PAYMENT_SUCCEEDED -> when {
                paymentEntry.storeOrderInfo.productType == StoreProductType.TRAVEL_PACKAGE
                        && TravelPackagePaymentMethod.VOUCHER == paymentEntry.storeEntry.orderLineItems[0].productBrief.travelPackagePaymentMethod ->
                    AppUtil.getString(ResourceIds4.travelPackageVoucher)
                paymentEntry.storeOrderInfo.productType == StoreProductType.MERCHANDISE -> when {
                    paymentEntry.storeOrderInfo.orderRefundStatus == StoreOrderRefundStatus.FULLY_REFUNDED ->
                        AppUtil.getString(ResourceIds4.fullyRefunded)
                    else -> when (paymentEntry.storeOrderInfo.shipmentStatus) {
                        ShipmentStatus.COMPLETED -> AppUtil.getString(ResourceIds4.shipmentCompleted)
                        ShipmentStatus.SHIPPED -> AppUtil.getString(ResourceIds4.shipmentShipped)
                        else -> AppUtil.getString(ResourceIds4.paymentSucceeded)
                    }
                }
                else -> AppUtil.getString(ResourceIds4.paymentSucceeded)
            }
            else -> ""
        }
    }

    /**
     * Taken from the entry's itemsCount field, not counted from the line items.
     */
    @JvmStatic
    fun countItems(storeEntry: StoreEntry): Int = storeEntry.itemsCount
}
