package com.raldalin.i8birdies.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selvoza.golf.common.bean.request.store.GetStoreOrderDetailResponseData
import com.raldalin.i8birdies.view.BubblePopup
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * The page of one store order inside StoreOrder2Activity: built from the order detail response
 * (argument ORDER_DETAIL) and refreshed with each later response. It shows the order's display id
 * and status; pull-to-refresh starts when the page is scrolled to its top.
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
        statusText?.text = info.orderStatus?.name
    }

    /** Actions of the title bar's More item; none by default. */
    open fun getMenuItems(listener: StoreOrder2Activity.RefreshListener): List<BubblePopup.MenuItem> = emptyList()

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
