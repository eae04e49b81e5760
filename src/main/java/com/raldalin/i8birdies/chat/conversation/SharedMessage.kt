/*
 * Holds a serializable payload of text, a sub-object string, an optional deeplink and optional
 * local media, so it can be passed in an Intent or a Bundle.
 */
package com.raldalin.i8birdies.chat.conversation

import com.raldalin.i8birdies.feed.selector.LocalMedia
import java.io.Serializable

class SharedMessage(val text: String?,
                    val subObject: String?,
                    val deeplink: String? = null,
                    val medias: List<LocalMedia>? = null) : Serializable
