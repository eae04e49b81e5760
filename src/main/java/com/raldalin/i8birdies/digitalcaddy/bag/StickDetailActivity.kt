/*
 * Shows the shot accuracy of one bag club, loaded from the server for the bag's owner. start puts
 * the owner, the stick, its order and the premium bypass into the intent, and the lazy fields read
 * them back. onActivityCreate titles the screen from the opened stick, shows the presenter's
 * views, makes retry call fetchData and fetches once. applyStickData must store a response before
 * onStickLoaded can bind it. Picking a different range type on the card stores it and fetches
 * again.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import app.base.ObserverActivity
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.bag.GetStickRequestData
import com.selvoza.golf.common.bean.request.bag.GetStickResponseData
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.view.DefaultView

/**
 * One club of a bag: its shot accuracy, loaded from the server for the bag's owner. The range type
 * of the accuracy figures can be changed, which loads the figures again.
 */
class StickDetailActivity : ObserverActivity() {

    /**
     * start writes these keys and the lazy fields read them back, so the two must stay the same.
     */
    companion object {
        private const val EXTRA_USER_ID = "USER_ID"
        private const val EXTRA_STICK = "STICK"
        private const val EXTRA_ORDER = "ORDER"
        private const val EXTRA_BYPASS_PREMIUM = "BYPASS_PREMIUM"

        /**
         * JvmOverloads gives Java callers a four-argument start with bypassPremium false.
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, userId: UserId, stick: Stick, order: Int, bypassPremium: Boolean = false) {
            val intent = Intent(activity, StickDetailActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_STICK, stick)
                .putExtra(EXTRA_ORDER, order)
                .putExtra(EXTRA_BYPASS_PREMIUM, bypassPremium)
            activity.startActivity(intent)
        }
    }

    /** The views of the screen: the accuracy card, and the error view shown while nothing is loaded. */
    class StickPresenter(context: Context) {
        val root = ScrollView(context)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val accuracyView = ShotAccuracyView(context)
        val errorView = DefaultView(context)

        /**
         * The accuracy card sits above the error view in one vertical column inside the scroll
         * view.
         */
        init {
            content.addView(accuracyView)
            content.addView(errorView)
            root.addView(content)
        }
    }

    /** Reloading sets the views back to their loading state until the new data is applied. */
    inner class Loader {
        fun reload() {
            stickPresenter.errorView.reset()
        }
    }

    val loader = Loader()
    @get:JvmName("stickPresenterOf")
    private val stickPresenter by lazy { StickPresenter(this) }
    /**
     * Read from the intent on first use.
     */
    private val userId by lazy { getExtra<UserId>(EXTRA_USER_ID) }
    private val initialStick by lazy { getExtra<Stick>(EXTRA_STICK) }
    private val bypassPremium by lazy { intent.getBooleanExtra(EXTRA_BYPASS_PREMIUM, false) }
    private var stick: Stick? = null
    /**
     * UNKNOWN means no range type goes into the request.
     */
    private var accuracyRangeType = AimOffsetStatistics.AccuracyRangeType.UNKNOWN
    private var retired = false
    private var stickData: GetStickResponseData? = null

    /** The stick as loaded from the server; null until the first load succeeds. */
    fun getStick(): Stick? = stick

    fun getStickPresenter(): StickPresenter = stickPresenter

    fun getAccuracyRangeType(): AimOffsetStatistics.AccuracyRangeType = accuracyRangeType

    fun setAccuracyRangeType(type: AimOffsetStatistics.AccuracyRangeType) {
        accuracyRangeType = type
    }

    /** The stick whose type decides the default accuracy range: the loaded one, else the one opened. */
    fun getStickType(): Stick = stick ?: initialStick

    fun setRetired(retired: Boolean) {
        this.retired = retired
    }

    /**
     * When the response has no stick entry, the stick loaded earlier is kept.
     */
    fun applyStickData(data: GetStickResponseData) {
        stickData = data
        data.stickEntry?.stick?.let { stick = it }
    }

    fun onStickLoaded() {
        // Without stored data, nothing happens and the views stay as they are.
        val data = stickData ?: return
        // The full figures show when the screen was opened with the bypass or the user is premium.
        val isPremium = bypassPremium || IabManager.instance.isPremium
        stickPresenter.errorView.visibility = View.GONE
        // The card reports the range type the user picks; only a change triggers a reload. For
        // example, picking the type already shown does nothing.
        stickPresenter.accuracyView.bindEntry(isPremium, accuracyRangeType, data.shotAccuracyEntry) { type ->
            if (type != accuracyRangeType) {
                accuracyRangeType = type
                fetchData()
            }
        }
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarTitle(formatStick(initialStick))
        setContentView(stickPresenter.root)
        stickPresenter.errorView.setRetryHandler { fetchData() }
        fetchData()
    }

    private fun fetchData() {
        // The request always uses the opened stick's id, even after a loaded stick has replaced
        // it, along with the current distance unit setting.
        val requestData = GetStickRequestData(userId, initialStick.id, SettingManager.getInstance().distanceUnit)
        // An UNKNOWN type is left out of the request. After the user picks a type, each later
        // fetch, including retries, sends it.
        if (accuracyRangeType != AimOffsetStatistics.AccuracyRangeType.UNKNOWN) {
            requestData.accuracyRangeType = accuracyRangeType
        }
        val request = CommonApiRequestUtil.createRequest(requestData)
        RequestMerger.instance.submit(request, FetchDataRequestListener(lifecycle, secondaryPresenter, this, this))
    }
}
