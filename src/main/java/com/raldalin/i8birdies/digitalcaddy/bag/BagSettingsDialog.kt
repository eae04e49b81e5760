/*
 * Bottom sheet for the bag's true-distance setting: the switch starts from
 * BagStickManager.hasTrueDistance(), and Save passes a flag to saveCallback and closes the sheet,
 * while tapping the title opens the premium intro page.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.net.Uri
import app.view2.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.deeplink.DeepLinkActivity
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.premium.activity.PremiumIntroHtmlActivity
import app.ui.binding.SlideButtonBinding
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R as ThemeR

class BagSettingsDialog(activity: BaseActivity, saveCallback: (Boolean) -> Unit) :
    BottomSheetDialog(activity, ThemeR.style.BottomSheetDialogTheme) {

    private val binding = SlideButtonBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        binding.title.setOnSafeClickListener {
            // The message id is read from the messageId query parameter of a fixed deep-link URI.
            val messageId = MessageId(
                DeepLinkActivity.getParamString(
                    Uri.parse("golfapp://me/premium?messageId=cb4ab1b0-70cd-11ed-b3ad-06780482e2ce"),
                    "messageId"
                )
            )
            PremiumIntroHtmlActivity.startWithMessageId(activity, messageId)
        }

        binding.slideButton.setChecked(BagStickManager.hasTrueDistance())
        binding.save.setOnSafeClickListener {
            // The callback gets the inverse of the switch, so a checked switch saves false.
            saveCallback(!binding.slideButton.isChecked)
            dismiss()
        }
    }
}
