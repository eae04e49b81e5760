/*
 * Holds settings in an in-memory map seeded from the given data. The typed getters return null on
 * a missing key, or the default for booleans, and throw ClassCastException when the stored value
 * has another type.
 */
package app.settings

import datamap.SettingsStore

class MapSettingsStore(initialData: Map<String, Any> = emptyMap()) : SettingsStore {

    private val data = mutableMapOf<String, Any>()

    init {
        data.putAll(initialData)
    }

    override fun put(key: String, value: Any) {
        data[key] = value
    }

    override fun getString(key: String): String? {
        val result = data[key]
        if (result != null && result !is String) {
            throw ClassCastException("$key is not of type String")
        }
        return result as String?
    }

    override fun <T, S> getMap(key: String): Map<T, S>? {
        val result = data[key]
        // Only checks that the value is some Map; the types T and S are not checked, so a mismatch
        // shows up only when entries are read.
        if (result != null && result !is Map<*, *>) {
            throw ClassCastException("$key is not of type Map<String, Any>")
        }
        return result as Map<T, S>?
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val result = data[key]
        return when (result) {
            null -> defaultValue
            !is Boolean -> throw ClassCastException("$key is not of type Boolean")
            else -> result
        }
    }

    override fun getAll(): Map<String, Any> {
        return data
    }

    override fun equals(other: Any?): Boolean {
        return if (other is SettingsStore) {
            // Equality holds with any SettingsStore whose getAll has equal entries, whatever its
            // class.
            data == other.getAll()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return data.toString()
    }
}
