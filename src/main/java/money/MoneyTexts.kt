package money

import android.widget.TextView
import avatar.AvatarLoader

/** Shows the amount as money, with a "+" before a gain when [signed]. */
fun TextView.setMoneyText(money: Int, signed: Boolean) = AvatarLoader.setMoneyText(this, money, signed)
