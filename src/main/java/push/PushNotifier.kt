/*
 * Contract for push handling: take an incoming Firebase RemoteMessage and return a Boolean,
 * receive refreshed tokens, and show a notification with an id, optional title, deeplink and type.
 */
package push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.selvoza.golf.common.bean.domain.push.PushMessage

interface PushNotifier {
    fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean
    fun onTokenRefreshed(context: Context, token: String)
    fun showNotification(
        context: Context,
        title: String?,
        content: String,
        deeplink: String?,
        notifyId: Int,
        needShowInForeground: Boolean,
        pushType: PushMessage.Type?
    )
}
