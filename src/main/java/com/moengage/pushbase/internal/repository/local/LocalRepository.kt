package com.moengage.pushbase.internal.repository.local

import android.os.Bundle
import app.push.template.PushCampaignMessage

/** Manages the persistence of campaign, notifications & other related events. */
interface LocalRepository {

    /**
     * Names the store behind this repository. getCampaign and getNotification return null when
     * nothing is stored for the id. getNotificationSentTime has a non-null return type.
     */
    fun getStorageName(): String

    /**
     * Returns true if the campaign with the given id has been shown.
     *
     * @param [campaignId] CampaignId
     */
    fun isCampaignShown(campaignId: String): Boolean

    /**
     * Deletes the campaign with the given campaign id.
     */
    fun deleteCampaign(campaignId: String)

    /**
     * Deletes the notification with the given tag.
     */
    fun deleteNotification(notificationTag: String)

    /**
     * Returns the stored notification count.
     */
    fun getNotificationCount(): Int

    /**
     * Sets the stored notification count.
     */
    fun updateNotificationCount(count: Int)

    /**
     * enable/disable the flag for push notifications
     */
    fun setNotificationsEnabled(status: Boolean)

    /**
     * Inserts the given campaign payload.
     *
     * @param [campaignPayload] the campaign details
     */
    fun insertCampaign(campaignPayload: PushCampaignMessage): Long

    /**
     * Returns the campaign for the given campaignId, or null.
     *
     * @return [PushCampaignMessage]
     */
    fun getCampaign(campaignId: String): PushCampaignMessage?

    /**
     * Records the notification payload with its expiry time.
     *
     * @param [notificationPayload] the notification details
     */
    fun insertNotification(notificationPayload: PushCampaignMessage, expiryTime: Long): Long

    /**
     * Returns the notification for the given id, or null.
     *
     * @param [notificationId] id of the notification
     * @return [PushCampaignMessage]
     */
    fun getNotification(notificationId: String): PushCampaignMessage?

    /**
     * Inserts a record of the campaign id, notification id and sent time.
     *
     * @param [campaignId]
     * @param [notificationId]
     * @param [sentTime]
     */
    fun insertNotificationRecord(
        campaignId: String,
        notificationId: String?,
        sentTime: Long
    ): Long

    /**
     * Returns the sent time of the notification with the given id.
     *
     * @param [notificationId]
     * @return [Long]
     */
    fun getNotificationSentTime(notificationId: String): Long

    /**
     * Returns the current campaign id, if any.
     *
     * @return [String]
     */
    fun getCurrentCampaignId(): String?

    /**
     * Clears the stored data.
     */
    fun clear()

    /**
     * Returns the push id for the given payload.
     * @param [pushPayload]
     * @return [Int]
     */
    fun getPushIdFromPayload(pushPayload: Bundle): Int

    /**
     * Returns true if pending data is stored in the repository.
     */
    fun hasPendingData(): Boolean
}
