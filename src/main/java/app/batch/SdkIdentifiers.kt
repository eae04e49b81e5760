/*
 * Identifiers sent with a batch; only sdkUniqueId is non-null, others are optional.
 */
package app.batch

internal class SdkIdentifiers(
    val userAttributeUniqueId: String?,
    val partnerIntegrationUniqueId: String?,
    val sdkUniqueId: String,
    val identity: Map<String, String>?,
    val previousIdentity: Map<String, String>?,
)
