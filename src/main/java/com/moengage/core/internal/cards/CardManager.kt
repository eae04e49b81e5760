/*
 * Forwards card-related calls from core to the cards module, whose handler is loaded by class name
 * when this object initialises. If that class can't be loaded, the handler stays null and every
 * method does nothing, with getModuleInfo returning an empty list. Only the campaign sync checks
 * remote config first and catches failures from the call.
 */
package com.moengage.core.internal.cards

import android.content.Context
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.ModuleInfo
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.database.DatabaseAdapter

object CardManager {

    /**
     * Set only by loadHandler during object initialisation; null means the cards module isn't
     * available.
     */
    private var handler: CardHandler? = null

    init {
        loadHandler()
    }

    private fun loadHandler() {
        try {
            // A class that loads but isn't a CardHandler fails the cast, which is caught as well
            // and leaves handler null.
            handler =
                Class.forName("com.moengage.cards.core.internal.CardHandlerImpl")
                    .newInstance() as CardHandler
        } catch (e: Throwable) {
            Logger.print(3) { "Core_CardManager loadHandler() : Card module not found." }
        }
    }

    fun setupOnAppForeground(context: Context) {
        handler?.setupOnAppForeground(context)
    }

    fun initialise(context: Context, sdkInstance: SdkInstance) {
        handler?.initialise(context, sdkInstance)
    }

    fun onAppOpen(context: Context, sdkInstance: SdkInstance) {
        handler?.onAppOpen(context, sdkInstance)
    }

    /**
     * Syncs the card campaigns if cards are enabled in the remote config.
     */
    fun syncCampaignsIfRequired(
        context: Context,
        sdkInstance: SdkInstance
    ) {
        try {
            // Reading remote config inside the try means a failure there or in the sync is logged
            // with the exception rather than thrown to the caller.
            if (sdkInstance.remoteConfig.cardConfig.isEnabled) {
                handler?.syncCampaigns(context, sdkInstance)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "Core_CardManager syncCampaignsIfRequired(): " }
        }
    }

    fun onDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter
    ) {
        handler?.onDatabaseMigration(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unencryptedDbAdapter,
            encryptedDbAdapter
        )
    }

    fun clearCardData(context: Context, sdkInstance: SdkInstance) {
        handler?.clearData(context, sdkInstance)
    }

    fun getModuleInfo(): List<ModuleInfo> {
        return handler?.getModuleInfo() ?: emptyList()
    }

}
