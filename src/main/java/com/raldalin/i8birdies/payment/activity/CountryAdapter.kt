/*
 * Lists countries as rows showing a flag emoji with the dial code and the country name, and
 * narrows them by a case-insensitive substring of the name. setCountries keeps the full list and
 * shows it. filter stores the keyword and passes either that full list or a filtered copy to
 * setItems. onBindItemAt reads the stored keyword to choose between a bold name and a highlighted
 * one, so filter must set the keyword before rebinding happens.
 */
package com.raldalin.i8birdies.payment.activity

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.course.Country
import com.raldalin.i8birdies.util.SpanStyler
import app.ui.binding.SummaryRowBinding
import app.view.visibleOrGone as visible
import app.golf.localization.LocaleUtils

class CountryAdapter(context: Context) : BindingAdapter<Country>(context) {

    /**
     * Full unfiltered list; every filter call derives from this, so a filter call before
     * setCountries passes null to setItems.
     */
    private var countries: List<Country>? = null
    private var keyword: String? = null

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        SummaryRowBinding.inflate(inflater, parent, false)

    override fun onBindItemAt(viewBinding: ViewBinding, item: Country, position: Int) {
        (viewBinding as? SummaryRowBinding)?.let { binding ->
            binding.valueText.text =
                LocaleUtils.countryFlagEmoji(item.alpha2Code) + "  +" + item.dialCode
            binding.titleText.text = item.name
            // The divider is shown only from the third row on, that is at position 2 and above.
            binding.line.visible = position > 1
            // True only when the keyword is non-null and non-empty; null and "" both fall through
            // to the bold branch.
            if (keyword?.isEmpty() == false) {
                binding.titleText.setTypeface(null, Typeface.NORMAL)
                binding.titleText.text =
                    SpanStyler.highlightTerms(listOf(keyword), item.name)
            } else {
                binding.titleText.setTypeface(null, Typeface.BOLD)
                binding.titleText.text = item.name
            }
        }
    }

    fun filter(key: String?) {
        keyword = key
        if (key.isNullOrEmpty()) {
            setItems(countries)
        } else {
            // Case-insensitive match anywhere in the name, e.g. key "an" keeps both "Japan" and
            // "Canada".
            setItems(countries?.filter { it.name.contains(key, ignoreCase = true) })
        }
    }

    fun setCountries(list: List<Country>?) {
        countries = list
        setItems(list)
    }
}
