/*
 * Shows a feed card that asks for fine location access and runs the request when its button is
 * tapped. initView inflates the card layout and configures the PermissionView inside it. It then
 * attaches a click handler that requests the permission, may send the user to app settings or show
 * a notification prompt, and finally posts a location permission update event.
 */
package com.raldalin.i8birdies.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import app.event.EventBus2
import app.permission.PermissionRequestDialog
import app.permission.openAppSettings
import com.selvoza.framework.LayoutIds
import app.resources.ResourceIds
import app.resources.ResourceIds4
import com.selvoza.framework.ViewIds
import app.resources.setClickListener
import com.google.common.collect.Lists
import com.selvoza.golf.common.bean.domain.feed.Message
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.util.permission.PermissionView

class LocationPermissionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {
    companion object {
        /**
         * True for any topic message of type LOCATION_PERMISSION_REQUEST; no other fields are
         * checked.
         */
        @JvmStatic
        fun matches(message: Message): Boolean {
            return message.isTopicMessage && Message.Topic.Type.LOCATION_PERMISSION_REQUEST == message.topic.type
        }
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.initView(context, attrs, defStyleAttr)
        inflate(context, LayoutIds.permissions_card, this)
        findViewById<PermissionView>(ViewIds.permission_card).apply {
            configure(100, this@LocationPermissionView.tActivity, ResourceIds4.location_permission_desc)
            findViewById<View>(ViewIds.button).setClickListener {
                // The host activity must be an OverlayTrackingActivity; in any other activity this
                // cast throws ClassCastException when the button is tapped.
                val activity = this@LocationPermissionView.iViewHelper.tActivity as OverlayTrackingActivity
                // Rationale state before the request, compared after a denial to detect a permanent denial
                val isGranted =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")
                CameraVideoUtils.requestPermissionsWithDialog(
                    activity,
                    Lists.newArrayList("android.permission.ACCESS_FINE_LOCATION"),
                    {
                        // Settings open only when the rationale flag is false both now and before
                        // the request. For example, false before and false after opens settings,
                        // while true before and false after does not.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                "android.permission.ACCESS_FINE_LOCATION"
                            ) && !isGranted
                        ) {
                            openAppSettings(activity)
                        }
                    },
                    {
                        // The dialog appears only when notifications are disabled for the app, and
                        // its image is replaced before it is shown.
                        if (!PermissionUtils.areNotificationsEnabled(activity)) {
                            PermissionRequestDialog(
                                activity,
                                105,
                                activity
                            ).build().apply {
                                findViewById<ImageView>(ViewIds.image).setImageResource(ResourceIds.reminder2)
                            }.show()
                        }
                    })
                // The event is posted on every tap once the request call returns, whatever the
                // callbacks did.
                EventBus2.instance
                    .post("EVENT_LOCATION_PERMISSION_UPDATE")
            }
            resetViewAlpha()
        }
    }
}
