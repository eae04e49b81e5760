package com.selvoza.framework.util

import android.content.Context
import android.content.SharedPreferences
import app.util.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.selvoza.framework.ProcessUtils
import java.lang.reflect.Type

/**
 * Values kept in the app's shared preferences, one preferences file per key group, each value
 * stored as JSON and read back with its key's type.
 */
object SharedPreferencesManager {

    @JvmField
    val instance: SharedPreferencesManager = this

    /**
     * Names one stored value: the preferences file (group), the entry in it (name) and the type
     * the JSON is read back as.
     */
    class PrefKey(val group: String, val name: String, val type: Type) {

        companion object {
            @JvmStatic
            fun of(group: String, name: String, type: Type): PrefKey = PrefKey(group, name, type)

            @JvmStatic
            fun ofBoolean(group: String, name: String): PrefKey = PrefKey(group, name, Boolean::class.javaObjectType)

            @JvmStatic
            fun ofBollean(group: String, name: String): PrefKey = ofBoolean(group, name)

            @JvmStatic
            fun ofInt(group: String, name: String): PrefKey = PrefKey(group, name, Int::class.javaObjectType)

            @JvmStatic
            fun ofLong(group: String, name: String): PrefKey = PrefKey(group, name, Long::class.javaObjectType)

            @JvmStatic
            fun ofString(group: String, name: String): PrefKey = PrefKey(group, name, String::class.java)

            /** A list read back as an ArrayList of the element type. */
            @JvmStatic
            fun listOf(group: String, name: String, elementType: Type): PrefKey =
                PrefKey(group, name, TypeToken.getParameterized(ArrayList::class.java, elementType).type)

            /** A set read back as a HashSet of the element type. */
            @JvmStatic
            fun ofSet(group: String, name: String, elementType: Type): PrefKey =
                PrefKey(group, name, TypeToken.getParameterized(HashSet::class.java, elementType).type)

            /** A map read back as a HashMap of the key and value types. */
            @JvmStatic
            fun ofMap(group: String, name: String, keyType: Type, valueType: Type): PrefKey =
                PrefKey(group, name, TypeToken.getParameterized(HashMap::class.java, keyType, valueType).type)

            @JvmStatic
            fun mapKey(group: String, name: String, keyType: Type, valueType: Type): PrefKey =
                ofMap(group, name, keyType, valueType)
        }
    }

    /** Keys made without a type read their JSON back as plain values (numbers as Double). */
    object Key {
        @JvmStatic
        @JvmOverloads
        fun of(group: String, name: String, type: Type = Any::class.java): PrefKey = PrefKey(group, name, type)

        @JvmStatic
        @JvmOverloads
        fun create(group: String, name: String, type: Type = Any::class.java): PrefKey = PrefKey(group, name, type)
    }

    /** Several writes to one group, stored together by apply(). */
    class Editor internal constructor(private val editor: SharedPreferences.Editor) {

        fun put(key: PrefKey, value: Any?): Editor {
            write(editor, key, value)
            return this
        }

        fun apply() {
            editor.apply()
        }
    }

    private fun preferences(group: String): SharedPreferences =
        ProcessUtils.getApplication().getSharedPreferences(group, Context.MODE_PRIVATE)

    /** A null value removes the entry. */
    private fun write(editor: SharedPreferences.Editor, key: PrefKey, value: Any?) {
        if (value == null) {
            editor.remove(key.name)
        } else {
            editor.putString(key.name, JsonSerializer.INSTANCE.gson.toJson(value, key.type))
        }
    }

    fun put(key: PrefKey, value: Any?) {
        val editor = preferences(key.group).edit()
        write(editor, key, value)
        editor.apply()
    }

    /** The stored value read as the key's type, or null when nothing is stored. */
    fun get(key: PrefKey): Any? {
        val json = preferences(key.group).getString(key.name, null) ?: return null
        return JsonSerializer.INSTANCE.gson.fromJson<Any?>(json, key.type)
    }

    @JvmOverloads
    fun getBoolean(key: PrefKey, defaultValue: Boolean = false): Boolean = get(key) as Boolean? ?: defaultValue

    fun getBooleanWithDefault(key: PrefKey, defaultValue: Boolean): Boolean = getBoolean(key, defaultValue)

    @JvmOverloads
    fun getInt(key: PrefKey, defaultValue: Int = 0): Int = (get(key) as Number?)?.toInt() ?: defaultValue

    @JvmOverloads
    fun getLong(key: PrefKey, defaultValue: Long = 0L): Long = (get(key) as Number?)?.toLong() ?: defaultValue

    fun getString(key: PrefKey): String? = get(key) as String?

    fun getString3(key: PrefKey): String? = getString(key)

    fun remove(key: PrefKey) {
        preferences(key.group).edit().remove(key.name).apply()
    }

    /** Removes every value of the group. */
    fun clearPreferences(group: String) {
        preferences(group).edit().clear().apply()
    }

    fun edit(group: String): Editor = Editor(preferences(group).edit())
}
