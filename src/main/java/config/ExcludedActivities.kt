package config

/**
 * All the activities added in this set will be added to opt out list.
 */
private val excludedActivityNames: Set<String> =
    setOf(
        "com.moengage.pushbase.internal.activity.PermissionActivity",
    )

/**
 * Every name here joins each CoreConfig's opt-out set in its init block.
 */
fun getExcludedActivityNames(): Set<String> {
    return excludedActivityNames
}
