/*
 * Shows a searchable list of countries fetched from the server and returns the one the user picks
 * to the screen that opened it. Callers open it through the companion helpers, which set an
 * optional Type extra. onInit2 builds the list, search header and retry handling, then calls
 * fetchData. When a response arrives, handleResponse fills the adapter, adds a shortcut row for
 * the country matching the system locale, and stores the SMS-supported codes. onCountryPicked
 * checks the pick against those codes and the Type, then finishes with an intent from
 * buildResultIntent.
 */
package com.raldalin.i8birdies.payment.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setPaddings as setLeftDrawableResDefault
import com.selvoza.golf.common.bean.domain.course.Country
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.course.GetCountriesRequestData
import com.selvoza.golf.common.bean.request.course.GetCountriesResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.R.string as CommonStrings
import app.ui.binding.RecyclerListBinding
import app.ui.binding.SearchFieldBinding
import app.dialog3.showConfirmDialogRes
import com.raldalin.i8birdies.R.string as ResourceString
import com.raldalin.i8birdies.R.string as Strings
import app.resources.getBaseSize
import app.resources.getDoubleBaseSize
import app.resources.setClickAction
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter
import app.view.setVisibleOrGone

class CountryListActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 1012

        const val EXTRA_NAME_COUNTRY = "EXTRA_NAME_COUNTRY"
        const val EXTRA_NAME_COUNTRY_NAME = "EXTRA_NAME_COUNTRY_NAME"
        const val EXTRA_NAME_COUNTRY_ID = "EXTRA_NAME_COUNTRY_ID"
        const val EXTRA_NAME_COUNTRY_IMAGE_URL = "EXTRA_NAME_COUNTRY_IMAGE_URL"
        const val EXTRA_NAME_COUNTRY_CODE = "EXTRA_NAME_COUNTRY_CODE"
        const val EXTRA_PHONE_COUNTRY_CODE = "EXTRA_PHONE_COUNTRY_CODE"
        const val EXTRA_PHONE_COUNTRY_CODE_ID = "EXTRA_PHONE_COUNTRY_CODE_ID"

        /**
         * Kept private: only the companion helpers write this extra, and selectType reads it back.
         */
        private const val EXTRA_SELECT_TYPE = "SELECT_TYPE"

        enum class Type {
            SMS, SignUp, Verify, All
        }

        /**
         * The callback runs only when the result is RESULT_OK and EXTRA_NAME_COUNTRY holds a
         * Country, so cancelling through the toolbar never calls it.
         */
        fun launch(activity: BaseActivity, type: Type = Type.All, callback: (Country) -> Unit) {
            activity.launchActivityForResult(
                Intent(activity, CountryListActivity::class.java).apply {
                    putExtra(EXTRA_SELECT_TYPE, type)
                },
                1
            ) {
                if (it.resultCode == Activity.RESULT_OK) {
                    it.data?.getSerializableExtra(EXTRA_NAME_COUNTRY)?.let { extra ->
                        if (extra is Country) {
                            callback(extra)
                        }
                    }
                }
            }
        }

        /** Opens the whole list for a Java screen; the choice comes back under REQUEST_CODE. */
        @JvmStatic
        fun start(activity: BaseActivity) = startForResult(activity, REQUEST_CODE)

        /** Opens the whole list (no type given); the choice comes back under requestCode. */
        fun startForResult(activity: BaseActivity, requestCode: Int) {
            activity.startActivityForResultWithAnimation(
                Intent(activity, CountryListActivity::class.java),
                requestCode,
                1,
            )
        }

        /**
         * Unlike launch, the pick is delivered to the caller's own result handling under
         * REQUEST_CODE, not to a callback.
         */
        fun launchForResult(activity: BaseActivity, type: Type) {
            activity.startActivityForResultWithAnimation(
                Intent(activity, CountryListActivity::class.java).apply {
                    putExtra(EXTRA_SELECT_TYPE, type)
                },
                REQUEST_CODE,
                1,
            )
        }
    }

    private val mainBinding by lazy { RecyclerListBinding.inflate(layoutInflater) }
    private val pickerBinding by lazy { SearchFieldBinding.inflate(layoutInflater) }
    /**
     * start and startForResult put no Type extra, so their screens fall back to All and accept
     * every country.
     */
    private val selectType by lazy {
        getSerializableExtra(EXTRA_SELECT_TYPE) as Type? ?: Type.All
    }
    private val adapter by lazy { CountryAdapter(this) }
    /**
     * Stays empty until a successful response arrives; until then, every non-All pick fails the
     * check in onCountryPicked.
     */
    private var smsSupportedCodes = emptyList<String>()

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceString.cancel)
        setContentView(mainBinding.root)
        // Makes the window full height and as wide as the display.
        window.attributes = window.attributes.also {
            it.height = WindowManager.LayoutParams.MATCH_PARENT
            it.width = AppUtil.displayMetrics.widthPixels
        }

        // Footer view
        val footerView = View(this)
        // A blank spacer one base size tall, added below the last row.
        footerView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getBaseSize())
        adapter.footerView = footerView

        // RecyclerView
        with(mainBinding.recyclerView) {
            adapter = this@CountryListActivity.adapter
            layoutManager = LinearLayoutManager(this@CountryListActivity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The keyboard closes when the user starts dragging the list, not on every
                    // scroll event.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // hide keyboard
                        AppUtil.hideKeyboard(this@CountryListActivity)
                    }
                }
            })
        }

        // Toolbar
        mainBinding.cancel.setClickAction {
            finish()
        }

        // Search box
        pickerBinding.inputField.addTextChangedListener(object : TextWatcherAdapter() {

            override fun afterTextChanged(s: Editable?) {
                // The filter text has leading and trailing spaces and control characters removed,
                // but the hint checks the raw text. For example, "  " filters with "" yet hides
                // the hint. A null Editable counts as empty and shows the hint.
                adapter.filter(s.toString().trim { it <= ' ' })
                pickerBinding.hint.setVisibleOrGone(s?.toString()?.isEmpty() != false)
            }
        })

        // Shows the loading state and repeats the same request; the handler is used after a failed
        // response calls showError.
        mainBinding.emptyView.setRetryHandler {
            mainBinding.emptyView.showLoading()
            fetchData()
        }

        // View click
        adapter.setOnItemClickListener { country, _ ->
            onCountryPicked(country)
        }
        fetchData()
    }

    /**
     * The country id is written twice, under the country-id key and the phone-code-id key, so
     * readers of either key get the same value.
     */
    private fun buildResultIntent(data: Country): Intent {
        return Intent().apply {
            putExtra(EXTRA_NAME_COUNTRY, data)
            putExtra(EXTRA_NAME_COUNTRY_NAME, data.name)
            putExtra(EXTRA_NAME_COUNTRY_ID, data.id)
            putExtra(EXTRA_NAME_COUNTRY_IMAGE_URL, MediaUtil.getThumbnailUrl(data.flagImageId))
            putExtra(EXTRA_NAME_COUNTRY_CODE, data.alpha2Code)

            putExtra(EXTRA_PHONE_COUNTRY_CODE, data.dialCode)
            putExtra(EXTRA_PHONE_COUNTRY_CODE_ID, data.id)
        }
    }

    private fun fetchData() {
        val requestData = GetCountriesRequestData().apply {
            // Only SMS asks the server for a filtered list. SignUp and Verify get every country
            // and decide when a row is picked.
            filterType = if (selectType == Type.SMS) GetCountriesRequestData.FilterType.SMS_SUPPORTED else GetCountriesRequestData.FilterType.ALL
        }
        val progress = secondaryPresenter
        CommonApiRequestUtil.createRequest(requestData).let {
            it.apiRequestExecutor = null
            RequestMerger.instance.submit(it, object : ApiRequestListener {
                override fun onStart(request: ApiRequest?) {
                    progress?.show()
                }

                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    handleResponse(request, response)
                }

                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val apiException = response.exception
                    // The progress indicator is dismissed before branching, so it hides on
                    // success, on a null body and on an error.
                    progress?.dismiss()
                    if (apiException == null) {
                        if (responseData != null) {
                            val countriesResponseData = responseData as GetCountriesResponseData
                            val smsSupportedCodes = countriesResponseData.smsSupportedCountryCodes
                            this@CountryListActivity.smsSupportedCodes = smsSupportedCodes
                            val countriesEntries = countriesResponseData.countriesEntries
                            // The first entry is dropped. The remaining entries are flattened in
                            // order, so a country listed under two entries appears twice.
                            val continentsCountries = countriesEntries.filterIndexed { index, _ -> index != 0 }
                            val allCountries = continentsCountries.flatMap {
                                it.countries
                            }

                            // Locale
                            val locale = Resources.getSystem().configuration.locale
                            // The match is case-sensitive and uses the system configuration
                            // locale. For example, a locale country of "US" matches alpha2Code
                            // "US" but not "us"; the first match wins.
                            val currentLocationCountry = allCountries.find { locale.country.equals(it.alpha2Code, ignoreCase = false) }
                            // The top padding is zero when there is no locale country and the
                            // location rows are hidden; otherwise it is twice the base size.
                            pickerBinding.regionTitle.setLeftDrawableResDefault(top = if (currentLocationCountry == null) 0 else getDoubleBaseSize())
                            pickerBinding.locationTitle.setVisibleOrGone(currentLocationCountry != null)
                            pickerBinding.location.apply {
                                setVisibleOrGone(currentLocationCountry != null)
                                // The click handler is set even when no country matched; the row
                                // is then hidden and the let block does nothing.
                                setClickAction { currentLocationCountry?.let { country -> onCountryPicked(country) } }
                                setText(currentLocationCountry?.name)
                            }.also {
                                // The header is attached only after the location views are
                                // configured, and it is attached again on each successful
                                // response.
                                adapter.headerView = pickerBinding.root
                            }
                            // The adapter gets the full list; later text in the search box narrows
                            // it through filter.
                            adapter.setCountries(allCountries)
                        } else {
                            // A missing body follows the same path as a server error, with a
                            // synthetic ServerException.
                            val apiException = ServerException("response data is null")
                            ApiManager.handleError(request, apiException)
                            mainBinding.emptyView.showError()
                        }
                    } else {
                        ApiManager.handleError(request, apiException)
                        mainBinding.emptyView.showError()
                    }
                }
            })
        }
    }

    private fun onCountryPicked(item: Country) {
        // All accepts any country. The other types accept only codes in smsSupportedCodes. For
        // example, a Verify pick of "FR" when the list lacks "FR" falls through to the dialogs
        // below.
        if (selectType == Type.All || smsSupportedCodes.contains(item.alpha2Code)) {
            setResult(RESULT_OK, buildResultIntent(item))
            finish()
        } else {
            // For SignUp, confirming returns the country with EXTRA_CHANGE_EMAIL_LOGIN set.
            // Dismissing the dialog leaves the list open.
            if (selectType == Type.SignUp) {
                showConfirmDialogRes(Strings.sc_dialog_title, Strings.sc_dialog_message, confirmTextRes = CommonStrings.confirmText) {
                    setResult(RESULT_OK, buildResultIntent(item).apply {
                        putExtra("EXTRA_CHANGE_EMAIL_LOGIN", true)
                    })
                    finish()
                }
            }
            // The SignUp and Verify checks are separate ifs, but at most one can match. An SMS
            // pick with an unsupported code matches neither, so nothing happens.
            if (selectType == Type.Verify) {
                // For Verify, confirming returns the country with EXTRA_NOT_NEED_VERIFY set so the
                // caller can read that flag.
                showConfirmDialogRes(Strings.sc_dialog_title, Strings.vc_dialog_message_sms_not_support, confirmTextRes = CommonStrings.confirmText) {
                    setResult(RESULT_OK, buildResultIntent(item).apply {
                        putExtra("EXTRA_NOT_NEED_VERIFY", true)
                    })
                    finish()
                }
            }
        }
    }
}
