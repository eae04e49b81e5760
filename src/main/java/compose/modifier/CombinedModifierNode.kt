/*
 * Declares a body-less node class combining g_2.c_2 with three further supertypes.
 */
package compose.modifier

import androidx.compose.ui.g_2
import androidx.compose.ui.node.d_2

class CombinedModifierNode : g_2.c_2(), androidx.compose.ui.node.c_2, d_2, androidx.compose.ui.modifier.b_2
