/*
 * Keeps a string-to-string map in memory, loaded once from shared preferences when the object is
 * first used, and writes the whole map back on every put.
 */
package com.raldalin.i8birdies

import com.google.common.collect.Maps
import com.selvoza.framework.util.SharedPreferencesManager

internal object ExtraValueStore {
    private val storageKey = SharedPreferencesManager.PrefKey.ofMap("userManager.user", "appExtraDataManager", String::class.java, String::class.java)

    private val values: HashMap<String, String> = SharedPreferencesManager.get(storageKey) as HashMap<String, String>? ?: Maps.newHashMap()

    fun getValue(key: String, def: String?): String? {
        values[key]?.let {
            return it
        }
        return def
    }

    fun getValueAsBoolean(key: String, def: Boolean): Boolean {
        // Only the exact text "true" counts as true, so a stored "1" or "TRUE" reads false; an
        // absent key falls back to def.
        return "true" == getValue(key, if (def) "true" else "false")
    }

    @Synchronized
    fun putValue(key: String, any: Any?) {
        val value = if (any is Boolean) {
            if (any) "true" else "false"
        } else {
            // Booleans become "true" or "false" to match getValueAsBoolean; a null value is stored
            // as the text "null".
            any.toString()
        }
        values[key] = value
        SharedPreferencesManager.put(storageKey, values)
    }

    fun clear() {
        // Empties the map in place so later reads return defaults, and removes the saved copy
        // until the next put.
        values.clear()
        SharedPreferencesManager.remove(storageKey)
    }
}
