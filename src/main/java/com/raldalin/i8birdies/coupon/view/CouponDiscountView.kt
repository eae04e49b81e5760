/*
 * Shows the coupon discount row and the amount still due online, with an info icon whose tip
 * explains a zero or minimum charge. The binding is inflated in init, and updateCouponAndTotal
 * fills the row and stores the due amount that the icon's click handler reads later. So
 * updateCouponAndTotal must run before the icon can be tapped.
 */
package com.raldalin.i8birdies.coupon.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.selvoza.framework.FrameworkViewUtil
import com.selvoza.framework.view.IViewHelper
import com.selvoza.framework.view.ViewHelperFactory
import com.selvoza.golf.common.bean.domain.payment.Money
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseView
import com.raldalin.i8birdies.view.ViewUtils
import app.ui.binding.CouponDiscountBinding
class CouponDiscountView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0) : BaseView(context, attrs, defStyleAttr) {
  private lateinit var binding: CouponDiscountBinding
  /**
   * Set only by updateCouponAndTotal, so reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var remainingMoney: Money

  private fun onInfoClicked(view: View) {
    // The tip text matches the branch that showed the icon: zero or negative due gives the
    // zero-due tip, and any positive amount gives the minimum-charge tip.
    ViewUtils.showTip(
      binding.infoIcon,
      AppUtil.getString(if (remainingMoney.amountInCents <= 0) StringIds.zeroDueTip else StringIds.minimumChargeTip),
      0f,
    )
  }

  override fun getIViewHelper(): IViewHelper? =
    ViewHelperFactory.create(this)

  override fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    binding = CouponDiscountBinding.inflate(FrameworkViewUtil.getLayoutInflater(this), this, true)
    binding.infoIcon.setOnClickListener { view -> onInfoClicked(view) }
  }

  fun updateCouponAndTotal(coupon: UserCoupon?, dueOnlineTotal: Money) {
    if (coupon == null) {
      binding.couponLayout.visibility = View.GONE

    } else {
      binding.couponLayout.visibility = View.VISIBLE
      // If the coupon has no template or amount, the row reads "-$0.00".
      binding.couponAmountText.text = "-" + (coupon.template?.amount?.amountInBasic ?: "$0.00")
      binding.couponLabelText.text = AppUtil.getString(StringIds.couponDiscountLabel)
    }
    remainingMoney = dueOnlineTotal
    // For example, 0 cents shows "$0.00" and 30 cents shows "$0.50", both with the info icon
    // visible. 1250 cents shows the amount's own text and hides the icon.
    if (remainingMoney.amountInCents <= 0) {
      binding.dueTotalText.text = "$0.00"
      binding.infoIcon.visibility = View.VISIBLE

    } else if (remainingMoney.amountInCents < 50) {
      binding.dueTotalText.text = "$0.50"
      binding.infoIcon.visibility = View.VISIBLE

    } else {
      binding.dueTotalText.text = remainingMoney.amountInBasic
      binding.infoIcon.visibility = View.GONE
    }
  }
}
