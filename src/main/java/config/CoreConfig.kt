/*
 * Carries the core tracking switches, the activities opted out of tracking and the screen-name
 * tracking settings, and is serialized by a custom serializer. On construction, the names of the
 * optional activity classes are merged with the fixed excluded names into one name set.
 */
package config

import com.moengage.core.internal.serializers.CoreConfigSerializer
import kotlinx.serialization.Serializable

@Serializable(with = CoreConfigSerializer::class)
class CoreConfig(
    val isCarrierTrackingEnabled: Boolean,
    val isDeviceAttributeTrackingEnabled: Boolean,
    val optOutActivities: Set<Class<*>>?,
    val screenNameTrackingConfig: ScreenNameTrackingConfig
) {
    val optedOutActivityNames = mutableSetOf<String>()

    init {
        // A null opt-out set adds nothing here, but the excluded names below are still added.
        // Duplicate names collapse because this is a set.
        optOutActivities?.forEach {
            optedOutActivityNames.add(it.name)
        }
        optedOutActivityNames.addAll(getExcludedActivityNames())
    }

    /**
     * Fills in the screen-name default, so package filtering starts disabled.
     */
    constructor(
        isCarrierTrackingEnabled: Boolean,
        isDeviceAttributeTrackingEnabled: Boolean,
        optOutActivities: Set<Class<*>>?
    ) : this(
        isCarrierTrackingEnabled,
        isDeviceAttributeTrackingEnabled,
        optOutActivities,
        ScreenNameTrackingConfig.createDefault()
    )

    override fun toString(): String =
        "(isCarrierTrackingEnabled=$isCarrierTrackingEnabled, " +
            "isDeviceAttributeTrackingEnabled=$isDeviceAttributeTrackingEnabled, " +
            "optedOutActivityNames=$optedOutActivityNames," +
            "screenNameTrackingConfig=$screenNameTrackingConfig)"

    companion object {
        fun createDefault() = CoreConfig(true, true, ActivityFilters.getSecondaryClassSet())
    }
}
