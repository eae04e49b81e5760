/*
 * Holds in-app settings: opt-out activity classes and a flag. The init block folds class names and
 * the built-in optOutActivityNames into activityNames.
 */
package config

import com.moengage.core.internal.serializers.ClassSetSerializer
import kotlinx.serialization.KSerializer

internal class InAppConfig(
    optOutActivities: Set<Class<*>>?,
    internal val isShowInAppInNewActivityEnabled: Boolean
) {

    /**
     * Omitting the flag sets isShowInAppInNewActivityEnabled to false.
     */
    constructor(optOutActivities: Set<Class<*>>?) : this(optOutActivities, false)

    internal val optOutActivities: Set<Class<*>>? = optOutActivities

    val activityNames: MutableSet<String> = mutableSetOf()

    /**
     * With null or empty classes, activityNames still holds every built-in name; duplicates
     * collapse.
     */
    init {
        optOutActivities?.forEach {
            activityNames.add(it.name)
        }
        activityNames.addAll(optOutActivityNames)
    }

    override fun toString(): String {
        return "(optOutActivities=$optOutActivities, activityNames=$activityNames)"
    }

    companion object {

        fun serializer(): KSerializer<InAppConfig> {
            return ClassSetSerializer()
        }

        fun getDefault() = InAppConfig(optOutActivities = primaryClassSet, isShowInAppInNewActivityEnabled = false)
    }
}
