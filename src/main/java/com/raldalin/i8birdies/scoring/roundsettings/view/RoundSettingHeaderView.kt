package com.raldalin.i8birdies.scoring.roundsettings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.selvoza.framework.childViews
import com.selvoza.framework.layoutInflater
import app.view.setVisible
import com.selvoza.framework.view.RoundCardHost
import com.selvoza.framework.view.ViewHelper
import com.selvoza.framework.view.ViewHelpers
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.ViewUtils
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import databinding.RoundSettingHeaderBinding
import geo.DistanceFormatter
import com.raldalin.i8birdies.R.color as ThemeColors

class RoundSettingHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle), RoundCardHost {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout as soon as it is constructed.
     */
    val binding = RoundSettingHeaderBinding.inflate(layoutInflater, this, true)

    fun bind(club: Club2, courseId: CourseId, extraData: RoundSettingsV2Activity.ExtraData) {
        binding.clubNameTv.text = club.name
        binding.courseNameTv.text = club.getCourse(courseId)?.name
        val clubLocation = club.geoPoint
        val myLocation = LocationService.lastPoint()
        // The distance needs both points present and available; otherwise it is set to an empty
        // string, so a rebind never keeps an earlier value.
        val distance = if (clubLocation != null && clubLocation.isAvailable && myLocation != null && myLocation.isAvailable)
            DistanceFormatter.format(myLocation, clubLocation)
        else
            ""
        binding.distanceTv.text = distance

        // club info can only be changed while creating a round
        val enable = extraData.type == RoundSettingsV2Activity.Type.CREATE_ROUND
        // The TextView children, the change-course link, the click state and the background all
        // follow this one flag.
        binding.clubLayout.childViews().filterIsInstance(TextView::class.java).forEach { view ->
            ViewUtils.setTextColor(view, if (enable) ThemeColors.ENABLED_TEXT else ThemeColors.DISABLED_TEXT)
        }
        binding.changeCourseTv.setVisible(enable)
        binding.clubLayout.isEnabled = enable
        binding.clubLayout.setBackgroundResource(if (enable) R.drawable.CLUB_BG_ENABLED else ThemeColors.DISABLED_BG)
    }

    override val iViewHelper: ViewHelper?
        get() = ViewHelpers.create(this)

    override val view get() = this
}
