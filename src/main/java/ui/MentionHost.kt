/*
 * Declares an interface that adds no members of its own to the one it extends.
 */
package ui

import androidx.compose.ui.node.d_2

interface MentionHost : d_2
