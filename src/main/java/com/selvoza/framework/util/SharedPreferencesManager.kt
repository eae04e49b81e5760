package com.selvoza.framework.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.crypto.AesCipher
import app.util.JsonSerializer
import app.util2.GzipUtils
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
     * the JSON is read back as. An encrypted or zipped key keeps its JSON encoded, as Base64 text.
     */
    class PrefKey(
        val group: String,
        val name: String,
        val type: Type,
        val encrypted: Boolean = false,
        val zipped: Boolean = false
    ) {

        companion object {
            @JvmStatic
            @JvmOverloads
            fun of(group: String, name: String, type: Type, encrypted: Boolean = false, zipped: Boolean = false): PrefKey =
                PrefKey(group, name, type, encrypted, zipped)

            @JvmStatic
            fun create(group: String, name: String, type: Type): PrefKey = of(group, name, type)

            @JvmStatic
            fun createEncoded(group: String, name: String, type: Type, encrypted: Boolean, zipped: Boolean): PrefKey =
                of(group, name, type, encrypted, zipped)

            @JvmStatic
            fun booleanKey(group: String, name: String): PrefKey = ofBoolean(group, name)

            @JvmStatic
            fun longKey(group: String, name: String): PrefKey = ofLong(group, name)

            @JvmStatic
            fun stringKey(group: String, name: String): PrefKey = ofString(group, name)

            @JvmStatic
            fun listKey(group: String, name: String, elementType: Type): PrefKey = listOf(group, name, elementType)

            @JvmStatic
            fun ofArrayList(group: String, name: String, elementType: Type): PrefKey = listOf(group, name, elementType)

            @JvmStatic
            fun ofHashSet(group: String, name: String, elementType: Type): PrefKey = ofSet(group, name, elementType)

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

        @JvmStatic
        fun ofSet(group: String, name: String, elementType: Type): PrefKey = PrefKey.ofSet(group, name, elementType)

        /** A collection read back as a HashSet of the element type. */
        @JvmStatic
        fun ofCollection(group: String, name: String, elementType: Type): PrefKey = PrefKey.ofSet(group, name, elementType)
    }

    /** Keys of lists, read back as an ArrayList of the element type. */
    object SpMeta {
        @JvmStatic
        fun ofList(group: String, name: String, elementType: Type): PrefKey = PrefKey.listOf(group, name, elementType)
    }

    /** Keys of collections, read back as a HashSet of the element type. */
    object CollectionKey {
        @JvmStatic
        fun create(group: String, name: String, elementType: Type): PrefKey = PrefKey.ofSet(group, name, elementType)
    }

    /** Several writes to one group, stored together by apply(). */
    class Editor internal constructor(private val editor: SharedPreferences.Editor) {

        fun put(key: PrefKey, value: Any?): Editor {
            write(editor, key, value)
            return this
        }

        fun remove(key: PrefKey): Editor {
            editor.remove(key.name)
            return this
        }

        fun apply() {
            editor.apply()
        }

        /** Writes at once; false when the write failed. */
        fun commit(): Boolean = editor.commit()
    }

    private fun preferences(group: String): SharedPreferences =
        ProcessUtils.getApplication().getSharedPreferences(group, Context.MODE_PRIVATE)

    /** The key kept in the app's own preferences that encrypts the values of encrypted keys. */
    private val cipher: AesCipher by lazy {
        val keyPreferences = preferences("sharedPreferencesManager.key")
        val stored = keyPreferences.getString("aesKey", null)
        if (stored != null) {
            AesCipher.fromKeyBytes(Base64.decode(stored, Base64.NO_WRAP))
        } else {
            val generated = AesCipher.generate()
            keyPreferences.edit().putString("aesKey", Base64.encodeToString(generated.keyBytes, Base64.NO_WRAP)).commit()
            generated
        }
    }

    /** The JSON as stored: zipped, then encrypted, then Base64, as the flags say. */
    private fun encode(json: String, encrypted: Boolean, zipped: Boolean): String {
        if (!encrypted && !zipped) {
            return json
        }
        var bytes = json.toByteArray(Charsets.UTF_8)
        if (zipped) {
            bytes = GzipUtils.compress(bytes)
        }
        if (encrypted) {
            bytes = cipher.encrypt(bytes)
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    private fun decode(stored: String, encrypted: Boolean, zipped: Boolean): String {
        if (!encrypted && !zipped) {
            return stored
        }
        var bytes = Base64.decode(stored, Base64.NO_WRAP)
        if (encrypted) {
            bytes = cipher.decrypt(bytes)
        }
        if (zipped) {
            bytes = GzipUtils.decompress(bytes)
        }
        return String(bytes, Charsets.UTF_8)
    }

    /** A null value removes the entry. */
    private fun write(editor: SharedPreferences.Editor, key: PrefKey, value: Any?) {
        if (value == null) {
            editor.remove(key.name)
        } else {
            editor.putString(key.name, encode(JsonSerializer.INSTANCE.gson.toJson(value, key.type), key.encrypted, key.zipped))
        }
    }

    fun put(key: PrefKey, value: Any?) {
        val editor = preferences(key.group).edit()
        write(editor, key, value)
        editor.apply()
    }

    /** The stored value read as the key's type, or null when nothing is stored. */
    operator fun <T> get(key: PrefKey): T? {
        val stored = preferences(key.group).getString(key.name, null) ?: return null
        val json = decode(stored, key.encrypted, key.zipped)
        return JsonSerializer.INSTANCE.gson.fromJson<T>(json, key.type)
    }

    @JvmOverloads
    fun getBoolean(key: PrefKey, defaultValue: Boolean = false): Boolean = get<Any?>(key) as Boolean? ?: defaultValue

    fun getBooleanWithDefault(key: PrefKey, defaultValue: Boolean): Boolean = getBoolean(key, defaultValue)

    @JvmOverloads
    fun getInt(key: PrefKey, defaultValue: Int = 0): Int = (get<Any?>(key) as Number?)?.toInt() ?: defaultValue

    @JvmOverloads
    fun getLong(key: PrefKey, defaultValue: Long = 0L): Long = (get<Any?>(key) as Number?)?.toLong() ?: defaultValue

    fun getString(key: PrefKey): String? = get<Any?>(key) as String?

    fun getString3(key: PrefKey): String? = getString(key)

    fun remove(vararg keys: PrefKey) {
        for (key in keys) {
            preferences(key.group).edit().remove(key.name).apply()
        }
    }

    /** Removes every value of the group. */
    fun clearPreferences(group: String) {
        preferences(group).edit().clear().apply()
    }

    fun edit(group: String): Editor = Editor(preferences(group).edit())

    fun edit2(group: String): Editor = edit(group)

    /** The stored value read as the type the caller expects, or null when nothing is stored. */
    fun <T> read(key: PrefKey): T? = get(key)

    fun write(key: PrefKey, value: Any?) = put(key, value)

    fun contains2(key: PrefKey): Boolean = preferences(key.group).contains(key.name)

    fun getIntWithDefault(key: PrefKey, defaultValue: Int): Int = getInt(key, defaultValue)

    fun getLongWithDefault(key: PrefKey, defaultValue: Long): Long = getLong(key, defaultValue)

    fun getInt2(key: PrefKey): Int = getInt(key)

    fun getLong2(key: PrefKey): Long = getLong(key)

    fun getBoolean2(key: PrefKey): Boolean = getBoolean(key)

    fun getBooleanValue(key: PrefKey): Boolean = getBoolean(key)

    fun putString(key: PrefKey, value: String?) = put(key, value)

    fun putLong(key: PrefKey, value: Long) = put(key, value)

    fun putBoolean(key: PrefKey, value: Boolean) = put(key, value)

    /** Every entry of the group as stored (JSON text, or Base64 text for encoded keys). */
    fun getAll2(group: String): Map<String, *> = preferences(group).all

    /** Every entry of the group as its JSON text, decoded as the group's keys were encoded. */
    fun getAllDecoded(group: String, encrypted: Boolean, zipped: Boolean): Map<String, String> {
        val result = HashMap<String, String>()
        for ((name, value) in preferences(group).all) {
            if (value is String) {
                result[name] = decode(value, encrypted, zipped)
            }
        }
        return result
    }
}
