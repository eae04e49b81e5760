/*
 * Gives each PrefKey typed put and get extensions that pass the key itself to
 * SharedPreferencesManager. The getters fall back to false, 0, null or an empty collection when
 * nothing is stored.
 */
package app.view

import com.google.common.collect.Sets
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey

fun PrefKey.putBoolean(value: Boolean) = SharedPreferencesManager.put(key = this, value)
fun PrefKey.getBoolean3(defaultValue: Boolean = false): Boolean =
    SharedPreferencesManager.getBoolean(key = this, defaultValue)

fun PrefKey.putInt(value: Int) = SharedPreferencesManager.put(key = this, value)

fun PrefKey.getInt3(defaultValue: Int = 0): Int = SharedPreferencesManager.getInt(key = this, defaultValue)

fun PrefKey.putLong(value: Long) = SharedPreferencesManager.put(key = this, value)

fun PrefKey.getLong3(defaultValue: Long = 0): Long = SharedPreferencesManager.getLong(key = this, defaultValue)

fun PrefKey.putString(value: String?) = SharedPreferencesManager.put(key = this, value)
fun PrefKey.getString() = SharedPreferencesManager.getString3(key = this)

fun PrefKey.putList(value: List<Any>) = SharedPreferencesManager.put(key = this, value)

/**
 * The stored value is cast unchecked to List<T>, and a missing value read as null becomes an empty
 * list; element types are only checked when elements are used.
 */
fun <T> PrefKey.getList(): List<T> = SharedPreferencesManager.get(key = this) as List<T>? ?: emptyList()

fun <T> PrefKey.putSet(value: HashSet<T>) = SharedPreferencesManager.put(key = this, value)

fun <T> PrefKey.getHashSet(): HashSet<T> =
    SharedPreferencesManager.get(key = this) as HashSet<T>? ?: Sets.newHashSet<T>()
