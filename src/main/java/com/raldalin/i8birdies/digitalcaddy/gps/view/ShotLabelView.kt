/*
 * Label card for a shot on the GPS map. bind stores the shot and hides the view when there is
 * none. Otherwise it shows either the straight start-to-end distance or, when the shot has a
 * manual condition, the shot distance plus the adjusted distance taken from a ShotContext built
 * from the shot. A tap on the main button opens the editable shot detail screen only if the last
 * bind had showFlag set. A tap on the true-distance area opens TrueDistanceDialog with that same
 * context.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.geo.ShotContext
import app.geo.createFromShot
import app.geo.adjustedDistance
import geo.distanceUnitSuffix as distanceUnitLabel
import geo.distanceUnitSuffix
import app.geo.shotDistanceYards
import app.geo.yardsBetweenLocations
import com.raldalin.i8birdies.R
import app.resources.appendSizedLightText
import app.resources.appendMediumText
import res.setDebouncedClickListenerWithDelay
import app.ui.binding.ImageCardBinding4
import app.view.setGone
import app.view.setVisibleOrGone
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.TrueDistanceDialog
import com.raldalin.i8birdies.digitalcaddy.gps.ShotDetailActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import com.raldalin.i8birdies.util.StatisticsUtil

class ShotLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ImageCardBinding4.inflate(inflaterOf(), this, true)

    /**
     * Written by bind and read later by the click listener, so a tap always acts on the most
     * recently bound shot.
     */
    private var shot: Shot? = null

    /**
     * Set from showFlag on each bind; when false, taps on the button are ignored.
     */
    private var clickable: Boolean = false

    init {
        clipChildren = false
        clipToPadding = false
        binding.button.setOnClickListener {
            if (clickable) {
                StatisticsUtil.trackEditShotClick()
                shot?.let {
                    // Casts the context to BaseActivity, and the !! throws if there is no current
                    // user id.
                    ShotDetailActivity.startShotDetail(context as BaseActivity, UserManager.instance.myUserId!!, it, editable = true)
                }
            }
        }
    }

    private fun showStickPicker(shot: Shot, clubRec: ShotContext, view: View) {
        TrueDistanceDialog(context, shot.stickTypeAndNumber, clubRec).show()
    }

    fun bind(shotInfo: ShotView.ShotInfo) {
        clickable = shotInfo.showFlag
        this.shot = shotInfo.shot
        // clickable and shot are assigned before this null check, so a null shot also clears the
        // stored one and the listener does nothing.
        val shot = shotInfo.shot ?: run {
            setGone()
            return
        }
        // The true-distance block and its arrow are shown only for shots with a manual condition.
        binding.layoutTrueDistance.setVisibleOrGone(shot.manualCondition != null)
        binding.ivArrow.setVisibleOrGone(shot.manualCondition != null)

        if (shot.manualCondition == null) {
            val start = shot.startLocation
            val end = shot.endLocation
            val distance = start.yardsBetweenLocations(end, true)
            binding.button.text = SpannableStringBuilder(distance.toString())
                    .appendSizedLightText(distanceUnitSuffix, 11)
        } else {
            // The wind-offset check marks the adjusted distance as invalid, while the shot
            // distance is still shown.
            val clubRec = shot.createFromShot()
            // Int.MIN_VALUE marks a wind offset that could not be determined
            updateClubRec(clubRec, clubRec.offsetMap[ClubRecOffsetType.WIND] == Int.MIN_VALUE.toDouble())

            // The listener captures this shot and its context, and rebinding replaces it.
            binding.layoutTrueDistance.setDebouncedClickListenerWithDelay { showStickPicker(shot, clubRec, it) }
        }
    }

    /**
     * Overwrites the button text set by bind. The premium section and the non-premium message are
     * toggled as opposites. When invalid is true, the detail line shows the invalid-value string
     * instead of the adjusted distance.
     */
    fun updateClubRec(clubRec: ShotContext, invalid: Boolean) {
        val showBody = IabManager.instance.isPremium()
        binding.layoutPremium.setVisible(showBody)
        binding.tvNonPremium.setVisible(showBody.not())
        binding.button.text = SpannableStringBuilder()
                .appendMediumText(clubRec.shotDistanceYards(true).toString())
                .appendSizedLightText(distanceUnitLabel, 12)
        if (invalid) {
            binding.detailText.setText(R.string.invalid_value)
        } else {
            binding.detailText.text = SpannableStringBuilder()
                    .appendMediumText(clubRec.adjustedDistance(true, true).toString())
                    .appendSizedLightText(distanceUnitLabel, 12)
        }
    }
}
