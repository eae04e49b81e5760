/*
 * Shows a pending notification as a child view for each stored push message of a listed type, and
 * removes it again by tag. At construction it reads the stored messages from HomeActivity and
 * picks those whose type is in notificationTypes. It calls addNotification on each and passes only
 * those picked messages to HomeActivity.savePushMessages. addNotification skips NEW_ROUND, so only
 * friend invitations actually get a view.
 */
package com.raldalin.i8birdies.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.util2.CollectionUtils
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.selvoza.framework.view.RoundedRelativeLayout
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.HomeActivity

/**
 * Container to show notifications.
 */
class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedRelativeLayout(context, attrs, defStyleAttr) {

    init {
        val pushMessages = HomeActivity.getPushMessages()
        // Collects the messages that matched notificationTypes. Messages of other types are not
        // included in the saved list.
        val unhandledPushMessages = Lists.newArrayList<PushMessage>()
        if (!CollectionUtils.isEmpty(pushMessages)) {
            for (pushMessage in pushMessages) {
                if (notificationTypes.contains(pushMessage.type)) {
                    addNotification(pushMessage)
                    unhandledPushMessages.add(pushMessage)
                }
            }
            HomeActivity.savePushMessages(unhandledPushMessages)
        }
    }

    /**
     * Prefers the local round id over the push id. Two messages sharing a round id share a tag,
     * and findViewWithTag returns only the first match.
     */
    private fun getPushTag(pushMessage: PushMessage): String {
        return pushMessage.localRoundId?.id ?: pushMessage.pushId.id
    }

    fun addNotification(pushMessage: PushMessage) {
        if (pushMessage.type == PushMessage.Type.NEW_ROUND) {
            return
        }

        val newView = NotificationItemView(context).bindMessage(pushMessage)
        newView.setTag(getPushTag(pushMessage))
        addView(newView)
    }

    /**
     * Searches the stored messages, not the child views. Returns the first friend invitation whose
     * name card id equals userId, or null when the stored list is empty or none matches.
     */
    fun findFriendInvitation(userId: UserId): PushMessage? {
        val pushMessages = HomeActivity.getPushMessages()
        if (!CollectionUtils.isEmpty(pushMessages)) {
            return pushMessages.firstOrNull {
                (it.type == PushMessage.Type.NEW_FRIEND_INVITATION && userId == it.nameCard.id)
            }
        } else {
            return null
        }
    }

    /**
     * Does nothing when no child has the tag.
     */
    fun removeNotification(pushMessage: PushMessage) {
        val view = findViewWithTag<View>(getPushTag(pushMessage))
        view?.let { removeView(it) }
    }

    companion object {
        private val notificationTypes = Sets.newHashSet<PushMessage.Type>(PushMessage.Type.NEW_ROUND,
                PushMessage.Type.NEW_FRIEND_INVITATION)
    }

}
