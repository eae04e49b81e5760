/*
 * Bottom sheet that asks the user to allow notifications, showing a title and a message from
 * string resources. Both buttons dismiss the sheet and log a notification permission-dialog event
 * that records whether Allow was chosen. On Allow, a callback given through the secondary
 * constructor runs instead of the system request. Without that callback,
 * PermissionUtils.requestNotificationPermission is called with onPermissionResult as its result
 * handler.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.view.View
import app.resources.setClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import com.raldalin.i8birdies.R.string as StringIds
import app.ui.binding.RoundedCaptionBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils

internal class NotificationPermissionDialog2(
    context: Context,
    titleRes: Int,
    contentRes: Int
) : BottomSheetDialog(context, ThemeIds.bottomSheetDialog) {

    private val binding = RoundedCaptionBinding.inflate(layoutInflater, null, false)

    /** Runs on Allow in place of the system permission request, when given. */
    private var onAllow: (() -> Unit)? = null

    /**
     * Fills in the student notification title and message.
     */
    constructor(context: Context, onAllow: () -> Unit) :
        this(context, StringIds.student_notification_title, StringIds.student_notification_message) {
        this.onAllow = onAllow
    }

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)
        binding.valueText.setText(titleRes)
        binding.captionText.setText(contentRes)
        binding.cancel.setClickListener {
            onNotNowClicked(it)
        }
        binding.confirm.setClickListener {
            onAllowClicked(context, it)
        }
    }

    fun onPermissionResult(granted: Boolean?) {

    }

    private fun onNotNowClicked(view: View) {
        dismiss()
        StatisticsUtil.trackPermissionDialog(StatisticsUtil.PermissionType.NOTIFICATION, false, false)
    }

    private fun onAllowClicked(context: Context, view: View) {
        dismiss()
        StatisticsUtil.trackPermissionDialog(StatisticsUtil.PermissionType.NOTIFICATION, true, false)
        // The early return means a given onAllow fully replaces the permission request.
        onAllow?.let { return it() }
        // The context must be a BaseActivity here, or the cast throws.
        PermissionUtils.requestNotificationPermission(
            context,
            context as BaseActivity,
            this::onPermissionResult
        )
    }

}
