/*
 * Shows a bottom sheet that explains one club's shot distance: the raw yardage, the adjusted
 * yardage, and one card for each offset type with its change. Premium status from IabManager
 * decides whether adjusted numbers are shown or replaced by lock icons that close the sheet and
 * open the premium tip card. A wind offset equal to Int.MIN_VALUE is read as missing data, which
 * swaps the footer and the wind card for no-data texts. Opening the sheet logs one statistics
 * event recording whether wind data was present.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.CaptionCardBinding
import app.ui.binding.DetailRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.getStickName2
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import com.raldalin.i8birdies.util.StatisticsUtil
import app.geo.ShotContext
import app.geo.adjustedDistance
import app.geo.bearingOfShot
import geo.distanceUnitSuffix
import app.geo.isPrecipitation
import app.geo.offsetFor
import app.geo.shotDistanceYards
import app.geo.windDegree
import app.lifecycle.ActivityTracker.getCurrentActivity as currentActivity
import app.club.widget.OffsetTypeText
import app.club.widget.describeOffset
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.appendSizedLightText
import app.resources.appendSizedResource
import resources.appendTextResource
import app.resources.applyTextSize
import app.resources.setClickAction
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.drawable as BackgroundIds
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

/**
 * stick only supplies the name shown in detailText; every number comes from clubRec.
 */
class TrueDistanceDialog(
    context: Context,
    stick: Stick.StickTypeAndNumber,
    clubRec: ShotContext
) : BottomSheetDialog(context, ThemeIds.themeBottomSheetNoKeyboard) {

    private val binding = DetailRowBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        binding.premiumIcon.setVisibleOrGone(false)
        binding.handleImage.setClickAction { dismiss() }

        // The raw distance is drawn at size 28, followed by the unit suffix at size 14.
        binding.valueText.text = SpannableStringBuilder()
            .appendSizedLightText(clubRec.shotDistanceYards(true).toString(), 28)
            .appendSizedLightText(distanceUnitSuffix, 14)

        // Int.MIN_VALUE marks a missing wind value
        val hasNoWind =
            clubRec.offsetMap[ClubRecOffsetType.WIND] == Int.MIN_VALUE.toDouble()

        // Premium users see the adjusted distance at size 60, or a no-wind message when wind data
        // is missing; other users see a lock icon that leads to the tip card.
        if (IabManager.instance.isPremium) {
            if (hasNoWind)
                binding.footerText.text = SpannableStringBuilder()
                    .appendSizedResource(ResourceIds4.no_wind_data, 32)
            else {
                binding.footerText.text = SpannableStringBuilder()
                    .appendSizedLightText(clubRec.adjustedDistance(true, true).toString(), 60)
                    .appendSizedLightText(distanceUnitSuffix, 14)
            }
        }
        else {
            binding.footerText.text = SpannableStringBuilder()
                .appendTextResource(ResourceIds.locked_distance_icon)
                .appendSizedLightText(distanceUnitSuffix, 14)
            binding.footerText.setOnClickListener { dismissAndOpenTipCard() }
        }

        // With wind data present, the invalid-tips view keeps its layout visibility.
        if (hasNoWind)
            binding.invalidTips.setVisible()

        binding.detailText.text = stick.getStickName2()
        // For non-premium users the got-it button becomes an unlock button with the premium
        // background.
        if (IabManager.instance.isPremium) {
            binding.gotIt.setClickAction { dismiss() }
        } else {
            binding.gotIt.setBackgroundResource(BackgroundIds.premium_button)
            binding.gotIt.setText(ResourceIds4.unlock_premium)
            binding.gotIt.setClickAction { dismissAndOpenTipCard() }
        }

        // LIE_ANGLE never gets a card, and RAIN_SNOW gets one only in precipitation. Here i is the
        // position in ClubRecOffsetType.entries, skipped types included, so the 5 dp top margin
        // follows entry order, not the number of cards already added.
        ClubRecOffsetType.entries.forEachIndexed { i, type ->
            if (type == ClubRecOffsetType.LIE_ANGLE ||
                (type == ClubRecOffsetType.RAIN_SNOW && !clubRec.weatherCondition.isPrecipitation())
            )
                return@forEachIndexed

            // Each card spans the row width and is 70 dp tall.
            val b = CaptionCardBinding.inflate(layoutInflater)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 70.dpToPxInt())
            if (i > 0)
                lp.setMargins(0, 5.dpToPxInt(), 0, 0)
            binding.rowLayout.addView(b.root, lp)

            b.value.applyTextSize(20)
            b.title.text = OffsetTypeText.title(type)
            b.value.text = clubRec.describeOffset(type)

            if (type == ClubRecOffsetType.WIND) {
                // With missing wind, the card hides its title, value and arrow, shows tip text
                // instead, and returns before the change text below is set.
                if (clubRec.offsetMap[ClubRecOffsetType.WIND] == Int.MIN_VALUE.toDouble()) {
                    b.title.setGone()
                    b.value.setGone()
                    b.image.setGone()
                    b.tipContent.setVisible()
                    b.tipContent.setText(ResourceIds4.wind_unavailable_tip)
                    b.change.applyTextSize(20)
                    b.change.setText(ResourceIds4.no_wind_data)
                    return@forEachIndexed
                }
                // A manually edited wind direction takes priority over the computed windDegree;
                // when neither exists, the arrow is hidden.
                val windDegree = clubRec.manualEditParams.windDegree?.toInt() ?: clubRec.windDegree()
                val relativeDegree =
                    if (windDegree != null)
                        windDegree - clubRec.bearingOfShot()
                    else
                        null
                // The arrow's rotation is wind minus shot bearing plus 180, e.g. wind 90 with
                // bearing 30 gives 60, drawn at 240 degrees.
                if (relativeDegree != null) {
                    b.image.setVisible()
                    b.image.rotation = relativeDegree.toFloat() + 180
                    b.image.setImageResource(ResourceIds.arrow_direction)
                } else {
                    b.image.setGone()
                }
            } else {
                b.image.setGone()
            }
            if (IabManager.instance.isPremium) {
                // Int.MIN_VALUE from offsetFor shows as a dash; a positive offset gets a plus
                // sign, so 5 shows as +5, while -3 and 0 show unchanged.
                val offset = clubRec.offsetFor(type)
                b.change.text = if (offset == Int.MIN_VALUE)
                    "-"
                else {
                    val sign = if (offset > 0) "+" else ""
                    SpannableStringBuilder()
                        .appendSizedLightText(sign + offset.toString(), 28)
                        .appendSizedLightText(distanceUnitSuffix, 14)
                }
            } else {
                // Non-premium cards show a lock icon in place of the change, and tapping it opens
                // the tip card.
                b.change.text = SpannableStringBuilder()
                    .appendTextResource(ResourceIds.locked_offset_icon)
                    .appendSizedLightText(distanceUnitSuffix, 14)
                b.change.setOnClickListener { dismissAndOpenTipCard() }
            }
        }

        // statistics
        val b = Bundle()
        b.putBoolean("is_data_available", !hasNoWind)
        StatisticsUtil.logEvent2("view_true_distance_in_gps", b)
    }

    /**
     * Dismisses first, then launches the tip card only when the current activity is a
     * BaseActivity; otherwise the sheet simply closes.
     */
    private fun dismissAndOpenTipCard() {
        dismiss()
        (currentActivity() as? BaseActivity)?.let {
            TipCardActivity.launchFromPremiumSource(
                StatisticsUtil.PremiumSource.True_Distance_GPS_Page,
                it,
                TipCardManager.Type.TRUE_DISTANCE
            )
        }
    }
}

/** The text view form of applyTextSize: the whole text in the given dp size. */
private fun TextView.applyTextSize(textSizeDp: Int) = setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp.toFloat())
