/*
 * Lets the user pick a club model for a stick of one brand, or add a new model by typing its name.
 * start() sets the brand on the stick, clears its model and launches this screen for a result;
 * onModelResult then writes the returned model id back to that same stick, saves it and runs the
 * callback. On init the screen fetches the brand's models for the stick's type into models, and
 * applyFilter rebuilds the shown list after every change to the search text. Tapping a row, or a
 * successful add, logs an event and finishes with the model as the result.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResult
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ObserverActivity
import app.resources.ResourceIds4
import app.resources.dividerColor
import res.getPrimaryColor as initialColor1
import res.getSecondaryColor as initialColor2
import res.getTertiaryColor as initialColor3
import app.resources.setThrottledClickListener
import app.ui.binding.InputScreenBinding
import app.ui.binding.RoundedTextPairBinding
import app.view.dpToPxInt
import activityresult.setResultAndFinish
import activityresult.setResultValueAndFinish
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickBrand
import com.selvoza.golf.common.bean.domain.bag.StickModel
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.bag.AddStickModelRequestData
import com.selvoza.golf.common.bean.request.bag.AddStickModelResponseData
import com.selvoza.golf.common.bean.request.bag.GetModelsRequestData
import com.selvoza.golf.common.bean.request.bag.GetModelsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import titlebar.TitlebarItem
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch

class SelectStickModelActivity : ObserverActivity() {
    companion object {
        /**
         * Acts only on RESULT_OK. If the "stick_model" extra is missing or is not a StickModel,
         * stickModelId stays null as start left it, yet the stick is still saved and the callback
         * still runs.
         */
        private fun onModelResult(stick: Stick, callback: () -> Unit, result: ActivityResult) {
            if (result.resultCode == RESULT_OK) {
                result.data?.getSerializableExtra("stick_model")?.let {
                    (it as? StickModel)?.let {
                        stick.stickModelId = it.id
                    }
                }

                HomeBagManager.saveSticks(listOf(stick))
                callback()
            }
        }

        /**
         * Mutates the caller's stick before launching, so the stick put in the intent already
         * carries the new brand id and no model id. The same object is captured for onModelResult
         * to update.
         */
        fun start(activity: BaseActivity, stick: Stick, stickBrand: StickBrand, callback: () -> Unit) {
            stick.stickBrandId = stickBrand.id
            stick.stickModelId = null
            Intent(activity, SelectStickModelActivity::class.java).apply {
                putExtra("STICK", stick)
                putExtra("brand_name", stickBrand.name)
            }.also {
                activity.launchActivityForResult(it, 0) {
                    onModelResult(stick, callback, it)
                }
            }
        }
    }

    /**
     * Footer row offering to add the typed text as a new model. It is inflated once and reused by
     * every filter pass, which only changes its texts and colour.
     */
    private val addBinding by lazy {
        RoundedTextPairBinding.inflate(layoutInflater)
    }
    private val listBinding by lazy {
        InputScreenBinding.inflate(layoutInflater)
    }
    private val adapter by lazy {
        StickAdapter(this)
    }
    private val brandName by lazy {
        intent.getStringExtra("brand_name")
    }
    private val stick by lazy {
        getSerializableExtra<Stick>("STICK")
    }
    /**
     * Full list from the last successful fetch. The adapter only ever receives this list or a
     * filtered copy of it, and each fetch clears and refills it.
     */
    private val models = mutableListOf<StickModel>()

    private fun applyFilter() {
        val keyword = listBinding.inputView.text?.toString()?.trim()

        // The query is handed to the adapter even when it is null or empty, so the adapter always
        // sees the current search.
        adapter.query = keyword

        // An empty search shows every model and removes the add row.
        if (keyword.isNullOrEmpty()) {
            adapter.setFooterView(null)
            adapter.replaceAll(models)
            return
        }

        // Case-insensitive substring match: for example, "pro" keeps a model named "ProV Tour".
        val newModels = models.filter {
            if (it.name.lowercase().contains(keyword.lowercase())) {
                return@filter true
            } else {
                return@filter false
            }
        }

        // The exact-name check is case-sensitive, unlike the filter. Typing "prov tour" still
        // lists "ProV Tour" and also shows the add row, while typing "ProV Tour" hides the row.
        models.find { it.name == keyword }?.also {
            adapter.setFooterView(null)
        } ?: let {
            addBinding.label.text = keyword
            // The badge shows the first letter of the keyword in upper case, so "tour" gives "T".
            // The keyword is non-empty here because of the early return above.
            addBinding.secondaryButton.text = keyword.first().toString().uppercase()
            adapter.setFooterView(addBinding.root)
            // The badge colour follows the number of filtered matches modulo 3: 0 or 3 matches
            // give initialColor1, 4 matches give initialColor2 and 5 give initialColor3.
            if (newModels.size % 3 == 0) {
                addBinding.secondaryButton.setBackgroundColor(initialColor1())
            } else if (newModels.size % 3 == 1) {
                addBinding.secondaryButton.setBackgroundColor(initialColor2())
            } else {
                addBinding.secondaryButton.setBackgroundColor(initialColor3())
            }
        }

        adapter.replaceAll(newModels)
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // The title is built from the stick and the subtitle is the brand name passed by start.
        setTitlebarTexts(stick.formatStick(), brandName, TitlebarItem.BACK, TitlebarItem.CLOSE)
        setTitlebarStyle(TitlebarStyle.WHITE)

        setContentView(listBinding.root)

        HorizontalDividerItemDecoration.Builder(this)
            .color(dividerColor())
            .size(1.dpToPxInt())
            .build().also {
                listBinding.listView.addItemDecoration(it)
            }

        // Picking an existing model returns it with createdByUser set to false.
        adapter.setOnItemClickListener { item, _ -> returnStickModel(item, false) }
        listBinding.listView.layoutManager = LinearLayoutManager(this)
        listBinding.listView.setPadding(20.dpToPxInt(), 0, 20.dpToPxInt(), 0)
        listBinding.listView.adapter = adapter

        // The error state set by fetchModels offers a retry that shows loading and refetches from
        // scratch.
        listBinding.statusView.setRetryHandler {
            listBinding.statusView.showLoading()
            fetchModels()
        }

        addBinding.addBtn.setText(ResourceIds4.project_common_item_add)
        // Creates a model named after the current search text. The button is only reachable
        // through the add row, which applyFilter shows only for a non-empty keyword.
        addBinding.addBtn.setThrottledClickListener {
            addStickModel()
        }

        listBinding.inputView.setHint(ResourceIds4.project_common_item_search)
        listBinding.inputView.inputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The list is refiltered after every edit, including edits made while models are
                // still loading.
                applyFilter()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        listBinding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any non-idle scroll state, dragging or settling, hides the keyboard of the
                // search field.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    AppUtil.hideKeyboardFor(recyclerView.context, listBinding.inputView.inputView)
                }
            }
        })


        fetchModels()
    }


    /**
     * Logs the stick's description, whether the model was user-created and the model name. It then
     * finishes with the model under "stick_model", the key that onModelResult reads.
     */
    private fun returnStickModel(stickModel: StickModel, createdByUser: Boolean) {
        val params = Bundle()
        params.putString("club_info", stick.formatStick())
        params.putBoolean("is_created_by_user", createdByUser)
        params.putString("model", stickModel.name)
        StatisticsUtil.logEvent2("edit_club_model", params)

        setResultValueAndFinish("stick_model", stickModel)
    }

    private fun addStickModel() {
        // Reads the keyword again with the same trimming as applyFilter, so the new model's name
        // matches the add row's label.
        val keyword = listBinding.inputView.text?.toString()?.trim()
        val userId = UserManager.instance.userId
        // The new model takes the stick's brand id and type, the typed name and the current user's
        // id.
        val stickModel = StickModel(stick.stickBrandId, keyword, stick.type, userId)
        val requestData = AddStickModelRequestData(stickModel)
        val loadingHint = secondaryPresenter
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)

        RequestMerger.instance.submit(
            request,
            object : ApiRequestListener {
                override fun onStart(request: ApiRequest) {
                    // Each callback runs in the lifecycle coroutine scope when one is available,
                    // and otherwise runs directly.
                    lifecycle?.coroutineScope?.launch {
                        loadingHint?.show()
                    } ?: let {
                        loadingHint?.show()
                    }
                }

                override fun onResponse(request: ApiRequest, response: ApiResponse) {
                    lifecycle?.coroutineScope?.launch {
                        handleResponse(request, response)
                    } ?: let {
                        handleResponse(request, response)
                    }
                }

                private fun handleResponse(request: ApiRequest, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    // The loading hint is dismissed before any branch, so it closes on success and
                    // on error alike.
                    loadingHint?.dismiss()

                    if (response.exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            return
                        }

                        val addStickModelResponseData: AddStickModelResponseData =
                            responseData as AddStickModelResponseData
                        // If the server returns no model, nothing further happens and the screen
                        // stays open.
                        addStickModelResponseData.stickModel?.let { stickModel ->
                            returnStickModel(stickModel, true)
                        }
                    } else {
                        ApiManager.handleError(request, exception)
                    }
                }

            }
        )
    }

    private fun fetchModels() {
        // Models are requested for the brand and the stick type together, so the list only holds
        // models for this kind of club.
        val requestData = GetModelsRequestData(stick.stickBrandId, stick.type)
        val loadingHint = secondaryPresenter
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)

        RequestMerger.instance.submit(
            request,
            object : ApiRequestListener {
                override fun onStart(request: ApiRequest) {
                    lifecycle?.coroutineScope?.launch {
                        loadingHint?.show()
                    } ?: let {
                        loadingHint?.show()
                    }
                }

                override fun onResponse(request: ApiRequest, response: ApiResponse) {
                    lifecycle?.coroutineScope?.launch {
                        handleResponse(request, response)
                    } ?: let {
                        handleResponse(request, response)
                    }
                }

                private fun handleResponse(request: ApiRequest, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.dismiss()

                    if (response.exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            // Both failure paths show the error state, which makes the retry
                            // handler reachable.
                            listBinding.statusView.showError()
                            return
                        }

                        val getModelsResponseData: GetModelsResponseData =
                            responseData as GetModelsResponseData
                        // The search field is enabled only after a successful load.
                        listBinding.inputView.isEnabled = true

                        models.clear()
                        // A null list counts as empty. applyFilter then reapplies whatever text is
                        // already in the search field.
                        models.addAll(getModelsResponseData.stickModels ?: listOf())
                        applyFilter()
                    } else {
                        ApiManager.handleError(request, exception)
                        listBinding.statusView.showError()
                    }
                }

            }
        )
    }

    /**
     * CLOSE finishes without a model. Other title bar items are handled only by the superclass.
     */
    override fun onItemClick2(titlebarItem: TitlebarItem) {
        super.onItemClick2(titlebarItem)

        when (titlebarItem) {
            TitlebarItem.CLOSE -> setResultAndFinish()
        }
    }
}
