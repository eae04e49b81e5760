/*
 * Immutable holder for an optional content description string; null is allowed.
 */
package accessibility

data class AccessibilityData(
    val contentDescription: String?
)
