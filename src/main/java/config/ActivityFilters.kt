/*
 * Declares three empty sets; InAppConfig's default uses primaryClassSet as its opt-out classes.
 */
package config

internal val primaryClassSet = setOf<Class<*>>()

internal val secondaryClassSet = setOf<Class<*>>()

internal val nameSet = setOf<String>()
