/*
 * Holds whether screen-name tracking filters by package and which packages pass that filter,
 * serialized under a fixed name.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.ScreenNameTrackingConfig")
class ScreenNameTrackingConfig(
    val isPackageFilteringEnabled: Boolean,
    val whitelistedPackages: Set<String>
) {

    override fun toString(): String =
        "(isPackageFilteringEnabled=$isPackageFilteringEnabled, whitelistedPackages=${whitelistedPackages.joinToString()})"

    companion object {
        /**
         * The default turns filtering off but still fills the package set.
         */
        fun createDefault() = ScreenNameTrackingConfig(false, ActivityFilters.getNameSet())
    }
}
