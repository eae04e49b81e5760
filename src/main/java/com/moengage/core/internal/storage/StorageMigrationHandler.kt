/*
 * Moves an SDK instance's stored data from an older storage state to the one its current config
 * selects. migrate runs three steps in order. First it copies every entry from the preference file
 * for the old state into the preference that StorageProvider picks for the instance. Then it
 * copies database contents from an adapter built with encryption off into the instance's own
 * adapter, through LocalMigrator and each feature module's migration hook. Last it drops the
 * cached storage container so the next access builds a new one. Each copy step catches and logs
 * its own errors, so a failure in one does not stop the next.
 */
package com.moengage.core.internal.storage

import android.content.Context
import android.content.SharedPreferences
import com.moengage.core.internal.cards.CardManager
import com.moengage.core.internal.inapp.InAppModule
import com.moengage.core.internal.inbox.InboxModule
import com.moengage.core.internal.initialisation.InitConfig
import com.moengage.core.internal.logger.Logger2
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.storage.SharedPrefState
import com.moengage.core.internal.push.PushManager
import com.moengage.core.internal.repository.local.LocalMigrator
import com.moengage.core.internal.rtt.RttModule
import com.moengage.core.internal.storage.database.DatabaseAdapter
import com.moengage.core.internal.storage.encrypted.EncryptedStorage
import com.moengage.core.internal.storage.preference.PreferenceStorage
import com.moengage.core.internal.triggerevaluator.TriggerEvaluatorModule
import config.StorageEncryptionConfig
import config.StorageSecurityConfig

/**
 * Bound to one context and instance, and every method reads that instance's meta and config.
 */
internal class StorageMigrationHandler(private val context: Context, private val sdkInstance: SdkInstance) {
    private val logTag = "Core_MigrationHandler"

    /**
     * Method to get the encrypted/unencrypted shared preferences based on the current storage state of the SDK
     * */
    fun getCurrentSharedPreference(currentState: SharedPrefState): SharedPreferences? {
        Logger2.log(sdkInstance.logger, message = { "$logTag getCurrentSharedPreference(): currentState = $currentState" })
        // Only the two known older states have a source file. Any later state means this step was
        // already done and yields null, which makes migrateSharedPreference stop.
        return when (currentState) {
            SharedPrefState.NON_ENCRYPTED -> StorageHelper.getSharedPreferences(
                context,
                StorageHelper.getUnencryptedPreferenceName(sdkInstance.instanceMeta)
            )
            SharedPrefState.ENCRYPTED_V1 -> EncryptedStorage.getSharedPreferences(
                context,
                sdkInstance.instanceMeta
            )

            // There are multiple steps for migration and this will be hit only if migration for
            // a specific step has already been completed
            else -> {
                Logger2.log(sdkInstance.logger, message = { "$logTag getCurrentSharedPreference(): already on latest version" })
                return null
            }
        }
    }

    private fun migrateDatabase() {
        try {
            Logger2.log(sdkInstance.logger, message = { "$logTag migrateDatabase() : will migrate Database" })
            // The source instance keeps the same meta, sdk config and account config but turns
            // storage encryption off, so its adapter stands for the unencrypted store while the
            // live instance is the target.
            val unencryptedConfig = InitConfig(sdkInstance.instanceMeta.instanceId).apply {
                storageSecurityConfig = StorageSecurityConfig(StorageEncryptionConfig(false))
                accountConfig = sdkInstance.remoteConfig.accountConfig
            }
            val unencryptedSdkInstance = SdkInstance(
                sdkInstance.instanceMeta,
                unencryptedConfig,
                sdkInstance.sdkConfig
            )
            val unEncryptedDbAdapter = DatabaseAdapter(context, unencryptedSdkInstance)
            val encryptedDbAdapter = DatabaseAdapter(context, sdkInstance)

            // Runs while both adapters are open, and they are closed only after every module has
            // copied its data.
            migrateDatabaseModules(
                context,
                unencryptedSdkInstance,
                sdkInstance,
                unEncryptedDbAdapter,
                encryptedDbAdapter
            )

            unEncryptedDbAdapter.close()
            encryptedDbAdapter.close()

            // After copying, the preference file named for the unencrypted instance is deleted.
            StorageHelper.deleteSharedPreference(
                context,
                StorageHelper.getPreferenceNameForInstance(unencryptedSdkInstance.instanceMeta)
            )
            Logger2.log(sdkInstance.logger, message = { "$logTag migrateDatabase() : Database migration completed" })
        } catch (e: Throwable) {
            // Any error, including one thrown by a module hook, is logged and swallowed, so
            // migrate still goes on to drop the cached container.
            Logger2.log(sdkInstance.logger, 1, e, message = { "$logTag migrateDatabase():" })
        }
    }

    private fun migrateDatabaseModules(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unEncryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter
    ) {
        // The core local store is migrated first, then each feature module in the order below.
        // Every call gets the same source and target instance and adapter pair.
        LocalMigrator(
            context = context,
            sourceSdkInstance = unencryptedSdkInstance,
            targetSdkInstance = encryptedSdkInstance,
            sourceDbAdapter = unEncryptedDbAdapter,
            targetDbAdapter = encryptedDbAdapter,
        ).migrate()
        CardManager.onDatabaseMigration(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unEncryptedDbAdapter,
            encryptedDbAdapter,
        )
        InAppModule.onDatabaseMigration(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unEncryptedDbAdapter,
            encryptedDbAdapter,
        )
        InboxModule.onDatabaseMigration(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unEncryptedDbAdapter,
            encryptedDbAdapter,
        )
        PushManager.onDatabaseMigration(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unEncryptedDbAdapter,
            encryptedDbAdapter,
        )
        RttModule.onDatabaseMigration(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unEncryptedDbAdapter,
            encryptedDbAdapter,
        )
        TriggerEvaluatorModule.onDatabaseMigration(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unEncryptedDbAdapter,
            encryptedDbAdapter,
        )
    }

    /**
     * Migration for all shared preference files
     * - Different storage state's are [SharedPrefState]
     * - Get the current preference file based on the current state
     * - Copy the contents of the current SharedPreference in the unified [PreferenceStorage] provided
     * - Clear the contents of the current SharedPreference
     * */
    fun migrateSharedPreference(currentState: SharedPrefState) {
        try {
            Logger2.log(
                sdkInstance.logger,
                message = { "$logTag migrateSharedPreference() : " }
            )
            // With state NON_ENCRYPTED and encryption still off, StorageProvider.getPreference
            // resolves to the same unencrypted file as the source. Clearing it below would erase
            // the data, so returning here leaves it untouched.
            if (currentState == SharedPrefState.NON_ENCRYPTED && !sdkInstance.remoteConfig.storageSecurityConfig.storageEncryptionConfig.isEncryptionEnabled) {
                Logger2.log(
                    sdkInstance.logger,
                    message = { "$logTag migrateSharedPreference(): non-encrypted to non-encrypted migration not required" }
                )
                return
            }

            val current = getCurrentSharedPreference(currentState)
            // Null means the state is already past the preference step, as decided in
            // getCurrentSharedPreference.
            if (current == null) {
                Logger2.log(
                    sdkInstance.logger,
                    message = { "$logTag migrateSharedPreference(): failed to fetch current shared pref" }
                )
                return
            }
            val new = StorageProvider.getPreference(context, sdkInstance)

            // Entries are read before the file is cleared, and the clear is committed
            // synchronously before the copy starts.
            val all = current.all
            StorageHelper.getSharedPreferences(
                context,
                StorageHelper.getPreferenceNameForState(sdkInstance.instanceMeta, currentState)
            ).edit().clear().commit()
            // Values of any other type are dropped, and an empty set is not written, so its key is
            // absent from the target.
            for (entry in all) {
                when (val value = entry.value) {
                    is String -> new.putString(entry.key, value)
                    is Set<*> -> {
                        if (value.isNotEmpty()) {
                            // The cast is unchecked, and relies on SharedPreferences holding only
                            // string sets.
                            new.putStringSet(entry.key, value as Set<String>)
                        }
                    }

                    is Int -> new.putInt(entry.key, value)
                    is Long -> new.putLong(entry.key, value)
                    is Float -> new.putFloat(entry.key, value)
                    is Boolean -> new.putBoolean(entry.key, value)
                }
            }
            Logger2.log(sdkInstance.logger, message = { "$logTag migrateSharedPreference() : Shared preference migration completed" })
        } catch (e: Throwable) {
            Logger2.log(
                sdkInstance.logger,
                1,
                e,
                message = { "$logTag migrateSharedPreference():" }
            )
        }
    }

    /**
     * API to migrate SDK storage to latest version from one or multiple versions previous.
     * */
    fun migrate(sharedPrefState: SharedPrefState) {
        Logger2.log(
            sdkInstance.logger,
            message = { "$logTag migrate() : migration started" }
        )
        // Preferences go first and the database second, and the cache is cleared last so no
        // container built on the old storage stays cached.
        migrateSharedPreference(sharedPrefState)
        migrateDatabase()
        StorageProvider.removeStorageController(context, sdkInstance)
        Logger2.log(sdkInstance.logger, message = { "$logTag migrate() : migration completed" })
    }
}
