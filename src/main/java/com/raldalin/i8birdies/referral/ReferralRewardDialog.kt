package com.raldalin.i8birdies.referral

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.view.dpToPxInt
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.dialog.base.CenterDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.util.AppUtil
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shown after a referral reward was redeemed: the premium now lasts until [expiredTimestamp],
 * the latest receipt expiry the redeem returned.
 */
class ReferralRewardDialog(
    activity: FragmentActivity,
    private val expiredTimestamp: Long
) : DialogBuilder<CenterDialog>(activity) {

    // The same date form as the redeem dialog's expected expiry.
    private val dateFormat = SimpleDateFormat("M/d/yyyy")

    override fun createDialog(context: Context): CenterDialog = CenterDialog(context)

    override fun createContentView(context: Context): View {
        val padding = 15.dpToPxInt
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = AppUtil.getString(StringIds.premiumExpiresOn, dateFormat.format(Date(expiredTimestamp)))
            })
            addView(Button(context).apply {
                setText(android.R.string.ok)
                setOnClickListener { dialog.dismiss() }
            })
        }
    }
}
