/*
 * Exposes module info from the campaigns-core handler, which is created on first use and stays
 * null if creation fails.
 */
package com.moengage.core.internal.campaignscore

import com.moengage.campaigns.core.internal.CampaignsCoreHandlerImpl
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.ModuleInfo

internal object CampaignsCoreManager {

    /**
     * Any Throwable during creation is logged and the null result is cached by lazy, so creation
     * is not retried.
     */
    private val handler: CampaignsCoreHandler? by lazy {
        try {
            CampaignsCoreHandlerImpl::class.java.newInstance() as? CampaignsCoreHandler
        } catch (e: Throwable) {
            Logger.print(3) { "Core_CampaignsCoreManager loadHandler() : CampaignsCore module not found" }
            null
        }
    }

    fun getModuleInfo(): List<ModuleInfo> = handler?.getModuleInfo() ?: emptyList()
}
