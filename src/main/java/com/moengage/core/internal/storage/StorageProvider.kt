package com.moengage.core.internal.storage

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.repository.CommonStorageHelper
import com.moengage.core.internal.repository.local.LocalKeyValueStore
import com.moengage.core.internal.storage.database.DatabaseAdapter
import com.moengage.core.internal.storage.preference.EncryptedPreferenceStorage
import com.moengage.core.internal.storage.preference.PreferenceStorage
import com.moengage.core.internal.storage.preference.SharedPreferenceStorage
import storage.StorageContainer

/**
 * Master Storage Provider on Android
 */
internal object StorageProvider {

    /**
     * Instance cached Storage access objects
     */
    private val instancesCache: MutableMap<String, StorageContainer> = mutableMapOf()

    /**
     * Instance of current CommonStorageHelper
     */
    private var commonStorageHelper: CommonStorageHelper? = null

    /**
     * fetch shared preference which are saved for unencrypted instance
     * */
    private fun getUnencryptedPreference(context: Context, sdkInstance: SdkInstance): PreferenceStorage {
        return SharedPreferenceStorage(
            StorageHelper.getSharedPreferences(
                context,
                StorageHelper.getUnencryptedPreferenceName(sdkInstance.instanceMeta)
            )
        )
    }

    /**
     * base unit of storage container that holds preference, database adapter and key value store
     * */
    fun createStorageController(context: Context, sdkInstance: SdkInstance): StorageContainer {
        // The same adapter backs both the container and its local key-value store.
        val databaseAdapter = DatabaseAdapter(context, sdkInstance)
        return StorageContainer(
            preference = getPreference(context, sdkInstance),
            databaseAdapter = databaseAdapter,
            localStore = LocalKeyValueStore(context, databaseAdapter, sdkInstance)
        )
    }

    fun getGlobalPreference(context: Context): PreferenceStorage {
        return SharedPreferenceStorage(StorageHelper.getGlobalSharedPreferences(context))
    }

    /**
     * Method to create and fetch common storage helper.
     */
    fun getCommonStorageHelper(): CommonStorageHelper {
        // Created on the first call and reused afterwards.
        return commonStorageHelper ?: CommonStorageHelper().also { commonStorageHelper = it }
    }

    /**
     * Method to fetch Storage Controller for the provided app id.
     *
     * @param context Application Context.
     * @param sdkInstance sdk instance metadata
     * */
    fun getStorageController(context: Context, sdkInstance: SdkInstance): StorageContainer {
        val instanceId = sdkInstance.instanceMeta.instanceId
        // The cache is checked again inside the lock, so callers that race here create only one
        // container per instance id.
        return instancesCache[instanceId] ?: synchronized(StorageProvider::class.java) {
            instancesCache[instanceId] ?: createStorageController(context, sdkInstance)
                .also { instancesCache[instanceId] = it }
        }
    }

    /**
     * fetch preference which are saved for encrypted instance
     * */
    fun getEncryptedPreference(context: Context, sdkInstance: SdkInstance): PreferenceStorage {
        // Pairs this instance's encrypted pref helper with its encrypted preference file.
        return EncryptedPreferenceStorage(
            StorageHelper.getEncryptedPrefHelper(sdkInstance),
            StorageHelper.getSharedPreferences(
                context,
                StorageHelper.getEncryptedPreferenceName(sdkInstance.instanceMeta)
            )
        )
    }
    /**
     * fetch preference which are saved in sdk preference file
     * @param context application context
     * @param sdkInstance sdk instance
     * */
    fun getPreference(context: Context, sdkInstance: SdkInstance): PreferenceStorage {
        // The remote config's encryption flag decides which file is used. Changing the flag points
        // to a different file; the existing one is not converted here.
        return if (sdkInstance.remoteConfig.storageSecurityConfig.storageEncryptionConfig.isEncryptionEnabled) {
            getEncryptedPreference(context, sdkInstance)
        } else {
            getUnencryptedPreference(context, sdkInstance)
        }
    }

    /**
     * removing particular storage controller
     * @param context application context
     * @param sdkInstance sdk instance
     * */
    internal fun removeStorageController(context: Context, sdkInstance: SdkInstance) {
        synchronized(StorageProvider::class.java) {
            // The next getStorageController call for this instance id builds a new container.
            instancesCache.remove(sdkInstance.instanceMeta.instanceId)
        }
    }
}
