/*
 * Shows one store order, whose id arrives as an intent extra. The order is fetched from the API on
 * start, on pull-to-refresh and when a menu action asks for it, and each response is handed to a
 * fragment. The first successful response picks the fragment by product type and adds it; later
 * responses update that fragment in place. The fragment also decides whether a pull-down may
 * start, which menu items the title bar's right item offers and, through hasMenuItems, whether
 * that item is shown at all.
 */
package com.raldalin.i8birdies.store

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.store.StoreOrderId
import com.selvoza.golf.common.bean.domain.store.StoreProduct
import com.selvoza.golf.common.bean.request.store.GetStoreOrderDetailRequestData
import com.selvoza.golf.common.bean.request.store.GetStoreOrderDetailResponseData
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiRequests
import com.raldalin.i8birdies.api.ProgressApiCallback
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BubblePopup

import app.ui.binding.ActivityStoreOrder2Binding
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import com.raldalin.i8birdies.store.merchandise.MerchandiseOrderFragment

import com.raldalin.i8birdies.store.orderdetail.OrderDetailFragment

import app.refresh.header.ArrowRefreshHeader as PtrHeaderView

import titlebar.TitlebarItem as TitleBarItem

class StoreOrder2Activity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(activity: BaseActivity, storeOrderId: StoreOrderId) {
            val intent = Intent(activity, StoreOrder2Activity::class.java)
            // onInit2 reads this key back and casts it to StoreOrderId, so both sides must use the
            // same key and type.
            intent.putExtra("STORE_ORDER_ID", storeOrderId)
            activity.startActivity(intent, 1)
        }
    }

    /**
     * Handed to the fragment along with its menu items, so a menu action can reload the order.
     */
    interface RefreshListener {
        fun onRefresh()
    }

    private val binding: ActivityStoreOrder2Binding by lazy { ActivityStoreOrder2Binding.inflate(layoutInflater) }
    private lateinit var ptrHeaderView: PtrHeaderView
    private lateinit var storeOrderId: StoreOrderId
    private lateinit var titleBarRight: TextView
    /**
     * False until the first success. While false, the request shows the progress indicator and
     * default view; afterwards, refreshes pass null for both.
     */
    var loading = false
    private var orderFragment: StoreOrderFragment? = null

    private fun loadOrderDetail() {
        val requestData = GetStoreOrderDetailRequestData()
        requestData.setOrderId(storeOrderId)
        val request = ApiRequests.getStoreOrderDetail(requestData)

        ApiClient.instance.execute(request,
                object : ProgressApiCallback(if (loading) null else loadingProgress,
                        if (loading) null else binding.defaultView) {
                    override fun onFinish(request: ApiRequest?, response: ApiResponse?) {
                        super.onFinish(request, response)
                        // Ends the pull-to-refresh header whether the request succeeded or failed.
                        binding.ptrFrame.refreshComplete()
                    }

                    override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                        val responseData = response.apiResponseData as GetStoreOrderDetailResponseData
                        if (orderFragment == null) {
                            orderFragment = if (responseData.getPaymentEntry().getStoreOrderInfo()
                                            .getProductType() == StoreProduct.StoreProductType.MERCHANDISE)
                                MerchandiseOrderFragment.newInstance(responseData)
                            else OrderDetailFragment.newInstance(responseData)
                            // commitAllowingStateLoss lets the add go through even if the response
                            // arrives after the activity state was saved.
                            supportFragmentManager.beginTransaction()
                                    .add(ViewIds.fragmentContainer, orderFragment!!)
                                    .commitAllowingStateLoss()
                        } else {
                            orderFragment?.updateOrderDetail(responseData)
                        }

                        // Runs after both branches, so orderFragment is already set at this point.
                        setTitleItemVisibility(ViewIds.titleBarRightItem,
                                if (orderFragment!!.hasMenuItems()) View.VISIBLE else View.GONE)
                        loading = true
                    }
                })
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // Throws if the extra is missing or of another type, since the cast is not nullable.
        storeOrderId = intent.getSerializableExtra("STORE_ORDER_ID") as StoreOrderId

        setTitleBar("", TitleBarItem.BACK, TitleBarItem.MORE)
        setContentView(binding.root)
        // The right item stays hidden until a loaded order reports menu items.
        setTitleItemVisibility(ViewIds.titleBarRightItem, View.GONE)

        titleBarRight = getTitleBarView(ViewIds.titleBarRightItem)
        // After recreation the fragment manager restores the fragment, so picking it up here makes
        // the first response update it instead of adding a second one.
        orderFragment = supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as? StoreOrderFragment
        setupPullToRefresh()

        loadOrderDetail()
    }

    override fun onTitleBarItemClicked(titlebarItem: TitleBarItem) {
        super.onTitleBarItemClicked(titlebarItem)

        if (titlebarItem == TitleBarItem.MORE) {
            showTitleBarMenu()
        }
    }

    private fun setupPullToRefresh() {
        AppUtil.configurePullToRefresh(binding.ptrFrame)
        ptrHeaderView = PtrHeaderView(this)
        binding.ptrFrame.setHeaderView(ptrHeaderView)
        // The header is registered as a UI handler too, so it follows the pull and refresh
        // progress.
        binding.ptrFrame.addPtrUIHandler(ptrHeaderView)
        binding.ptrFrame.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                loadOrderDetail()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Before the fragment exists, the library's default check of whether the content
                // can be pulled down is used.
                return if (null != orderFragment) {
                    orderFragment!!.checkCanDoRefresh(frame, content, header)
                } else PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }
        })
    }

    private fun showTitleBarMenu() {
        val actionList = orderFragment?.getMenuItems(object : RefreshListener {
            override fun onRefresh() {
                loadOrderDetail()
            }
        })

        // No popup is shown when there is no fragment or it returns no items.
        if (actionList != null && !actionList.isEmpty()) {
            BubblePopup.showMenu(titleBarRight, actionList!!)
        }
    }

}
