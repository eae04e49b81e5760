package com.raldalin.i8birdies.premium.activity

import android.app.AlertDialog
import android.content.DialogInterface
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity

/**
 * Shown after a win-back purchase: welcomes the user back, telling whether the plan bought
 * (productId) differs from the one held before (previousProductId). One button closes it.
 */
class WinBackPurchaseDialog(
    activity: BaseActivity,
    productId: String?,
    previousProductId: String?,
) : AlertDialog(activity) {

    init {
        setTitle(R.string.winBackPurchaseTitle)
        setMessage(
            activity.getString(
                if (productId != null && productId != previousProductId) R.string.winBackPurchaseNewPlan
                else R.string.winBackPurchaseSamePlan
            )
        )
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }
}
