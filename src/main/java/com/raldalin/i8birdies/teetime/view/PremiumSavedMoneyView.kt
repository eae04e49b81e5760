/*
 * Shows a "Save" banner with an amount and a footnote that breaks the savings into parts. Clicking
 * anywhere on it records TeeTime as the premium source and then opens BuyPremiumActivity.
 * setRateInfo stores the club, course, rate, time, screen and player count in fields. The show
 * methods only write text and visibility to the binding, so callers pick the variant that matches
 * the savings they have. Every method that touches binding needs initialize to have run first.
 */
package com.raldalin.i8birdies.teetime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.selvoza.framework.FrameworkViewUtil
import com.selvoza.framework.view.IViewHelper
import com.selvoza.framework.view.ViewHelperFactory
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.misc.DateTime
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.BaseView
import app.ui.binding.PremiumSavedMoneyBinding
class PremiumSavedMoneyView : BaseView {

    private lateinit var binding: PremiumSavedMoneyBinding

    private var clubId: ClubId? = null
    private var courseId: CourseId? = null
    /**
     * These three lateinit fields stay unset until setRateInfo runs, and reading them earlier
     * throws.
     */
    private lateinit var teeTimeRate: TeeTimeRate
    private lateinit var dateTime: DateTime
    /**
     * Holds 1 until setRateInfo replaces it.
     */
    private var playerCount = 1
    private lateinit var screen: StatisticsUtil.TeeTimeSubscribeScreen

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    override fun getIViewHelper(): IViewHelper {
        return ViewHelperFactory.create(this)
    }

    override fun initialize(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        binding = PremiumSavedMoneyBinding.inflate(FrameworkViewUtil.getLayoutInflater(this), this, true)
        setOnClickListener(::onBuyPremiumClicked)
    }

    /**
     * Sets only the amount, leaving the prefix, the footnote and the detail visibility as they
     * were.
     */
    fun setSavedMoney(savedMoney: String) {
        binding.savedMoney.setText(savedMoney)
    }

    /**
     * Overwrites all six fields in one call, so there is no way to update just one of them.
     */
    fun setRateInfo(clubId: ClubId?, courseId: CourseId?, teeTimeRate: TeeTimeRate, dateTime: DateTime, source: StatisticsUtil.TeeTimeSubscribeScreen, playerCount: Int) {
        this.clubId = clubId
        this.courseId = courseId
        this.teeTimeRate = teeTimeRate
        this.dateTime = dateTime
        this.screen = source
        this.playerCount = playerCount
    }

    /**
     * With savedMoney "12.00" and savedServiceFee "3.00", this shows "Save 12.00*" and the
     * footnote "*3.00 (service fee rebate)". Both detailLayout and feeDetail are made visible so
     * the footnote appears.
     */
    fun showSavingsWithServiceFee(savedMoney: String, savedServiceFee: String) {
        binding.savePrefix.text = "Save "
        binding.savedMoney.text = "$savedMoney*"
        binding.detailLayout.visibility = View.VISIBLE
        binding.feeDetail.visibility = View.VISIBLE
        binding.feeDetail.text = "*$savedServiceFee (service fee rebate)"
    }

    /**
     * The caller passes all three strings already formatted. Nothing here adds the green fee and
     * the service fee to check them against savedMoney, so the total and its parts must agree at
     * the call site.
     */
    fun showSavingsWithGreenFee(savedMoney: String, savedGreenFee: String, savedServiceFee: String) {
        binding.savePrefix.text = "Save "
        binding.savedMoney.text = "$savedMoney*"
        binding.detailLayout.visibility = View.VISIBLE
        binding.feeDetail.visibility = View.VISIBLE
        binding.feeDetail.text = "*$savedGreenFee (green fee savings) + $savedServiceFee (service fee rebate)"
    }

    private fun onBuyPremiumClicked(view: View) {
        // The source is tracked before the purchase screen starts, so the event is logged even if
        // the user leaves that screen.
        StatisticsUtil.trackPremiumSource(StatisticsUtil.PremiumSource.TeeTime)
        BuyPremiumActivity.start(tActivity)
    }
}
