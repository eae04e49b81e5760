/*
 * Declares a source that supplies an Android Notification on request.
 */
package com.raldalin.i8birdies.school.feedback

import android.app.Notification

interface NotificationProvider {
    fun getNotification(): Notification
}
