/*
 * Implementers bind a message plus its predecessor and expose a view; recycling pooled content
 * views defaults to nothing.
 */
package com.raldalin.i8birdies.chat.conversation

import android.view.View
import com.selvoza.golf.common.bean.domain.chat.Chat

interface ChatMessageView {
    fun bind(message: Chat, preMessage: Chat?)

    fun getDisplayView(): View

    fun recycleContentViews(contentViewPool: MutableList<View>) {}
}
