package com.raldalin.i8birdies.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.storeorder.StoreOrderText
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.selvoza.golf.common.bean.domain.store.StoreOrderId
import com.selvoza.golf.common.bean.domain.store.StoreOrderRefundStatus
import com.selvoza.golf.common.bean.domain.store.StoreOrderStatus
import com.selvoza.golf.common.bean.request.store.GetStoreOrderDetailResponseData
import com.selvoza.golf.common.bean.request.store.SubmitRefundRequestData
import com.selvoza.golf.common.bean.request.store.SubmitRefundResponseData
import com.raldalin.i8birdies.view.BubblePopup
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * The page of one store order inside StoreOrder2Activity: built from the order detail response
 * (argument ORDER_DETAIL) and refreshed with each later response. It shows the order's display id
 * and payment status; pull-to-refresh starts when the page is scrolled to its top.
 */
abstract class StoreOrderFragment : Fragment() {

    protected var orderDetail: GetStoreOrderDetailResponseData? = null
    private var idText: TextView? = null
    private var statusText: TextView? = null
    private var scrollView: ScrollView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderDetail = arguments?.getSerializable(KEY_ORDER_DETAIL) as GetStoreOrderDetailResponseData?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        idText = TextView(context).also { content.addView(it) }
        statusText = TextView(context).also { content.addView(it) }
        scrollView = ScrollView(context).apply { addView(content) }
        showOrder()
        return scrollView!!
    }

    fun updateOrderDetail(responseData: GetStoreOrderDetailResponseData) {
        orderDetail = responseData
        showOrder()
    }

    private fun showOrder() {
        val info = orderDetail?.paymentEntry?.storeOrderInfo ?: return
        idText?.text = info.displayOrderId
        statusText?.text = StoreOrderText.getPaymentStatusText(orderDetail!!.paymentEntry)
    }

    /**
     * Actions of the title bar's More item: a refund request, for a paid order with a refundable
     * line that is neither refunded nor asked to be; [listener] reloads the order once it is taken.
     */
    open fun getMenuItems(listener: StoreOrder2Activity.RefreshListener): List<BubblePopup.MenuItem> {
        val entry = orderDetail?.paymentEntry ?: return emptyList()
        val info = entry.storeOrderInfo
        val refundable = info.orderStatus == StoreOrderStatus.PAYMENT_SUCCEEDED &&
            info.orderRefundStatus != StoreOrderRefundStatus.FULLY_REFUNDED &&
            info.orderRefundStatus != StoreOrderRefundStatus.REFUND_REQUESTED &&
            entry.storeEntry?.orderLineItems.orEmpty().any { it.isRefundable }
        if (!refundable) return emptyList()
        return listOf(BubblePopup.MenuItem(getString(R.string.request_refund)) { requestRefund(info.orderId, listener) })
    }

    /** Asks the reason, then sends the request; a refused one is told by a toast. */
    private fun requestRefund(orderId: StoreOrderId, listener: StoreOrder2Activity.RefreshListener) {
        DialogUtil.showTextInputDialog(requireActivity(), getString(R.string.request_refund), null,
            getString(R.string.refund_reason), getString(R.string.cancel), getString(R.string.submit), null, null) { reason ->
            SubmitRefundRequestData(orderId, reason).sendRequest<SubmitRefundResponseData> { response ->
                if (response.errorCode == null) listener.onRefresh() else ToastUtil.showToastResource(R.string.refundFailed)
            }
        }
    }

    fun hasMenuItems(): Boolean = getMenuItems(object : StoreOrder2Activity.RefreshListener {
        override fun onRefresh() {}
    }).isNotEmpty()

    fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean =
        PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView ?: content, header)

    companion object {
        const val KEY_ORDER_DETAIL = "ORDER_DETAIL"

        @JvmStatic
        fun argumentsOf(responseData: GetStoreOrderDetailResponseData): Bundle =
            Bundle().apply { putSerializable(KEY_ORDER_DETAIL, responseData) }
    }
}
