/*
 * Shows a club's name, its address with an optional distance, and the first weather forecast in a
 * card inflated from WeatherCardBinding. Tapping the address opens navigation to the club, and
 * tapping the weather opens a weather map for premium users or the purchase screen for everyone
 * else. initView must run before bindData, because bindData writes into the binding. The click
 * handlers read `data` and `tActivity` from the base view, not the argument passed to bindData.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.common.base.Strings
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.clubprofile.ClubProfileView
import com.raldalin.i8birdies.digitalcaddy.gps.WeatherMapActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.WeatherCardBinding
import app.view.ellipsizeTextLines
import views.gone
import app.view.visible
import app.golf.localization.AppLocale
import app.golf.localization.clubLocalizedName
import com.raldalin.i8birdies.R

class ClubProfileSummaryInfoView(context: Context, attrs: AttributeSet?) :
    ClubProfileView(context, attrs) {

    /**
     * Assigned in initView, so reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: WeatherCardBinding

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Passing true attaches the card's root as a child of this view.
        binding = WeatherCardBinding.inflate(inflaterOf(), this, true)
        background = null
        orientation = LinearLayout.VERTICAL
    }

    override fun bindData(data: ClubProfileData?) {

        // Prefer the name from the response, then the brief, then the full club
        binding.subtitleText.text =
                data?.responseData?.clubBrief?.clubLocalizedName
                ?: (data?.clubBrief ?: data?.club)?.clubLocalizedName

        // Address and weather change only when responseData is present; otherwise they keep their
        // earlier text and visibility.
        data?.responseData?.apply {

            val builder = StringBuilder()

            // Both a null and an empty address fall back to the address_unknown string.
            val address = clubBrief?.getCompleteAddress(AppLocale.getLocale())
            if (Strings.isNullOrEmpty(address)) {
                builder.append(AppUtil.getString(R.string.address_unknown))
            } else {
                builder.append(address)
            }

            // Distance comes from data.clubBrief, not from the response's brief, so "1 Main St"
            // with "5 km" shows as "1 Main St (5 km)".
            data.clubBrief?.getDistanceText()?.apply {
                if (isNotEmpty()) {
                    builder.append(" ($this)")
                    // Runs before the text is assigned below, and receives the same bracketed
                    // distance that was appended.
                    binding.address.ellipsizeTextLines(2, "(${this})")
                }
            }

            binding.address.text = builder.toString()
            binding.address.setOnClickListener { openDirections() }

            // Only the first forecast is shown, and a null or empty list hides the weather view.
            val forecast = weatherForecast?.getOrNull(0)
            if (forecast != null) {
                binding.weatherView.showForecast(forecast)
                binding.weatherView.visible()
            } else {
                binding.weatherView.gone()
            }
        }

        // Set even when responseData is null, so the weather view is always tappable.
        binding.weatherView.setOnClickListener { openWeatherMap() }
    }

    private fun openDirections() {
        tActivity?.apply {
            // Does nothing unless both the activity and a geo point exist, so the click is tracked
            // only when navigation starts.
            data?.clubBrief?.geoPoint?.let {
                data?.clubBrief?.geoPoint.openNavigation(this)
                StatisticsUtil.trackCourseProfileMoreClick("Directions", data?.getClubIdString())
            }
        }
    }

    private fun openWeatherMap() {

        if (IabManager.instance.isPremium) {
            // For a premium user with a null clubId, the tap returns without opening anything.
            val clubId = data?.clubId ?: return
            WeatherMapActivity.launch(tActivity, clubId)
        } else {
            // The LiveWeather source is recorded before the purchase screen opens.
            StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.LiveWeather)
            BuyPremiumActivity.openPurchaseScreen(tActivity)
        }
    }
}
