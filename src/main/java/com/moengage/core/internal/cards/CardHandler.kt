/*
 * Defines the calls CardManager forwards to the cards module's implementation, which is loaded by
 * class name at runtime.
 */
package com.moengage.core.internal.cards

import android.content.Context
import com.moengage.core.internal.ModuleHandler
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.database.DatabaseAdapter

internal interface CardHandler : ModuleHandler {
    fun clearData(context: Context, sdkInstance: SdkInstance)

    fun syncCampaigns(context: Context, sdkInstance: SdkInstance)

    fun initialise(context: Context, sdkInstance: SdkInstance)

    fun onAppOpen(context: Context, sdkInstance: SdkInstance)

    /**
     * Receives both the unencrypted and encrypted SDK instances and database adapters, so card
     * data can be handled across the two stores.
     */
    fun onDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter
    )

    fun setupOnAppForeground(context: Context)
}
