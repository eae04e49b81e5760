/*
 * Shows the golf bag of the player in the NAME_CARD extra: it fetches the bag with
 * GetGolfBagRequestData and renders it both as a header bag view and as a list through BagAdapter.
 * Sticks added from the adapter or from AddStickActivity go through HomeBagManager.addSticks. A
 * success sets stickBagChanged, which later decides whether leaving shows a tip card and whether
 * onDestroy posts "golf_bag_update". Premium and true-distance views are recomputed from
 * subscription state, premium state and current entries after each fetch, add or inventory event,
 * while each resume may chain a one-time preferences screen and distance-estimate dialogs gated by
 * flags in the "homeActivity" preferences group. The companion object opens the screen for the
 * current user, for a given name card, or for a user id resolved through a players request.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.bag.DisableTrueDistanceRequestData
import com.selvoza.golf.common.bean.request.bag.GetGolfBagRequestData
import com.selvoza.golf.common.bean.request.bag.GetGolfBagResponseData
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.api.ApiErrorHandler
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.deeplink.DeepLinkActivity
import com.raldalin.i8birdies.digitalcaddy.PreferencesSettingActivity
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.manager.isSameStick
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.PremiumIntroHtmlActivity
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareMyBag
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ScreenBinding
import app.ui.binding.StickBagBinding
import com.selvoza.framework.event.EventBus
import app.event.EventBus2
import kotlinx.coroutines.launch
import app.resources.ServerConfig
import resources.getSansSerifMediumTypeface
import app.resources.isPlayerSubscribed
import app.view2.setOnSafeClickListener
import app.util.ThreadUtils
import app.view.getBoolean3
import app.view.getInt3
import app.view.getLong3
import app.view.putBoolean
import app.view.putInt
import app.view.putLong
import app.view.setVisibleOrGone

class HomeBagActivity : ObserverActivity() {

    /**
     * Read from the "is_on_boarding" extra and false when it is missing. In onboarding mode the
     * system back key does nothing, title actions are not built, the startup dialogs are skipped,
     * and an empty bag shows inside the list header instead of the outer empty layout.
     */
    private val onBoarding: Boolean by lazy { getSerializableExtra2<Boolean>("is_on_boarding") ?: false }
    private val contentBinding by lazy { StickBagBinding.inflate(layoutInflater) }
    private val bagBinding by lazy { ScreenBinding.inflate(layoutInflater) }
    /**
     * Built on first use and reads nameCard.id, so the nameCard lazy below resolves at that same
     * moment despite being declared later.
     */
    private val stickAdapter by lazy { BagAdapter(this, nameCard.id) }
    private val bypassPremium: Boolean by lazy { getSerializableExtra2<Boolean>("BYPASS_PREMIUM") ?: false }
    private val nameCard by lazy { getSerializableExtra2<NameCard>("NAME_CARD") }
    /**
     * Set to true only in onSticksAdded and never reset. It decides whether back goes through
     * finishWithTipCard and whether onDestroy posts "golf_bag_update".
     */
    private var stickBagChanged = false


    /**
     * Time in milliseconds when the tip card was last scheduled; finishWithTipCard compares the
     * current time against it.
     */
    private val homeBagTipCardLastTimestamp = SharedPreferencesManager.PrefKey.ofLong(
            "homeActivity",
            "HOME_BAG_TIP_CARD_LAST_TIMESTAMP"
    )

    /**
     * How many times the tip card has been scheduled; once it reaches 2, finishWithTipCard never
     * schedules it again.
     */
    private val homeBagTipCardPopCount = SharedPreferencesManager.PrefKey.ofInt(
            "homeActivity",
            "HOME_BAG_TIP_CARD_POP_COUNT"
    )

    /**
     * Set the first time showEstimateTipIfNeeded finds both a driver and a 7-iron, even when no
     * dialog follows.
     */
    private val homeBagEstimatedDistanceShowed = SharedPreferencesManager.PrefKey.ofBollean(
            "homeActivity",
            "HOME_BAG_ESTIMATED_DISTANCE_SHOWED"
    )

    private val isBypassPremium: Boolean
        get() = bypassPremium

    /**
     * True when any entry currently held by the adapter has a nonzero trueDistance; an empty list
     * gives false.
     */
    private val hasTrueDistanceSticks: Boolean
        get() = stickAdapter.myStickEntries.any { it.stick.trueDistance != 0f }

    private fun onStickListChanged(sticks: List<Stick>) {
        addSticksToBag(sticks)
    }

    /**
     * On failure only the adapter's selection is cleared and successCallback is not called; on
     * success the result goes through onSticksAdded.
     */
    private fun addSticksToBag(sticks: List<Stick>, successCallback: ((List<StickEntry>?) -> Unit)? = null) {
        HomeBagManager.addSticks(
                sticks,
                onFail = { removeAddedSticks(sticks) },
                onSuccess = { stickEntries, sticksInWarehouse -> onSticksAdded(sticks, successCallback, stickEntries, sticksInWarehouse) }
        )
    }

    /**
     * Marks the bag as changed and redraws the header from the returned entries. It then drops the
     * added sticks from the adapter's selection and replaces the adapter data with the returned
     * entries and warehouse sticks before the optional callback receives the entries.
     */
    private fun onSticksAdded(sticks: List<Stick>, successCallback: ((List<StickEntry>?) -> Unit)?, stickEntries: List<StickEntry>, sticksInWarehouse: List<Stick>) {
        stickBagChanged = true
        renderSticks(stickEntries)
        updatePremiumViews()
        stickAdapter.selectedSticks.removeAll(sticks)
        stickAdapter.updateSticks(stickEntries, sticksInWarehouse)
        successCallback?.invoke(stickEntries)
    }

    /**
     * Nothing else changes on failure; the selection is cleared and the whole list redrawn so the
     * failed sticks no longer appear selected.
     */
    private fun removeAddedSticks(sticks: List<Stick>) {
        stickAdapter.selectedSticks.removeAll(sticks)
        stickAdapter.notifyDataSetChanged()
    }

    /**
     * The entry's order is passed along with its stick; the dialog's callback redraws every row
     * rather than a single one.
     */
    private fun showStickEditDialog(stickEntry: StickEntry) {
        EditDistanceDialog(this, stickEntry.stick, order = stickEntry.order) {
            notifyStickAdapter()
        }.show()
    }

    private fun notifyStickAdapter() = stickAdapter.notifyDataSetChanged()

    /**
     * Only rows whose data is a StickEntry open the detail screen, which receives the viewed
     * player's id and the premium bypass flag; any other row data is ignored.
     */
    private fun openStickDetail(data: Any, position: Int) {
        (data as? StickEntry)?.let {
            StickDetailActivity.start(this, nameCard.id, it.stick, it.order, isBypassPremium)
        }
    }

    /**
     * Preferences and retired clubs are offered only for a subscribed player, and sharing only
     * when BagStickManager holds entries.
     */
    private fun showMoreMenu() {
        val builder = BottomMenuDialog.Builder(this)
        if (isPlayerSubscribed(nameCard.id)) {
            builder.addItem(R.string.preferences) { openPreferences() }
        }
        if (isPlayerSubscribed(nameCard.id)) {
            builder.addItem(R.string.retired_clubs) { openRetiredSticks() }
        }
        if (BagStickManager.getMyEntries().isNotEmpty()) {
            builder.addItem(R.string.share_my_bag) { shareBag() }
        }
        builder.show()
    }

    private fun openPreferences() {
        val intent = Intent(this, PreferencesSettingActivity::class.java)
        intent.putExtras(Bundle())
        startActivity(intent)
    }

    private fun openRetiredSticks() {
        val intent = Intent(this, RetriedStickListActivity::class.java)
        intent.putExtras(Bundle())
        startActivity(intent)
    }

    /**
     * The adapter's current entries are stored in HomeBagManager before ShareActivity starts with
     * the viewed player's name card.
     */
    private fun shareBag() {
        HomeBagManager.setSharedEntries(stickAdapter.myStickEntries)
        ShareActivity.start(this, ShareMyBag(nameCard))
    }

    /**
     * Called after each successful fetch. Clearing first keeps repeated fetches from stacking
     * icons; the add icon needs a subscribed player and a non-empty BagStickManager, which
     * fetchData fills just before calling this.
     */
    private fun updateTitleActions() {
        if (onBoarding)
            return

        bagBinding.titleView.clearActionViews()
        bagBinding.titleView.addImageAction(R.drawable.ic_more) {
            showMoreMenu()
        }

        if (isPlayerSubscribed(nameCard.id) &&
                BagStickManager.getMyEntries().isNotEmpty())
            bagBinding.titleView.addImageAction(R.drawable.ic_add) {
                openAddStick()
            }
    }

    private fun openAddStick() {
        AddStickActivity.start(this) { stick -> onStickAdded(stick) }
    }

    /**
     * Logs the formatted stick, adds it on its own, and opens brand selection only if the add
     * succeeds.
     */
    private fun onStickAdded(stick: Stick) {
        val logData = Bundle()
        logData.putString("club_info", formatStick(stick))
        StatisticsUtil.logEvent2("add_golf_club", logData)
        addSticksToBag(listOf(stick)) { stickEntries -> openBrandSelection(stick, stickEntries) }
    }

    /**
     * Takes the last returned entry matching the added stick, so the brand screen gets the stick
     * as the server returned it; a null list or no match opens nothing.
     */
    private fun openBrandSelection(stick: Stick, stickEntries: List<StickEntry>?) {
        val addedStick = stickEntries?.lastOrNull { isSameStick(it.stick, stick) }?.stick ?: return
        SelectStickBrandActivity.start(this, addedStick)
    }

    /**
     * The lifecycle and secondaryPresenter are captured before the request, and both callbacks run
     * in the lifecycle's coroutine scope. On success the adapter, BagStickManager (subscribed
     * players only), title actions, header and premium views are updated in that order, because
     * updateTitleActions reads BagStickManager. The list then scrolls to the top.
     */
    fun fetchData() {
        val requestData = GetGolfBagRequestData(nameCard.id)
        val lifecycle = lifecycle
        val loadingHint = secondaryPresenter
        val request = CommonApiRequestUtil.toApiRequest(requestData)
        request.setApiRequestExecutor(null)
        ApiClient.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                lifecycle.coroutineScope.launch { loadingHint?.show() }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.dismiss()
                    // A response with neither an exception nor data is reported as a server error.
                    // In both failure paths the retry view appears only when the adapter has no
                    // data, so a failed refresh keeps an already shown list.
                    if (response.exception == null) {
                        if (responseData != null) {
                            val data = responseData as GetGolfBagResponseData
                            stickAdapter.setHeaderView(contentBinding.root)
                            stickAdapter.updateSticks(data.stickEntries, data.sticksInWarehouse)
                            if (isPlayerSubscribed(nameCard.id)) {
                                // BagStickManager is filled only for a subscribed player; the more
                                // menu, the add icon and the startup dialogs read it.
                                BagStickManager.setSticks(data.stickEntries, data.sticksInWarehouse)
                            }
                            updateTitleActions()
                            renderSticks(data.stickEntries)
                            updatePremiumViews()
                            bagBinding.stickList.scrollToPosition(0)
                            return@launch
                        }
                        ApiErrorHandler.handleError(request, ServerException("response data is null"))
                        if (stickAdapter.dataCount == 0) {
                            bagBinding.emptyView.showRetry()
                        }
                    } else {
                        ApiErrorHandler.handleError(request, exception)
                        if (stickAdapter.dataCount == 0) {
                            bagBinding.emptyView.showRetry()
                        }
                    }
                }
            }
        })
    }

    /**
     * Switches the empty view to its loading state before fetching again.
     */
    private fun retryFetch() {
        bagBinding.emptyView.showLoading()
        fetchData()
    }

    /**
     * The event data is ignored; any of the three observed events reloads the whole bag from the
     * server.
     */
    private fun refreshOnEvent(data: Bundle?) = fetchData()

    /**
     * Premium or unit changes do not refetch; they pass the new premium state to the adapter and
     * redraw the current data.
     */
    private fun refreshOnInventoryEvent(data: Bundle?) {
        stickAdapter.setPremium(isPremium)
        stickAdapter.notifyDataSetChanged()
        updatePremiumViews()
    }

    /**
     * A null list counts as empty. Outside onboarding an empty bag shows the outer empty layout
     * and hides the list. In onboarding the list stays visible and the header's own empty layout
     * shows. A non-empty bag shows the list, data and title layouts and hides both empty layouts.
     */
    private fun renderSticks(stickEntries: List<StickEntry>?) {
        setVisibleOrGone(bagBinding.emptyLayout, !onBoarding && stickEntries.isNullOrEmpty())
        setVisibleOrGone(bagBinding.stickList, onBoarding || stickEntries.isNullOrEmpty().not())
        contentBinding.stickBagView.showSticks(stickEntries?.map { it.stick })
        setVisibleOrGone(contentBinding.emptyLayout, onBoarding && stickEntries.isNullOrEmpty())
        setVisibleOrGone(contentBinding.dataLayout, stickEntries.isNullOrEmpty().not())
        setVisibleOrGone(contentBinding.titleLayout, stickEntries.isNullOrEmpty().not())
    }

    /**
     * A non-premium user who added sticks goes through finishWithTipCard; anyone else simply
     * finishes.
     */
    private fun onBackClicked() {
        if (isPremium.not() && stickBagChanged) {
            finishWithTipCard()
        } else {
            finish()
        }
    }

    /**
     * During onboarding only the title back button can leave, and it goes through the login flow.
     */
    override fun onBackPressed() {
        if (onBoarding)
            return
        onBackClicked()
    }

    /**
     * The bypass extra counts as premium whatever IabManager reports.
     */
    private val isPremium: Boolean
        get() = isBypassPremium || IabManager.instance.isPremium

    /**
     * Runs the onboarding login flow and finishes through finishWithTipCard when it completes.
     */
    private fun requireLoginForBack() {
        Onboarding.proceedFromActivity(this@HomeBagActivity) {
            finishWithTipCard()
        }
    }

    /**
     * Same flow as requireLoginForBack, used by the title text action in onboarding.
     */
    private fun requireLoginForTip() {
        Onboarding.proceedFromActivity(this@HomeBagActivity) {
            finishWithTipCard()
        }
    }

    /**
     * Always finishes, and at most schedules the tip card first. Example in a release build:
     * popCount 1 and a last card 25 hours ago give 90000000 > 86400000 ms, so the count becomes 2,
     * the time is saved and the card is scheduled; every later exit finishes at once because the
     * count is 2.
     */
    private fun finishWithTipCard() {
        if (isPremium || stickBagChanged.not()) {
            finish()
            return
        }
        val popCount: Int = homeBagTipCardPopCount.getInt3()
        if (popCount >= 2) {
            finish()
            return
        }
        val lastTipCardTimestamp = homeBagTipCardLastTimestamp.getLong3()
        val currentTimestamp = System.currentTimeMillis()
        // The tip card shows at most once a day (every 30 seconds in debug builds)
        val promptDelay = if (ServerConfig.isDebugBuild) 30000L else 86400000L
        // Onboarding never schedules the card, although it still finishes here.
        if (currentTimestamp - lastTipCardTimestamp > promptDelay && onBoarding.not()) {
            homeBagTipCardPopCount.putInt(popCount + 1)
            homeBagTipCardLastTimestamp.putLong(currentTimestamp)
            // The launch runs 300 ms later, after finish() below has already been called on this
            // activity.
            ThreadUtils.postDelayed({ showTipCard() }, 300L)
        }
        finish()
    }

    private fun showTipCard() {
        TipCardActivity.launchFromPremiumSource(StatisticsUtil.PremiumSource.TipcardBagUpdated,
                this, TipCardManager.Type.AFTER_SET_BAG, scenario = TipCardManager.Scenario.OUTSIDE_ROUND)
    }

    /**
     * For a subscribed premium player exactly one of trueDistance and trueDistanceLayout shows,
     * depending on whether any stick has a true distance. The premium prompt needs a subscribed,
     * non-onboarding, non-premium player, and trueDistanceOn follows BagStickManager alone.
     */
    private fun updatePremiumViews() {
        val givePremiumMine = isPlayerSubscribed(nameCard.id) && onBoarding.not() && isPremium.not()
        setVisibleOrGone(contentBinding.premiumLayout, givePremiumMine)
        val givePremiumOther = isPlayerSubscribed(nameCard.id) && isPremium && hasTrueDistanceSticks
        setVisibleOrGone(contentBinding.trueDistance, givePremiumOther)
        setVisibleOrGone(contentBinding.trueDistanceLayout, isPlayerSubscribed(nameCard.id) && isPremium && hasTrueDistanceSticks.not())
        setVisibleOrGone(contentBinding.trueDistanceOn, BagStickManager.hasTrueDistance())
    }

    private fun openTrueDistanceTip(sender: View) {
        TipCardActivity.launchFromPremiumSource(StatisticsUtil.PremiumSource.True_Distance_Bag, this, TipCardManager.Type.TRUE_DISTANCE)
    }

    private fun openPremiumIntro(sender: View) {
        // The MessageId is the messageId query parameter parsed from a fixed deep-link URI.
        val premiumMsgId = MessageId(DeepLinkActivity.getQueryParam(Uri.parse("example-app://me/premium?messageId=cb4ab1b0-70cd-11ed-b3ad-06780482e2ce"), "messageId"))
        PremiumIntroHtmlActivity.startWithMessageId(this, premiumMsgId)
    }

    /**
     * The value chosen in the dialog is sent straight to the server through
     * setTrueDistanceEnabled.
     */
    private fun showTrueDistanceDialog(sender: View) {
        val bagSettingDialog = BagSettingsDialog(this) { value ->
            setTrueDistanceEnabled(value)
        }
        bagSettingDialog.show()
    }

    /**
     * On success with data the whole bag is fetched again so the views follow the server's state.
     * Null data or an exception is only reported, with no refetch.
     */
    private fun setTrueDistanceEnabled(value: Boolean) {
        val requestData = DisableTrueDistanceRequestData(value)
        val lifecycle = lifecycle
        val request = CommonApiRequestUtil.toApiRequest(requestData)
        request.setApiRequestExecutor(null)
        ApiClient.instance.execute(request, object : ApiRequestListener {
            // This request shows no loading hint
            override fun onRequestStarted(request: ApiRequest?) {}

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    if (response.exception == null) {
                        if (responseData == null) {
                            ApiErrorHandler.handleError(request, ServerException("response data is null"))
                            return@launch
                        }
                        fetchData()
                        return@launch
                    }
                    ApiErrorHandler.handleError(request, exception)
                }
            }
        })

    }

    /**
     * The stick chosen in the driver setup flow is then opened in SetupHomeBagStickActivity
     * through showConfirmDialog.
     */
    private fun showSetupStick(sender: View) {
        SetupHomeBagStickActivity.addDriverToBag(this, true) { showConfirmDialog(it) }
    }

    private fun showConfirmDialog(stick: Stick) {
        SetupHomeBagStickActivity.startWithStick(this, stick)
    }

    private fun openWhySetupPage(sender: View) {
        BaseWebActivity.startFullscreenWebPage(this, getString(R.string.settings_big_bag_size_page), false)
    }

    /**
     * HomeBagManager is released on every destroy, while the bag update event is posted only if a
     * stick was added during this activity's life.
     */
    override fun onDestroy() {
        super.onDestroy()
        HomeBagManager.release()
        if (stickBagChanged) {
            EventBus2.post("golf_bag_update")
        }
    }

    /**
     * Runs on every resume, including returns from the preferences and distance screens; the
     * stored flags keep each prompt to one showing.
     */
    override fun onResume() {
        super.onResume()
        showStartupDialogs()
    }

    /**
     * Skips onboarding and an empty BagStickManager. If preferences were already shown, it goes
     * straight to the estimate tip; otherwise a pending NEED_SHOW_PREFERENCES request opens the
     * preferences screen, and the estimate tip follows its dismissal.
     */
    private fun showStartupDialogs() {
        if (onBoarding || BagStickManager.getMyEntries().isEmpty()) {
            return
        }
        val key = SharedPreferencesManager.PrefKey.ofBollean("homeActivity", "PREFERENCES_SHOWED")!!
        val preferencesDialogShowed = key.getBoolean3(false)
        if (preferencesDialogShowed) {
            showEstimateTipIfNeeded()
            return
        }
        val needShowPreferencesKey = SharedPreferencesManager.PrefKey.ofBollean("homeActivity", "NEED_SHOW_PREFERENCES")!!
        val isNeedShowPreference = needShowPreferencesKey.getBoolean3()
        if (isNeedShowPreference) {
            // Both flags are written before the screen opens, so the next resume takes the
            // already-shown branch instead of opening it again.
            putBoolean(needShowPreferencesKey, false)
            putBoolean(key, true)
            PreferencesSettingActivity.start(this, true) {
                onPreferencesDismissed()
            }
            return
        }
        showEstimateTipIfNeeded()
    }

    private fun onPreferencesDismissed() {
        showEstimateTipIfNeeded()
    }

    // Asks once for the driver and 7-iron distances when either of them is still missing
    private fun showEstimateTipIfNeeded() {
        if (homeBagEstimatedDistanceShowed.getBoolean3()) {
            return
        }
        // Only entries with order below 2 count. If either stick is missing, it returns before the
        // flag is set, so a later resume checks again.
        val driver = BagStickManager.getMyEntries().firstOrNull { it.stick.isDriver && it.order < 2 }?.stick ?: return
        val iron7 = BagStickManager.getMyEntries().firstOrNull { it.stick.is7i && it.order < 2 }?.stick ?: return
        // From here on the prompt is spent, even when both sticks already have distances and
        // nothing is shown.
        putBoolean(homeBagEstimatedDistanceShowed, true)
        // Example: a driver distance of 230 and a 7-iron trueDistance of 150 give both sticks a
        // value, so nothing is shown.
        if ((driver.distance > 0 || driver.trueDistance > 0) && (iron7.distance > 0 || iron7.trueDistance > 0)) {
            return
        }
        // Continuing asks for the driver first when its distance is 0, even if it has a true
        // distance; otherwise only the 7-iron is asked.
        ContinueDialog(this) {
            if (driver.distance == 0f) {
                showDriverDialog(driver, iron7)
            } else {
                showEstimateDialog(iron7)
            }
        }.show()
    }

    /**
     * After the dialog it checks the same Stick object that was passed in. A driver still at 0
     * ends the flow, a 7-iron without distance is asked next, and otherwise the estimate loading
     * screen opens.
     */
    private fun showDriverDialog(driver: Stick, iron7: Stick) {
        EditDistanceDialog(this, driver) {
            if (driver.distance > 0) {
                if (iron7.distance == 0f) {
                    showEstimateDialog(iron7)
                } else {
                    val intent = Intent(this@HomeBagActivity, EstimateDistanceLoadingActivity::class.java)
                    intent.putExtras(Bundle())
                    startActivity(intent)
                }
            }
        }.show()
    }

    /**
     * The estimate loading screen opens only if the 7-iron has a positive distance after the
     * dialog.
     */
    private fun showEstimateDialog(iron7: Stick) {
        EditDistanceDialog(this, iron7) {
            if (iron7.distance > 0) {
                val intent = Intent(this@HomeBagActivity, EstimateDistanceLoadingActivity::class.java)
                intent.putExtras(Bundle())
                startActivity(intent)
            }
        }.show()
    }

    override fun hasAnimationType(): Boolean {
        return onBoarding
    }

    /**
     * Sets the content view, then the title bar for the current mode, the adapter and click
     * listeners, the list, and the event observers. The premium state goes into the adapter before
     * the first fetch so the first render already uses it.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        setToolbarItems(R.layout.toolbar_items_with_done)
        setContentView(bagBinding.root)

        if (onBoarding) {
            bagBinding.titleView.setBackIconByRes(R.drawable.navi_backbutton)
            bagBinding.titleView.setBackClickListener { requireLoginForBack() }
            bagBinding.titleView.addTextAction(R.string.prefix_udt) {
                requireLoginForTip()
            }.setTypeface(getSansSerifMediumTypeface())
        } else {
            bagBinding.titleView.setBackClickListener { onBackClicked() }
        }
        stickAdapter.setAddAllListener { sticks -> onStickListChanged(sticks) }
        stickAdapter.setStickClickListener { stickEntry -> showStickEditDialog(stickEntry) }
        stickAdapter.setOnItemClickListener { data, position -> openStickDetail(data, position) }
        contentBinding.premiumLayout.setOnSafeClickListener {
            openTrueDistanceTip(it)
        }
        // Unsubscribed players get a different text in the header's value view.
        if (!isPlayerSubscribed(nameCard.id)) {
            contentBinding.valueView.setText(R.string.user_not_subscribed_bag)
        }

        contentBinding.trueDistanceTitle.setOnSafeClickListener {
            openPremiumIntro(it)
        }
        contentBinding.trueDistance.setOnSafeClickListener {
            showTrueDistanceDialog(it)
        }
        bagBinding.addToBag.setOnSafeClickListener {
            showSetupStick(it)
        }

        bagBinding.whySetup.setOnSafeClickListener {
            openWhySetupPage(it)
        }
        bagBinding.stickList.layoutManager = LinearLayoutManager(this)
        bagBinding.stickList.adapter = stickAdapter
        bagBinding.emptyView.setRetryHandler { retryFetch() }
        // These three events trigger a full server reload through refreshOnEvent.
        for (event in listOf("golf_bag_update", "EVENT_SHOT_UPDATED", "EVENT_SHOT_DELETED")) {
            EventBus.observe(this, event) { data -> refreshOnEvent(data) }
        }

        // These two events only redraw with the current data through refreshOnInventoryEvent.
        for (event in listOf("EVENT_IAB_INVENTORY_UPDATED", "EVENT_MEASURE_UNIT_CHANGE")) {
            EventBus.observe(this, event) { data -> refreshOnInventoryEvent(data) }
        }

        stickAdapter.setPremium(isPremium)
        fetchData()
    }

    override fun isTitlebarShown(): Boolean = true

    companion object {

        /**
         * A null name card opens nothing and logs nothing. The three extras match the keys read by
         * the lazy fields, and "open_my_bag" is logged with the source before the screen starts.
         */
        fun startHomeBag(context: BaseActivity, nameCard: NameCard?, source: String, isOnBoarding: Boolean = false, bypassPremium: Boolean = false) {
            if (nameCard == null) {
                return
            }
            val intent = Intent(context, HomeBagActivity::class.java)
            intent.putExtra("is_on_boarding", isOnBoarding)
            intent.putExtra("NAME_CARD", nameCard)
            intent.putExtra("BYPASS_PREMIUM", bypassPremium)
            val logData = Bundle()
            logData.putString("source", source)
            StatisticsUtil.logEvent2("open_my_bag", logData)
            context.startActivityWithAnimation(intent, 0)
        }

        /**
         * Opens the signed-in user's bag, using UserManager's current name card.
         */
        fun start(context: BaseActivity, source: String) = startForCurrentUser(context, source)

        /** Another user's bag only shows (the screen edits the signed-in user's bag alone). */
        fun start(context: BaseActivity, nameCard: NameCard?, source: String, isReadOnly: Boolean = false) =
            startHomeBag(context, nameCard, source)

        /**
         * Delegates to launch, which first resolves the user id into a name card.
         */
        fun startForUser(context: BaseActivity, userId: UserId, source: String) = launch(context, userId, source)

        fun startForCurrentUser(context: BaseActivity, source: String) {
            startHomeBag(context, UserManager.instance.nameCard, source)
        }

        /**
         * Fetches the player by id and opens the bag with the first returned name card; an empty
         * list opens nothing. The result is handled directly in the listener, not through a
         * lifecycle coroutine.
         */
        fun launch(context: BaseActivity, userId: UserId, source: String) {
            val requestData = GetPlayersRequestData.ofPlayerIds(listOf(userId))
            val request = CommonApiRequestUtil.toApiRequest(requestData)
            request.setApiRequestExecutor(null)
            ApiClient.instance.execute(request, object : ApiRequestListener {
                // This request shows no loading hint
                override fun onRequestStarted(request: ApiRequest?) {}

                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    if (response.exception == null) {
                        if (responseData == null) {
                            ApiErrorHandler.handleError(request, ServerException("response data is null"))
                            return
                        }
                        (responseData as GetPlayersResponseData).nameCards.firstOrNull()?.let {
                            startHomeBag(context, it, source)
                        }
                        return
                    }
                    ApiErrorHandler.handleError(request, exception)
                }
            })
        }

        /**
         * Opens the current user's bag in onboarding mode with source "onboarding" and no premium
         * bypass.
         */
        fun startFromOnboarding(context: BaseActivity) {
            startHomeBag(context, UserManager.instance.nameCard, "onboarding", true, false)
        }

        /**
         * The flag set here is read and cleared by showStartupDialogs on a later resume, once the
         * bag has entries and preferences have not yet been shown.
         */
        fun requestPreferencesDialog() {
            val mValue = SharedPreferencesManager.PrefKey.ofBollean("homeActivity",
                    "NEED_SHOW_PREFERENCES")
            putBoolean(mValue, true)
        }

        /** After the bag setup the home bag guides the user on: its preferences screen comes up next. */
        fun showBottomGuideline() = requestPreferencesDialog()

        /** A fresh bag setup starts clean: a guide a former setup requested is no longer pending. */
        fun resetSetup() {
            // Clears only the pending request; the PREFERENCES_SHOWED flag keeps its value.
            val mValue = SharedPreferencesManager.PrefKey.ofBollean("homeActivity",
                    "NEED_SHOW_PREFERENCES")
            putBoolean(mValue, false)
        }
    }
}
