/*
 * Copies two push tables, PUSH_REPOST_CAMPAIGNS and then CAMPAIGNLIST, from the unencrypted
 * database adapter into the encrypted one under the same table names. Each table is read fully
 * through a cursor, and each row is rebuilt by an Analytics instance before insertion. Repost rows
 * are parsed with the unencrypted instance and rebuilt with the encrypted one. Campaign list rows
 * are rebuilt from raw columns. Nothing is deleted from the source.
 */
package com.moengage.pushbase.internal.repository.local

import android.content.Context
import android.database.Cursor
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.database.DatabaseAdapter
import db.columns.CampaignColumns
import db.columns.NotificationColumns
import storage.Query

/**
 * context and unencryptedSdkInstance are used only to build the Analytics instance for the
 * unencrypted side.
 */
internal class DatabaseMigrationHelper(
    context: Context,
    unencryptedSdkInstance: SdkInstance,
    private val encryptedSdkInstance: SdkInstance,
    private val unencryptedDbAdapter: DatabaseAdapter,
    private val encryptedDbAdapter: DatabaseAdapter,
) {
    private val tag = "PushBase_9.1.0_DatabaseMigrationHelper"
    private val unencryptedRepository = Analytics(context, unencryptedSdkInstance)
    private val encryptedRepository = Analytics(context, encryptedSdkInstance)

    /** Copies the push tables from the unencrypted database into the encrypted one. */
    fun migrate() {
        // Each method catches its own errors, so a failed repost migration still lets the campaign
        // list migration run.
        migratePushRepostCampaignsTable2()
        migrateCampaignListTable2()
    }

    private fun migrateCampaignListTable2() {
        var cursor: Cursor? = null
        try {
            encryptedSdkInstance.logger.log { "$tag migrateCampaignListTable() : will migrate data" }
            cursor =
                unencryptedDbAdapter.query("CAMPAIGNLIST", Query(
                    projection = NotificationColumns.COLUMNS
                )
                )
            // An empty table makes moveToFirst false, so nothing is inserted but completion is
            // still logged.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Columns are read by position in the NotificationColumns.COLUMNS projection.
                    // Column 0 is not copied, and columns 3 and 4 are passed in swapped order, so
                    // changing that projection changes what is written.
                    encryptedDbAdapter.insert(
                        "CAMPAIGNLIST",
                        encryptedRepository.buildCampaignPayload(
                            cursor.getString(1),
                            cursor.getLong(2),
                            cursor.getString(4),
                            cursor.getLong(3)
                        )
                    )
                } while (cursor.moveToNext())
            }
            encryptedSdkInstance.logger.log { "$tag migrateCampaignListTable() : migration completed" }
        } catch (e: Throwable) {
            // Rows inserted before the error stay in the encrypted table, since no transaction
            // wraps the loop.
            encryptedSdkInstance.logger.log(1, e) { "$tag migrateCampaignListTable() : " }
        } finally {
            // Closes the cursor whether the copy finished or failed.
            cursor?.close()
        }
    }

    private fun migratePushRepostCampaignsTable2() {
        var cursor: Cursor? = null
        try {
            encryptedSdkInstance.logger.log { "$tag migratePushRepostCampaignsTable() : will migrate data" }
            cursor =
                unencryptedDbAdapter.query("PUSH_REPOST_CAMPAIGNS", Query(
                    projection = CampaignColumns.COLUMNS
                )
                )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A row that parses to null is skipped. In a do-while, continue still
                    // evaluates moveToNext, so the cursor advances.
                    val campaignPayload = unencryptedRepository.parseRepostCampaign(cursor) ?: continue
                    encryptedDbAdapter.insert(
                        "PUSH_REPOST_CAMPAIGNS",
                        encryptedRepository.buildRepostPayload(campaignPayload)
                    )
                } while (cursor.moveToNext())
            }
            encryptedSdkInstance.logger.log { "$tag migratePushRepostCampaignsTable() : migration completed" }
        } catch (e: Throwable) {
            encryptedSdkInstance.logger.log(1, e) { "$tag migratePushRepostCampaignsTable() : " }
        } finally {
            cursor?.close()
        }
    }
}
