/*
 * Receives Firebase Cloud Messaging pushes and token refreshes, and passes them to a PushNotifier
 * that the companion stores in one static field. initialize stores that notifier. When
 * isGcmAvailable is true, it also fetches the registration token, uploads it through UserManager
 * and then reports it back. onNewToken uploads refreshed tokens the same way, but only once
 * AppGlobals is configured. onMessageReceived lets the notifier claim a message first. Otherwise,
 * messages without type or userId go to the superclass, and those for the logged-in user may show
 * an alert and wake the push worker. The notifier must be set before pushes arrive, or no alert is
 * shown.
 */
package com.raldalin.i8birdies.push

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.common.base.Strings
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager
import app.resources.AppGlobals
import app.lifecycle.ActivityTracker
import push.PushNotifier
import push.PushWorkScheduler
import app.util2.CollectionUtils

class FcmListenerService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from = remoteMessage.from
        val data = remoteMessage.data
        if (remoteMessage.notification != null) {
            val notificationInfo = "title=" + remoteMessage.notification!!.title +
                    " body=" + remoteMessage.notification!!.body + " channelId=" + remoteMessage.notification!!.channelId + " link=" + remoteMessage.notification!!.link
            JkLog.logInfo("FcmListenerService", "remoteMessage notification: $notificationInfo")
        }
        JkLog.logInfo(
            "FcmListenerService",
            "onMessageReceived: from " + from + " data:" + if (data.size == 0) "null" else data.toString()
        )
        val callback = mCallbacks
        // A notifier returning true from handleRemoteMessage takes the message over completely.
        // With no notifier set, the routing below always runs.
        if (callback == null || !callback.handleRemoteMessage(this, remoteMessage)) {
            // Only data pushes carrying both a non-empty type and a non-empty userId are routed
            // here. Anything else, such as a notification-only message, goes to the superclass
            // implementation.
            if (CollectionUtils.isEmpty(data) || Strings.isNullOrEmpty(data["type"]) || Strings.isNullOrEmpty(
                    data["userId"]
                )
            ) {
                JkLog.logInfo("FcmListenerService", "handle push by firebase")
                super.onMessageReceived(remoteMessage)
                return
            }
            // While nobody is logged in, every data push is dropped.
            if (!UserManager.isLoggedIn) {
                JkLog.logInfo("FcmListenerService", "not login, skip handle push")
                return
            }
            if (!CollectionUtils.isEmpty(data)) {
                val typeString = data["type"]
                val userId = data["userId"]
                if (Strings.isNullOrEmpty(userId)) {
                    JkLog.logInfo("FcmListenerService", "not my user id, skip handle push")
                    return
                }
                val baseId: BaseId? = UserManager.userId
                // The push must name the logged-in user. If UserManager has no userId, the
                // comparison also fails and the push is dropped.
                if (userId != baseId?.id) {
                    JkLog.logInfo("FcmListenerService", "not my user id, skip handle push")
                    return
                }
                val title = data["title"]
                val alert = data["alert"]
                // type stays null for an unrecognised name, because valueOf needs an exact,
                // case-sensitive match with a constant name.
                var type: PushMessage.Type? = null
                if (!typeString.isNullOrEmpty()) {
                    try {
                        type = PushMessage.Type.valueOf(typeString)
                    } catch (t: Throwable) {
                        // an unknown type leaves type null
                    }
                }
                // An alert is shown only when the data carries a non-empty alert. The title may be
                // missing.
                if (!alert.isNullOrEmpty()) {
                    // This is true only for the text "true" in any letter case. A missing key
                    // gives false.
                    val needShowInForeground = "true".equals(
                        data["needShowInForeground"],
                        true
                    )
                    var link = data["deepLinking"]
                    // A SUBSCRIPTION_CANCELED push always opens the winback link, replacing any
                    // deepLinking value it carried.
                    if ("SUBSCRIPTION_CANCELED" == typeString) {
                        link = "i8birdies://me/winback"
                    }
                    JkLog.logInfo(
                        "FcmListenerService",
                        "onSendNotification ---- channel:" + (if (type == null) null else type.channel) + "   needShowInForeground=" + needShowInForeground + "   deeplinking:" + link + "  ActivityManager.isAppOnForeground():" + ActivityTracker.isInForeground()
                    )
                    // Each alert takes the next id from the counter, so successive notifications
                    // do not replace each other. No alert appears while mCallbacks is null.
                    mCallbacks?.showNotification(
                        this, title, alert, link,
                        notificationId++, needShowInForeground, type
                    )
                }
                // Pushes with no recognised type, or whose type's channel is DEVICE, stop here.
                // Other typed pushes go on to wake the worker.
                if (type == null || PushMessage.Channel.DEVICE == type.channel) return
            }
            // The worker is woken only when ActivityTracker reports a current activity.
            if (ActivityTracker.getCurrentActivity() != null) {
                JkLog.logInfo("FcmListenerService", "---wakeupWorker----")
                PushWorkScheduler.getInstance().wakeUpWorker()
            }
        }
    }

    override fun onNewToken(token: String) {
        JkLog.logInfo(
            "FcmListenerService",
            "onNewToken  isServerInitialized:" + AppGlobals.isConfigured()
        )
        // Before AppGlobals is configured, a refreshed token is not uploaded from here.
        if (AppGlobals.isConfigured()) {
            UserManager
                .uploadDeviceToken(token) { v: Void? -> notifyTokenUpdated(this, token, v) }
        }
    }

    /**
     * The per-instance notification id counter starts at Int.MAX_VALUE / 2, which is 1073741823,
     * and counts up from there.
     */
    private var notificationId = Int.MAX_VALUE / 2

    companion object {
        /**
         * Reads mCallbacks when the upload finishes, not when it started. A notifier set in the
         * meantime therefore still receives the token.
         */
        private fun notifyTokenUpdated(
            service: FcmListenerService,
            token: String,
            v: Void?
        ) {
            mCallbacks?.onTokenRefreshed(service, token)
        }

        /** Sets the receiver of shown pushes and refreshed tokens, without fetching a token. */
        fun setCallbacks(callBacks: PushNotifier) {
            mCallbacks = callBacks
        }

        /** Whether this device can receive pushes; sent to the server with each request. */
        fun hasGcm(): Boolean = isGcmAvailable()

        /**
         * True while pushes reach this device through the messaging service, which shows their
         * alerts itself (onMessageReceived); the copies the poller fetches then show no second
         * notification.
         */
        @JvmStatic
        fun isSuppressed(): Boolean = isGcmAvailable()

        /**
         * The notifier is stored before the token fetch. If no user is logged in or Play services
         * are missing, only an error is logged and no token is fetched.
         */
        fun initialize(callBacks: PushNotifier) {
            mCallbacks = callBacks
            if (isGcmAvailable()) {
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task: Task<String> ->
                        onRegistrationTokenFetched(
                            callBacks,
                            task
                        )
                    }
            } else {
                JkLog.logErrorWithTag(
                    "FcmListenerService",
                    "init failed " + " isGcmAvailable:" + isGcmAvailable()
                )
            }
        }

        /**
         * Completes the token fetch started by initialize. On failure it logs the exception and
         * uploads nothing. On success it uploads the token and then reports it to the notifier
         * given to initialize, rather than the current mCallbacks.
         */
        private fun onRegistrationTokenFetched(
            callbacks: PushNotifier,
            task: Task<String>
        ) {
            if (!task.isSuccessful) {
                JkLog.logErrorWithTag(
                    "FcmListenerService",
                    "init failed " + " Fetching FCM registration token failed:" + task.exception
                )
                return
            }
            JkLog.logInfo("FcmListenerService", "init success")
            UserManager
                .uploadDeviceToken(task.result) { v: Void? ->
                    uploadDeviceToken(
                        task,
                        callbacks,
                        v
                    )
                }
        }

        /**
         * Runs once the upload from initialize completes, and reports the fetched token with the
         * application as context.
         */
        private fun uploadDeviceToken(
            task: Task<String>, callbacks: PushNotifier,
            v: Void?
        ) {
            JkLog.logInfo("FcmListenerService", "uploadDeviceToken")
            callbacks.onTokenRefreshed(ProcessUtils.getApplication(), task.result)
        }

        /**
         * Logging out makes this false even on a device with Play services. That stops initialize
         * from fetching a token and switches PushServiceImpl to its longer non-push poll
         * intervals.
         */
        fun isGcmAvailable(): Boolean {
            // 0 means Google Play services are available
            return UserManager.isLoggedIn &&
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                        ProcessUtils.getApplication()
                    ) == 0
        }

        /**
         * Shared by every service instance and by the companion. It stays null until setCallbacks
         * or initialize runs.
         */
        private var mCallbacks: PushNotifier? = null
    }
}
