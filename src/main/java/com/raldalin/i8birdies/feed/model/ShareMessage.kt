/*
 * Share payload that refers to an existing message by its id.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.golf.common.bean.domain.feed.MessageId

class ShareMessage(
    val messageId: MessageId
) : ShareModel()
