/*
 * Groups a campaign message with its notification builder and the intent launched on click.
 */
package app.push.template

import android.content.Intent
import androidx.core.app.NotificationCompat
import app.push.template.PushCampaignMessage as PushPayload

class RichPushRenderData(
    val payload: PushPayload,
    val notificationBuilder: NotificationCompat.Builder,
    val clickIntent: Intent
)
