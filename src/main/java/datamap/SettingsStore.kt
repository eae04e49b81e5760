package datamap

/** Key-value data handed along with a notification or setting; [app.settings.MapSettingsStore] keeps it in a map. */
interface SettingsStore {

    fun put(key: String, value: Any)

    /** Null when the key is missing. */
    fun getString(key: String): String?

    fun <T, S> getMap(key: String): Map<T, S>?

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getAll(): Map<String, Any>
}
