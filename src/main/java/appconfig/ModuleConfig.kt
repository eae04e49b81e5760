/*
 * Groups per-module enable flags with a status value of type b_2.
 */
package appconfig

import com.moengage.core.internal.remoteconfig.b_2

class ModuleConfig(
    val isInAppEnabled: Boolean,
    val isGeofenceEnabled: Boolean,
    val isPushAmpEnabled: Boolean,
    val isRttEnabled: Boolean,
    val isCardsEnabled: Boolean,
    val kmmModuleStatus: b_2,
)
