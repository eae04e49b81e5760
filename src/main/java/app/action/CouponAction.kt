/*
 * Reuses another action's type and payload and keeps a private coupon code, which only toString
 * exposes.
 */
package app.action

class CouponAction(action: Action, private val couponCode: String) : Action(action) {
    override fun toString(): String {
        return "CouponAction(actionType=$actionType, payload=$payload,, couponCode='$couponCode')"
    }
}
