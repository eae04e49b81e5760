/*
 * Runs the onboarding page that asks to turn on notifications, using the inherited icon, title and
 * message layout. Intent extras "TITLE" and "MESSAGE" replace the default strings when present.
 * Every button path ends in completeOnboarding, which moves to the next step and finishes. On
 * devices before Android 13, or when notifications are already on, no content view is set and the
 * activity goes straight to the next step.
 */
package com.raldalin.i8birdies.login2.activity

import android.Manifest
import android.os.Bundle
import com.raldalin.i8birdies.util.AppUtil as Localization
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.setDebouncedClickListener as setOnSingleClickListener
import app.util.ViewUtils
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils

class PermissionNotificationActivity: OnboardingSkipActivity() {

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        // The page is only shown while notifications can be requested and are still off.
        if (ViewUtils.isAndroid13OrLater()
                && !PermissionUtils.areNotificationsEnabled(this)) {
            binding.ivIcon.setImageResource(ResourceIds.img_notification_permission)
            binding.tvTitle.text =
                    intent.getStringExtra("TITLE")
                            ?: Localization.getString(StringIds.notification_permission_title)
            binding.tvMessage.text =
                    intent.getStringExtra("MESSAGE")
                            ?: Localization.getString(StringIds.notification_permission_message)
            binding.btnConfirm.setOnSingleClickListener {
                StatisticsUtil.trackOnboardingUpdatesClick("Continue")
                PermissionUtils.requestPermission(this, Manifest.permission.POST_NOTIFICATIONS) { granted ->
                    if (granted) {
                        // A grant is checked again with areNotificationsEnabled. If that still
                        // reports off, requestNotificationPermission is tried, and onboarding
                        // completes only from its callback.
                        if (PermissionUtils.areNotificationsEnabled(this@PermissionNotificationActivity)) {
                            completeOnboarding()
                        } else {
                            PermissionUtils.requestNotificationPermission(this, this) {
                                completeOnboarding()
                            }
                        }
                    } else {
                        // A denial does not stop onboarding.
                        completeOnboarding()
                    }
                }
            }
            binding.btnNotNow.setOnSingleClickListener {
                StatisticsUtil.trackOnboardingUpdatesClick("Not Now")
                completeOnboarding()
            }

            setContentView(binding.root)
        }
        else {
            // setContentView is never called on this path, so the page only forwards and closes.
            Onboarding.proceedFromActivity(this) {
                finish()
            }
        }
    }

    /**
     * This is the shared ending for every button path, and finish runs from the proceed callback.
     */
    private fun completeOnboarding() {
        Onboarding.proceedFromActivity(this) {
            finish()
        }
    }
}
