/*
 * Fills a detail row for one recorded shot: club and course names, hole, club used, shot distance,
 * a map image and, for premium users, weather and wind. initView inflates the binding and styles
 * the text views; because the binding is lateinit, it must run before bindShot or setMapImage.
 * bindShot reads the shot, looks up club data and writes every field. Distances and wind speeds
 * follow the user's distance-unit setting, with meters pairing with kph and yards with mph. The
 * wind badge is rotated against the bearing passed to bindShot so the arrow lines up with the map.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import app.elevation.DigitalCaddyHelper
import com.raldalin.i8birdies.util.yardsToMeters
import app.view.findActivity
import localization.getClubLocalizedName
import app.math.MathUtils.roundToInt
import com.raldalin.i8birdies.R
import app.resources.applySizedSpan
import app.ui.binding.DetailRowBinding3
import course.CourseHandicapUtil
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.user.Setting
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.manager.formatStickName
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.UnitConversions
import com.raldalin.i8birdies.view.BaseLinearLayout
import java.util.Locale

class ShotInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : BaseLinearLayout(context, attrs, defStyleAttr){
    val activity = context.findActivity() as BaseActivity?
    private lateinit var binding: DetailRowBinding3
    /**
     * Shown in place of a missing shot distance or wind speed.
     */
    val EMPTY_VALUE = "-"

    /**
     * Input is in yards, and zero or negative means "no distance", which yields the dash.
     * Otherwise the value is converted to meters only when the setting is METERS, turned into an
     * integer by UnitConversions.ceilToInt, and followed by a unit label in a smaller span of size
     * 11.
     */
    private fun formatDistance(distance: Float): SpannableStringBuilder {
        return if (distance <= 0)
            SpannableStringBuilder(EMPTY_VALUE)
        else if (SettingManager.getInstance().distanceUnit === Setting.DistanceUnit.METERS) {
            SpannableStringBuilder(UnitConversions.ceilToInt(yardsToMeters(distance)).toString()).
                append(AppUtil.getString(R.string.unit_meters).applySizedSpan(11))
        } else {
            SpannableStringBuilder(UnitConversions.ceilToInt(distance).toString()).
                append(AppUtil.getString(R.string.unit_yards).applySizedSpan(11))
        }

    }

    /**
     * Inflates the row layout attached to this view, then applies the typeface style to each label
     * and value text view.
     */
    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = DetailRowBinding3.inflate(inflaterOf(),this, true)
        binding.tvClubName.applyTypefaceStyle()
        binding.tvCourseName.applyTypefaceStyle()
        binding.tvWind.applyTypefaceStyle()
        binding.tvWindVelocity.applyTypefaceStyle()
        binding.tvHole.applyTypefaceStyle()
        binding.tvHoleValue.applyTypefaceStyle()
        binding.tvClub.applyTypefaceStyle()
        binding.tvClubValue.applyTypefaceStyle()
        binding.tvShot.applyTypefaceStyle()
        binding.tvShotValue.applyTypefaceStyle()
    }
    fun bindShot(shot: Shot, bearing: Float){
        val detail = shot.detail
        val club = AppUtil.getClubBrief(shot.clubId)
        val clubName = club?.getClubLocalizedName() ?: ""
        // An unknown club gives an empty course name, so both name lines end up blank.
        val courseName = if (club == null) "" else  CourseHandicapUtil.getJoinedCourseName(club, club.getCourse(shot.courseId))

        // When the joined course name already contains the club name, it is shown alone on the top
        // line and the second line is cleared; otherwise the two names get separate lines. An
        // empty club name is contained in any string, so it always takes the first branch.
        binding.tvClubName.text = if (courseName.contains(clubName)) courseName else clubName
        binding.tvCourseName.text = if (!courseName.contains(clubName)) courseName else ""
        binding.tvHoleValue.text = shot.holeNumber.toString()
        binding.tvClubValue.text = formatStickName(detail)
        // A shot with no end location passes -1, so formatDistance shows the dash rather than a
        // stale distance.
        binding.tvShotValue.text = formatDistance(if (shot.endLocation == null) -1f else shot.distance)
        val weatherCondition = shot.weatherCondition
        // The weather block appears only when the shot has a condition and the user is premium; in
        // every other case it is hidden below.
        if (weatherCondition != null && IabManager.instance.isPremium()) {
            binding.layoutWeather.setVisible(true)
            val weatherDrawableId = DigitalCaddyHelper.getWeatherDrawableId(weatherCondition.isNight, weatherCondition.weather)
            // A drawable id of zero or less means no matching icon, so the background is cleared.
            binding.icon.background = if (weatherDrawableId > 0) resources.getDrawable(weatherDrawableId) else null
            // When no wind speed is available, the dash is shown, but the unit label is still
            // appended.
            val showWind = DigitalCaddyHelper.hasWindSpeed(weatherCondition.wind)
            binding.tvWindVelocity.text = if (SettingManager.getInstance().distanceUnit === Setting.DistanceUnit.METERS) {
                SpannableStringBuilder(if (showWind) roundToInt(weatherCondition.wind.speedInKPH).toString() else EMPTY_VALUE)
                    .append(" ")
                    .append(AppUtil.getString(R.string.unit_kph).uppercase(Locale.ROOT).applySizedSpan(11))
            } else {
                SpannableStringBuilder(if (showWind) roundToInt(weatherCondition.wind.speedInMPH).toString() else EMPTY_VALUE)
                    .append(" ")
                    .append(AppUtil.getString(R.string.unit_mph).uppercase(Locale.ROOT).applySizedSpan(11))
            }
            // A degree below -499 means the wind direction is unknown
            if (weatherCondition.wind.degree < -499) {
                binding.badge.background = null
            } else {
                binding.badge.setBackgroundResource(R.drawable.ic_wind_direction)
                // The angle is wind degree minus map bearing plus a half turn; for example, wind
                // 90 and bearing 30 give 240 degrees.
                binding.badge.rotation = weatherCondition.wind.degree.toFloat() - bearing + 180
            }
        } else {
            binding.layoutWeather.setVisible(false)
        }
    }

    /**
     * Touches the lateinit binding, so initView must already have run.
     */
    fun setMapImage(bitmap: Bitmap){
        binding.avatar.setImageBitmap(bitmap)
    }

}
