/*
 * Contract for syncing push messages: report the last push time, build the fetch request, show a
 * fetched message, and reset or clear state.
 */
package push

import android.content.Context
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.request.push.GetPushMessagesRequestData

interface PushSyncHandler {
    fun getLastPushTime() : Long
    fun getPushMessagesRequest(): GetPushMessagesRequestData
    fun showPushMessage(context: Context, message: PushMessage)
    fun reset()
    fun clearPushState()
}
