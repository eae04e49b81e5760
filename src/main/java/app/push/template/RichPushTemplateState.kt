/*
 * Flags for custom collapsed and expanded templates and for re-rendering the backup template.
 */
package app.push.template

internal data class RichPushTemplateState(
    val hasCustomCollapsedTemplate: Boolean = false,
    val hasCustomExpandedTemplate: Boolean = false,
    val shouldReRenderBackupTemplate: Boolean = true
)
