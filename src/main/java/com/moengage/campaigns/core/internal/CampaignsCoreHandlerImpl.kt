/*
 * Declares the campaigns-core module to the core handler by its name and version, and marks it as
 * a utility plugin.
 */
package com.moengage.campaigns.core.internal

import androidx.annotation.Keep
import com.moengage.core.internal.campaignscore.a_2
import com.moengage.core.internal.model.n_2

@Keep
internal class CampaignsCoreHandlerImpl : a_2 {
    override val moduleInfo: List<n_2>
        get() = listOf(
            n_2(
                name = "campaigns-core", version = "1.0.0", isUtilPlugin = true
            )
        )
}
