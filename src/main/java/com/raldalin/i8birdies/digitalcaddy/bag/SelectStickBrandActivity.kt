/*
 * Lets the user pick a brand for the stick passed in the intent. FetchBrandsListener fills the
 * brand list. An empty search box shows popular brands in a three-column grid, and typed text
 * shows a filtered list instead. When no brand has exactly the typed name, that list gets a footer
 * offering to add the name through AddStickBrandListener. Picking a brand either saves the stick
 * and returns it, or opens model selection, and then logs an event. The companion starts the
 * screen for a result and gives the two listeners access to its private state.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ObserverActivity
import app.golf.localization.getString2
import com.raldalin.i8birdies.R
import res.getDividerColor
import res.getPrimaryColor
import res.getSecondaryColor
import res.getTertiaryColor
import app.resources.setOnClickWithDelay
import app.ui.binding.RoundedTextPairBinding
import app.ui.binding.TipInputListBinding
import app.view.collapseHorizontally as collapseHorizontallyDefault
import app.view.dpToPxInt
import app.view.expandHorizontally as expandHorizontallyDefault
import app.view.fadeInWithSlideDefault
import app.view.fadeOutWithSlide as fadeOutWithSlideDefault
import app.view.setFormattedHtmlText
import app.view.setVisibleOrGone
import activityresult.ActivityResultUtils
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickBrand
import com.selvoza.golf.common.bean.request.bag.AddStickBrandRequestData
import com.selvoza.golf.common.bean.request.bag.GetBrandsRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class SelectStickBrandActivity : ObserverActivity() {

    /**
     * The footer row of the search list is inflated once and reused; updateSearchResults rewrites
     * its label, initial and color on every edit.
     */
    private val newBrandBinding by lazy { RoundedTextPairBinding.inflate(layoutInflater) }

    private val layoutBinding: TipInputListBinding by lazy {
        TipInputListBinding.inflate(layoutInflater)
    }

    /**
     * This reads the extra written by launch and falls back to false, in which case picking a
     * brand opens model selection.
     */
    private val isSkipAddModel: Boolean by lazy {
        getIntentExtra<Boolean>("SKIP_ADD_MODEL") ?: false
    }

    private val popularBrandAdapter: StickBrandAdapter by lazy {
        StickBrandAdapter(this)
    }

    private val searchAdapter: BagBrandAdapter by lazy {
        BagBrandAdapter(this)
    }

    /**
     * The stick read from the "STICK" extra; in skip mode it is changed in place and sent back.
     */
    private val stick by lazy {
        getIntentExtra<Stick>("STICK")
    }

    /**
     * Holds every brand from the last successful fetch, filled through getStickBrandsOf. It stays
     * empty until that fetch returns, so any text typed earlier matches nothing and gets the add
     * footer.
     */
    private val stickBrands: MutableList<StickBrand> = mutableListOf()

    private val itemDivider: HorizontalDividerItemDecoration by lazy {
        HorizontalDividerItemDecoration.Builder(this)
            .color(getDividerColor())
            .size(dpToPxInt(1))
            .build()
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    /**
     * Special labels are checked in order: putter first, then a wood numbered "1", then is7i;
     * anything else, for example a wood numbered "3", is passed to formatStick.
     */
    private fun getStickTitleText(stick: Stick): String {
        return when {
            stick.type == Stick.Type.PUTTER -> {
                getString2(R.string.putter)
            }
            stick.type == Stick.Type.WOOD && stick.number == "1" -> {
                getString2(R.string.one_wood)
            }
            stick.is7i() -> {
                getString2(R.string.seven_iron)
            }
            else -> {
                formatStick(stick)
            }
        }
    }

    /**
     * In skip mode the stick takes the brand id, loses its model id, is saved and is returned
     * under "STICK", which launch's callback reads. Otherwise model selection opens, and this
     * screen finishes only when that screen's callback fires. The event is logged right away in
     * both cases.
     */
    private fun selectBrand(brand: StickBrand, source: String, createdByUser: Boolean = false) {
        if (isSkipAddModel) {
            stick.stickBrandId = brand.id
            stick.stickModelId = null
            HomeBagManager.saveSticks(listOf(stick))
            ActivityResultUtils.setResultAndFinish(this, Bundle().apply {
                putSerializable("STICK", stick)
            })
        } else {
            SelectStickModelActivity.start(this, stick, brand) {
                ActivityResultUtils.setResultAndFinish(this)
            }
        }
        StatisticsUtil.logEvent(
            "edit_club_brand",
            Bundle().apply {
                putString("club_info", formatStick(stick))
                putBoolean("is_created_by_user", createdByUser)
                putString("brand", brand.name)
                putString("source", source)
            },
        )
    }

    /**
     * Runs on every text change and after each successful fetch. The trimmed text picks which list
     * is visible, and empty text returns early with the popular grid showing.
     */
    private fun updateSearchResults() {
        val text = layoutBinding.tipInput.text?.toString()?.trim()
        layoutBinding.searchList.setVisibleOrGone(!text.isNullOrEmpty())
        layoutBinding.popularList.setVisibleOrGone(text.isNullOrEmpty())
        searchAdapter.filter = text
        if (text.isNullOrEmpty()) return
        // Matching is a case-insensitive substring test, for example "ti" matches "Ti" and
        // "Satin". The exact-name check below is case-sensitive, so typing "abc" while "Abc"
        // exists still shows the add footer.
        val brands = stickBrands.filter { it.name.lowercase().contains(text.lowercase()) }
        val modelEqualsText = stickBrands.find { it.name == text }
        if (modelEqualsText == null) {
            newBrandBinding.label.text = text
            // The footer shows the text's first letter in upper case. Its color cycles by match
            // count modulo 3: 0 or 3 matches give primary, 1 or 4 give secondary, and 2 gives
            // tertiary.
            newBrandBinding.secondaryButton.text = text.first().toString().uppercase()
            when (brands.size % 3) {
                0 -> newBrandBinding.secondaryButton.setBackgroundColor(
                    getPrimaryColor()
                )

                1 -> newBrandBinding.secondaryButton.setBackgroundColor(
                    getSecondaryColor()
                )

                else -> newBrandBinding.secondaryButton.setBackgroundColor(
                    getTertiaryColor()
                )
            }
            searchAdapter.footerView = newBrandBinding.root
        } else {
            // An exact match removes the add footer, so a brand already present cannot be offered
            // as new.
            searchAdapter.footerView = null
        }
        searchAdapter.replaceAll(brands)
    }

    private fun addStickBrand() {
        // The name is trimmed the same way as the footer label, so the added name matches the text
        // the user saw.
        val name = layoutBinding.tipInput.text?.toString()?.trim()
        val request = AddStickBrandRequestData(name)
        val apiRequest = CommonApiRequestUtil.createRequest(request)
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance
            .submit(
                apiRequest,
                AddStickBrandListener(lifecycle, secondaryPresenter, this),
            )
    }

    /**
     * Called at the end of onInit2, by the retry handler and through reloadBrands after a brand is
     * added; each call replaces the whole cached list.
     */
    private fun fetchData() {
        val request = GetBrandsRequestData(null)
        val apiRequest = CommonApiRequestUtil.createRequest(request)
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance
            .submit(
                apiRequest,
                FetchBrandsListener(lifecycle, secondaryPresenter, this),
            )
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(R.layout.layout_toolbar_default)
        setContentView(layoutBinding.root)
        searchAdapter.setOnItemClickListener { brand, _ ->
            selectBrand(brand, "search")
        }
        popularBrandAdapter.setOnItemClickListener { brand, _ ->
            selectBrand(brand, "selection")
        }
        layoutBinding.title.setFormattedHtmlText(
            R.string.select_brand_for,
            getStickTitleText(stick)
        )
        // The popular grid has three columns, and the search list is a single column separated by
        // one-dp divider lines.
        layoutBinding.popularList.layoutManager = GridLayoutManager(this, 3)
        layoutBinding.popularList.adapter = popularBrandAdapter
        layoutBinding.searchList.layoutManager = LinearLayoutManager(this)
        layoutBinding.searchList.adapter = searchAdapter
        layoutBinding.searchList.addItemDecoration(itemDivider)
        // The default view shows loading before the refetch, and FetchBrandsListener switches it
        // to the error state if the fetch fails again.
        layoutBinding.defaultView.setRetryHandler {
            layoutBinding.defaultView.showLoading()
            fetchData()
        }
        newBrandBinding.addBtn.setText(R.string.add)
        newBrandBinding.addBtn.setOnClickWithDelay {
            addStickBrand()
        }
        // Only afterTextChanged acts, so every edit, including the cancel button clearing the
        // text, refreshes the visible list.
        layoutBinding.tipInput.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSearchResults()
            }
        })
        // Gaining focus hides the title and reveals cancel; the cancel handler below reverses
        // both.
        layoutBinding.tipInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                layoutBinding.titleLayout.fadeOutWithSlideDefault()
                layoutBinding.cancel.expandHorizontallyDefault()
            }
        }
        layoutBinding.skip.setOnClickWithDelay {
            // Skip finishes without choosing a brand, so the stick is not changed.
            ActivityResultUtils.setResultAndFinish(this)
        }
        layoutBinding.cancel.setOnClickWithDelay {
            // Clearing the text sets off the watcher, which brings the popular grid back.
            layoutBinding.tipInput.setText(null)
            layoutBinding.tipInput.setFocusWithKeyboard(false, true)
            layoutBinding.titleLayout.fadeInWithSlideDefault()
            layoutBinding.cancel.collapseHorizontallyDefault()
        }
        layoutBinding.popularList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll that is not idle hides the keyboard, so the list is not covered while
                // browsing.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    AppUtil.hideKeyboardFor(
                        recyclerView.context,
                        layoutBinding.tipInput.inputView
                    )
                }
            }
        })
        layoutBinding.searchList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    AppUtil.hideKeyboardFor(
                        recyclerView.context,
                        layoutBinding.tipInput.inputView
                    )
                }
            }
        })
        // The fetch starts last, after the adapters and handlers that its listener relies on are
        // wired.
        fetchData()
    }

    companion object {

        /**
         * Writes the two extras this activity reads and uses request code 0. The callback runs
         * only on RESULT_OK and receives the "STICK" extra, or null when the result carries no
         * data.
         */
        fun launch(
            activity: BaseActivity,
            stick: Stick,
            skipAddModel: Boolean = false,
            callback: ((Stick?) -> Unit)? = null,
        ) {
            activity.launchActivityForResult(
                Intent(activity, SelectStickBrandActivity::class.java).apply {
                    putExtra("SKIP_ADD_MODEL", skipAddModel)
                    putExtra("STICK", stick)
                },
                0,
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    callback?.invoke(
                        result.data?.getSerializableExtra("STICK") as Stick?,
                    )
                }
            }
        }

        /**
         * Same as launch with skip mode off and no callback.
         */
        fun start(activity: BaseActivity, stick: Stick) = launch(activity, stick)

        fun selectBrand(
            activity: BaseActivity,
            stick: Stick,
            skipAddModel: Boolean = false,
            callback: ((Stick?) -> Unit)? = null,
        ) = launch(activity, stick, skipAddModel, callback)

        // Accessors used by the request listeners.
        @JvmStatic
        fun reloadBrands(activity: SelectStickBrandActivity) {
            // The list is fetched again rather than the new brand being inserted locally.
            activity.fetchData()
        }

        @JvmStatic
        fun getStickBrandsOf(activity: SelectStickBrandActivity): MutableList<StickBrand> {
            // The field itself is returned, so the listener's clear and addAll change the list
            // that search filters.
            return activity.stickBrands
        }

        @JvmStatic
        fun getPopularBrandAdapterOf(activity: SelectStickBrandActivity): StickBrandAdapter {
            return activity.popularBrandAdapter
        }

        @JvmStatic
        fun getLayoutBindingOf(activity: SelectStickBrandActivity): TipInputListBinding {
            return activity.layoutBinding
        }

        @JvmStatic
        fun refreshSearch(activity: SelectStickBrandActivity) {
            activity.updateSearchResults()
        }

        @JvmStatic
        fun selectBrandFromResult(
            activity: SelectStickBrandActivity,
            brand: StickBrand,
            source: String,
            createdByUser: Boolean,
        ) {
            // createdByUser only reaches the logged event; navigation is the same as for a picked
            // brand.
            activity.selectBrand(brand, source, createdByUser)
        }
    }

}
