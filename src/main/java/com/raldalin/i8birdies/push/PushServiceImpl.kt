/*
 * Gives the push sync handler its request data, logout action, message display and poll interval.
 * Requests carry RedHintManager's last-read entries. Messages are shown through one
 * DefaultPushHandler, which reset releases.
 */
package com.raldalin.i8birdies.push

import android.content.Context
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.request.push.GetPushMessagesRequestData
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.activity.RedHintManager
import app.resources.ServerConfig
import app.lifecycle.ActivityTracker
import push.DefaultPushHandler
import push.PushSyncHandler

class PushServiceImpl : PushSyncHandler {
    override fun getPushMessagesRequest(): GetPushMessagesRequestData {
        return GetPushMessagesRequestData(
            RedHintManager.getLastReadEntries()
        )
    }

    override fun clearPushState() {
        // Clearing push state logs the user out through the application.
        MyApplication.getInstance().logoutWithHint()
    }

    override fun showPushMessage(context: Context, message: PushMessage) {
        mNotifier.handlePush(context, message)
    }

    override fun getLastPushTime(): Long {
        // Chooses the poll interval from foreground state and isGcmAvailable. In production, the
        // foreground interval is 30 s without Firebase pushes and 3 min with them. In the
        // background it is 30 min without them and 31536000000 ms, or 365 days, with them.
        val isAvailable: Boolean = FcmListenerService.Companion.isGcmAvailable()
        return if (ActivityTracker.isInForeground()) {
            if (isAvailable) FOREGROUND_GCM_POLL_MILLIS else FOREGROUND_POLL_MILLIS
        } else {
            if (isAvailable) BACKGROUND_GCM_POLL_MILLIS else BACKGROUND_POLL_MILLIS
        }
    }

    override fun reset() {
        mNotifier.release()
    }

    private val mNotifier: DefaultPushHandler = DefaultPushHandler()

    private companion object {
        // Outside production, every interval is 2 s or 10 s.
        private val FOREGROUND_POLL_MILLIS =
            if (ServerConfig.isProduction) 30000L else 2000L
        private val BACKGROUND_POLL_MILLIS =
            if (ServerConfig.isProduction) 1800000L else 10000L
        private val FOREGROUND_GCM_POLL_MILLIS =
            if (ServerConfig.isProduction) 180000L else 10000L
        private val BACKGROUND_GCM_POLL_MILLIS =
            if (ServerConfig.isProduction) 31536000000L else 10000L
    }
}
