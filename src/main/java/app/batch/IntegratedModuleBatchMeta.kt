/*
 * Immutable value carrying integrated-module entries, the last integrated-modules sync version,
 * and appMeta.
 */
package app.batch

import com.moengage.core.internal.model.b_2
import com.moengage.core.internal.model.n_2

internal data class IntegratedModuleBatchMeta(
    val integratedModulesInfo: List<n_2>,
    val lastIntegratedModulesSyncVersion: Int,
    val appMeta: b_2)
