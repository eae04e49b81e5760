/*
 * Maps one PaymentEntry to display text and a colour for a payment transaction header. Each
 * property reads paymentEntry again each time it is accessed, so nothing is cached. The open
 * properties can be overridden by subclasses, which can also reach paymentEntry.
 */
package com.raldalin.i8birdies.payment.entity

import com.selvoza.golf.common.bean.domain.payment.PaymentEntry
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateFormats

open class PaymentTransactionHeaderData(
        protected val paymentEntry: PaymentEntry
) {

    /**
     * Blank when paymentOrderInfo or displayOrderId is null; otherwise the id is put into the
     * orderIdFormat string.
     */
    open val orderId: String
        get() = paymentEntry.paymentOrderInfo?.displayOrderId?.let { AppUtil.getFormattedString(StringIds.orderIdFormat, it) } ?: ""

    val orderCreationTimeText: String
        get() = DateFormats.shortDateTimeFromTimestamp(paymentEntry.chargeTimestamp)

    open val priceText: String
        get() = paymentEntry.paymentOrderInfo?.amount?.amountInBasic ?: ""

    /**
     * Any status outside the three listed, including a null one, gives an empty string.
     */
    open val orderStatusText: String
        get() = when (paymentEntry.paymentOrderInfo?.paymentOrderStatus) {
            PaymentOrderStatus.PAYMENT_SUCCEEDED -> AppUtil.getString(StringIds.paymentSucceeded)
            PaymentOrderStatus.PAYMENT_PENDING -> AppUtil.getString(StringIds.paymentPending)
            PaymentOrderStatus.PAYMENT_FAILED -> AppUtil.getString(StringIds.paymentFailed)
            else -> ""
        }

    /**
     * Only PAYMENT_PENDING gets highlightColor; every other status, or a missing one, uses
     * defaultColor.
     */
    open val statusColor: Int
        get() = if (paymentEntry.paymentOrderInfo?.paymentOrderStatus == PaymentOrderStatus.PAYMENT_PENDING) AppUtil.highlightColor else AppUtil.defaultColor
}
