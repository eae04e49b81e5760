/*
 * Shows a golf shot's adjusted "plays like" distance and club pick, broken down into one row per
 * ClubRecOffsetType, and lets the user open an adjuster panel for a single type. The constructor
 * inflates the rows once, and bind fills the header and every row from a ShotContext and rewires
 * the click handlers. Tapping a row's adjust button goes through showDetail to showAdjustPanel,
 * which swaps the list for the adjuster area and stores currentType and adjustView, so later bind
 * calls also refresh the open adjuster; the backToPlaysLike handler clears that state again.
 * Premium status from IabManager is read on every bind, and for free users lock images replace the
 * numbers, and tapping them opens the purchase screen and then fires cancelListener.
 */
package app.club.widget

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout

import app.geo.ShotContext
import app.geo.distanceInYards
import app.geo.formatDistanceWithUnit
import app.geo.getDistanceUnitSuffix
import app.geo.offsetFor as getOffset
import app.geo.isPrecipitation
import app.geo.isShortDistance
import app.geo.adjustedDistance as playsLikeDistance
import app.geo.recommendClubForShot as recommendedStick
import app.geo.shotDistanceYards
import com.raldalin.i8birdies.R
import app.resources.ResourceIds
import app.resources.onClick
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.resources.withImageSpan
import app.resources.withTextSizeSp
import text.setAutoSizeBounds as enableAutoSize
import app.view.dpToPxInt
import views.gone
import app.view.setInvisible
import app.view.setVisibleOrGone
import app.view.visible

import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import com.raldalin.i8birdies.scoring.playslike.LieAngel
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import com.raldalin.i8birdies.R.color as ColorRes

import app.ui.binding.InfoRowBinding
import app.ui.binding.ScrollDetailBinding

/**
 * The activity is kept as a BaseActivity because openPremiumPurchase starts the purchase screen
 * from it; attrs and defStyleAttr have defaults so the view can be built in code.
 */
class PlaysLikeDetailView(
    val activity: BaseActivity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(activity, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the scroll layout becomes this FrameLayout's only child
     * and every other view is reached through it.
     */
    private val binding = ScrollDetailBinding.inflate(inflaterFromView(), this, true)
    /**
     * Filled once in init, with one entry per enum value. A HashMap does not iterate in enum
     * order, but the rows were added to adjustList in enum order, so screen order does not depend
     * on it.
     */
    private val rowBindings = hashMapOf<ClubRecOffsetType, InfoRowBinding>()
    /**
     * Non-null only while the adjuster panel is open. showAdjustPanel sets it and the
     * backToPlaysLike handler clears it; bind uses it to decide whether to refresh the panel too.
     */
    var currentType: ClubRecOffsetType? = null
    /**
     * The adjuster placed in leftFrame for currentType, or null when that type has no adjuster.
     */
    private var adjustView: ClubBindable? = null
    /**
     * Fired by backToGps, by handleImage and after opening the purchase screen; while null, those
     * taps only do their own work.
     */
    var cancelListener: (() -> Unit)? = null

    init {
        // One row per offset type, stacked with a small gap between rows
        ClubRecOffsetType.values().forEachIndexed { i, item ->
            val binding = InfoRowBinding.inflate(inflaterFromView())
            // Each row has a fixed height of 70, and every row after the first (i > 0) gets a top
            // margin of 5, so the first row sits flush with the list top.
            val layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                70.dpToPxInt()
            )
            if (i > 0) {
                layoutParams.setMargins(0, 5.dpToPxInt(), 0, 0)
            }
            rowBindings[item] = binding
            this.binding.adjustList.addView(binding.root, layoutParams)
        }

        binding.backToGps.setOnClickListener {
            cancelListener?.invoke()
        }
        binding.premiumIcon.setVisibleOrGone(false)
        binding.backToPlaysLike.gone()
        // The button colours follow the premium status at construction time only; bind does not
        // repaint them.
        if (IabManager.instance.isPremium()) {
            binding.goPremium.gone()
            binding.backToGps.setBackgroundResource(ColorRes.light)
            binding.backToGps.setTextColorRes(ColorRes.dark)
            binding.backToPlaysLike.setBackgroundResource(ColorRes.dark)
            binding.backToPlaysLike.setTextColorRes(ColorRes.light)
        } else {
            binding.goPremium.visible()
            binding.backToGps.setBackgroundResource(ColorRes.backToGpsFree)
            binding.backToGps.setTextColorRes(ColorRes.light)
            binding.backToPlaysLike.setBackgroundResource(ColorRes.backToPlaysLikeFree)
            binding.backToPlaysLike.setTextColorRes(ColorRes.light)
        }
        binding.goPremium.setVisibleOrGone(!IabManager.instance.isPremium())
        binding.handleImage.onClick { cancelListener?.invoke() }
    }

    /**
     * Opens the wind panel without data; the adjuster is filled on the next bind, because
     * currentType is WIND by then.
     */
    fun showWindAdjuster() {
        showAdjustPanel(ClubRecOffsetType.WIND)
    }

    /**
     * Safe to call repeatedly: every listener here is set with setOnClickListener, so each call
     * replaces the previous handlers and does not add to them.
     */
    fun bind(
        courseName: String?,
        geoPoint: GeoPoint?,
        clubRec: ShotContext
    ) {
        // The subtitle shows the raw shot distance, while playsLikeValue below shows the adjusted
        // one.
        binding.subtitleView.text = clubRec.shotDistanceYards(true).formatDistanceWithUnit(28, 14)
        val deltaYards = clubRec.playsLikeDistance()
        if (IabManager.instance.isPremium()) {
            val sizeInSp = 60
            // An adjusted distance of Int.MIN_VALUE is treated as "none" and shown as a large
            // dash.
            binding.playsLikeValue.text = if (deltaYards == Int.MIN_VALUE) {
                "-".withTextSizeSp(sizeInSp)
            } else {
                deltaYards.formatDistanceWithUnit(sizeInSp, 14)
            }
        } else {
            // For free users the number becomes a lock image followed by the unit suffix, and a
            // tap opens the purchase screen.
            binding.playsLikeValue.setPadding(0, 20.dpToPxInt(), 0, 0)
            binding.playsLikeValue.text = SpannableStringBuilder()
                .append(" ".withImageSpan(R.drawable.app_locked_icon_large))
                .append(getDistanceUnitSuffix().withTextSizeSp(14))
            binding.playsLikeValue.setOnClickListener { openPremiumPurchase() }
        }
        if (IabManager.instance.isPremium()) {
            binding.clubRecommendationValue.text = clubRec.recommendedStick()?.formatStick()
                ?: "-".withTextSizeSp(28)
        } else {
            binding.clubRecommendationValue.setPadding(0, 10.dpToPxInt(), 0, 0)
            binding.clubRecommendationValue.text = SpannableStringBuilder()
                .append(" ".withImageSpan(R.drawable.app_locked_icon))
            binding.clubRecommendationValue.setOnClickListener { openPremiumPurchase() }
        }
        // Both header values turn to the highlight colour as soon as any offset type has a user
        // adjustment.
        if (ClubRecStore.isAnyAdjusted(clubRec)) {
            binding.clubRecommendationValue.setTextColorRes(ColorRes.highlight)
            binding.playsLikeValue.setTextColorRes(ColorRes.highlight)
        } else {
            binding.clubRecommendationValue.setTextColorRes(ColorRes.muted)
            binding.playsLikeValue.setTextColorRes(ColorRes.dark)
        }
        binding.goPremium.setOnClickListener { openPremiumPurchase() }
        // Refreshes the open panel, if there is one, with this call's data, so it stays in step
        // with the rows.
        currentType?.let { type ->
            bindCurrentValue(type, clubRec)
            adjustView?.bind(courseName, clubRec, geoPoint)
        }
        // Computed once per bind. A short trip shows every row's value and hides every adjust
        // button.
        val isShortTrip = clubRec.startPoint.distanceInYards(clubRec.endPoint).isShortDistance()
        rowBindings.forEach { entry ->
            val row = entry.value
            // The listener captures this call's arguments, so a panel opened later uses the data
            // from the most recent bind.
            row.adjust.setOnClickListener { showDetail(entry.key, courseName, geoPoint, clubRec) }
            // The RAIN_SNOW row appears only when the weather condition is precipitation; every
            // other row is always shown.
            row.root.setVisibleOrGone(
                entry.key != ClubRecOffsetType.RAIN_SNOW
                        || clubRec.weatherCondition.isPrecipitation()
            )

            // Rows without a stored offset show a tip in place of the value
            val hasAdjustment = clubRec.offsetMap[entry.key] != Int.MIN_VALUE.toDouble()
                    || isShortTrip
                    || ClubRecStore.isAdjusted(entry.key, clubRec)
            // For example, if offsetMap[WIND] is -2147483648.0, the trip is not short and wind is
            // not adjusted, the row shows a tip. A key absent from offsetMap gives null, which
            // also counts as having a value.
            row.title.setVisibleOrGone(hasAdjustment)
            row.value.setVisibleOrGone(hasAdjustment)
            row.change.setVisibleOrGone(hasAdjustment)
            row.image.setVisibleOrGone(hasAdjustment)
            row.tipTitle.setVisibleOrGone(!hasAdjustment)
            row.tipContent.setVisibleOrGone(!hasAdjustment)
            // RAIN_SNOW has no adjuster in showAdjustPanel, so its button is never shown; it uses
            // setInvisible on first shots and gone otherwise.
            if (entry.key == ClubRecOffsetType.RAIN_SNOW) {
                if (clubRec.isFirstShot && !isShortTrip) {
                    row.adjust.setInvisible()
                } else {
                    row.adjust.gone()
                }
            } else {
                // Other types show the adjust button only on the first shot of a hole that is not
                // a short trip.
                row.adjust.setVisibleOrGone(clubRec.isFirstShot && !isShortTrip)
            }

            if (hasAdjustment) {
                row.adjust.setTextColorRes(ColorRes.light)
                row.adjust.setBackgroundResource(ColorRes.adjustButton)
                // Sets auto-size bounds of 7 to 20 and then a start size: 16 for a non-FLAT lie
                // angle and 20 for every other case.
                row.value.enableAutoSize(7, 20)
                if (entry.key == ClubRecOffsetType.LIE_ANGLE && ClubRecStore.lieAngle(clubRec.isFirstShot) != LieAngel.FLAT) {
                    row.value.setTextSizeSp(16)
                } else {
                    row.value.setTextSizeSp(20)
                }
                val delta = clubRec.getOffset(entry.key)
                row.title.setText(entry.key.resId)
                row.value.text = clubRec.describeOffset(entry.key)
                if (entry.key == ClubRecOffsetType.WIND) {
                    val degree = ClubRecStore.windDirection(clubRec)
                    if (degree != null) {
                        row.image.visible()
                        // The arrow is turned 180 degrees from the stored direction; for example,
                        // 90 becomes 270.
                        row.image.rotation = degree.toFloat() + 180f
                        if (ClubRecStore.isAdjusted(entry.key, clubRec)) {
                            row.image.setImageResource(R.drawable.ic_club_rec_adjusted_arrow)
                        } else {
                            row.image.setImageResource(R.drawable.ic_club_rec_arrow)
                        }
                    } else {
                        row.image.gone()
                    }
                } else {
                    row.image.gone()
                }
                if (ClubRecStore.isAdjusted(entry.key, clubRec)) {
                    row.value.setTextColorRes(ColorRes.highlight)
                    row.change.setTextColorRes(ColorRes.highlight)
                } else {
                    row.value.setTextColorRes(ColorRes.dark)
                    row.change.setTextColorRes(ColorRes.dark)
                }
                if (IabManager.instance.isPremium()) {
                    // A delta of 7 shows "+7", a delta of -4 shows "-4" (the minus comes from the
                    // number itself) and 0 shows "0"; each is followed by the unit suffix.
                    row.change.text = if (delta == Int.MIN_VALUE) {
                        SpannableStringBuilder("-")
                            .append(getDistanceUnitSuffix().withTextSizeSp(14))
                    } else {
                        val sign = if (delta > 0) "+" else ""
                        SpannableStringBuilder("$sign$delta".withTextSizeSp(28))
                            .append(getDistanceUnitSuffix().withTextSizeSp(14))
                    }
                } else {
                    // The free-user version uses the same lock pattern as the header, with a space
                    // before the unit.
                    row.change.text = SpannableStringBuilder()
                        .append(" ".withImageSpan(R.drawable.app_locked_icon))
                        .append((" " + getDistanceUnitSuffix()).withTextSizeSp(14))
                    row.change.setOnClickListener { openPremiumPurchase() }
                }
            } else {
                row.adjust.setTextColorRes(ColorRes.dark)
                row.adjust.setBackgroundResource(ColorRes.light)
                // Line breaks in the type title are turned into spaces before it is put into the
                // tip title and content formats.
                val formatTitle = AppUtil.getString(entry.key.resId).replace("\n", " ")
                row.tipTitle.text =
                    AppUtil.getFormattedString(ResourceIds.tipTitleFormat, formatTitle)
                row.tipContent.text = AppUtil.getFormattedString(ResourceIds.tipContentFormat, formatTitle)
                // The tip text colour depends only on whether this is the first shot.
                if (clubRec.isFirstShot) {
                    row.tipContent.setTextColorRes(ColorRes.light)
                } else {
                    row.tipContent.setTextColorRes(ColorRes.muted)
                }
            }
        }
        // The event is logged before the state is cleared, since it reads currentType and the
        // adjusted flag for that type. The handler then drops the adjuster, clears currentType so
        // later binds skip the panel, and shows the list again.
        binding.backToPlaysLike.setOnClickListener {
            currentType?.let {
                StatisticsUtil.logEvent2("edit_plays_like_detail", Bundle().apply {
                    putString("destination", it.analyticsEventParam)
                    putString("has_edited", ClubRecStore.isAdjusted(it, clubRec).toString())
                })
            }
            binding.leftFrame.removeAllViews()
            adjustView = null
            currentType = null
            binding.adjustList.visible()
            binding.adjustArea.gone()
            binding.backToPlaysLike.gone()
        }
    }

    /**
     * showAdjustPanel must run first so that adjustView exists. The bind is posted so it runs
     * after the new view has been added to leftFrame; if the panel is closed before then,
     * adjustView is null and the call is skipped.
     */
    private fun showDetail(
        type: ClubRecOffsetType,
        courseName: String?,
        geoPoint: GeoPoint?,
        clubRec: ShotContext
    ) {
        showAdjustPanel(type)
        post { adjustView?.bind(courseName, clubRec, geoPoint) }
        bindCurrentValue(type, clubRec)
        StatisticsUtil.logEvent2("open_plays_like_detail", Bundle().apply {
            putString("destination", type.analyticsEventParam)
        })
    }

    /**
     * Fills the badge area above the adjuster with the same value, arrow and delta logic used for
     * that type's row in bind.
     */
    private fun bindCurrentValue(
        type: ClubRecOffsetType,
        clubRec: ShotContext
    ) {
        if (ClubRecStore.isAdjusted(type, clubRec)) {
            binding.label3.setText(ResourceIds.adjustedValue)
            binding.badgeFrame.setBackgroundResource(ColorRes.highlight)
            binding.currentValue.setTextColorRes(ColorRes.highlight)
            binding.currentChange.setTextColorRes(ColorRes.highlight)
        } else {
            binding.label3.setText(ResourceIds.currentValue)
            binding.badgeFrame.setBackgroundResource(ColorRes.light)
            binding.currentValue.setTextColorRes(ColorRes.dark)
            binding.currentChange.setTextColorRes(ColorRes.dark)
        }
        val delta = clubRec.getOffset(type)
        binding.currentValue.text = clubRec.describeOffset(type)
        if (type == ClubRecOffsetType.WIND) {
            val degree = ClubRecStore.windDirection(clubRec)
            if (degree != null) {
                binding.currentImage.visible()
                if (ClubRecStore.isAdjusted(type, clubRec)) {
                    binding.currentImage.setImageResource(R.drawable.ic_club_rec_adjusted_arrow)
                } else {
                    binding.currentImage.setImageResource(R.drawable.ic_club_rec_arrow)
                }
                binding.currentImage.rotation = degree.toFloat() + 180f
            } else {
                binding.currentImage.gone()
            }
        } else {
            binding.currentImage.gone()
        }
        if (IabManager.instance.isPremium()) {
            // Unlike the row, the dash here has no unit suffix; a non-zero delta follows the same
            // sign rule, at size 24.
            binding.currentChange.text = if (delta == Int.MIN_VALUE) {
                "-"
            } else {
                val sign = if (delta > 0) "+" else ""
                SpannableStringBuilder("$sign$delta".withTextSizeSp(24))
                    .append(getDistanceUnitSuffix().withTextSizeSp(14))
            }
        } else {
            binding.currentChange.text = SpannableStringBuilder()
                .append(" ".withImageSpan(R.drawable.app_locked_icon))
                .append(getDistanceUnitSuffix().withTextSizeSp(14))
            binding.currentChange.setOnClickListener { openPremiumPurchase() }
        }
    }

    /**
     * Hides the list and shows the panel; the reset button is hidden only for ALTITUDE.
     */
    private fun showAdjustPanel(type: ClubRecOffsetType) {
        binding.adjustList.gone()
        binding.adjustArea.visible()
        binding.backToPlaysLike.visible()
        binding.reset.setVisibleOrGone(type != ClubRecOffsetType.ALTITUDE)
        binding.leftFrame.removeAllViews()
        binding.captionText.setText(type.captionText)
        // Reset only clears the stored offset and logs the event; the values on screen change only
        // on the next bind.
        binding.reset.setOnClickListener {
            ClubRecStore.reset(type)
            StatisticsUtil.logEvent2("reset_plays_like_detail", Bundle().apply {
                putString("destination", type.analyticsEventParam)
            })
        }
        // Set before the adjuster is built, so a bind that runs while the panel is open picks up
        // this type.
        currentType = type
        // Each offset type has its own adjuster view; the rest have none
        val view = when (type) {
            ClubRecOffsetType.WIND -> WindSliderView(context)
            ClubRecOffsetType.ELEVATION -> ElevationSliderView(context)
            ClubRecOffsetType.TEMPERATURE -> TemperatureSlider(context)
            ClubRecOffsetType.ALTITUDE -> DistanceSliderView(context)
            ClubRecOffsetType.LIE_ANGLE -> LieAngleListView(context)
            else -> null
        }
        // Every view created in the when above must implement ClubBindable, or this cast throws.
        adjustView = if (view != null) {
            binding.leftFrame.addView(view, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            view as ClubBindable
        } else {
            null
        }
    }

    /**
     * Calls cancelListener after starting the purchase screen, so the owner can dismiss this
     * panel.
     */
    private fun openPremiumPurchase() {
        BuyPremiumActivity.start(activity)
        cancelListener?.invoke()
    }
}
