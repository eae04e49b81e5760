/*
 * Declares a member-less interface that only inherits d_2, like DrawingNode.
 */
package compose.modifier

import androidx.compose.ui.node.d_2

interface MeasureModifierNode : d_2
