/*
 * Shows a chat message as a full-width row that inflates its own text layout. bind renders the
 * message text as HTML in the messageText view and ignores the previous message.
 */
package com.raldalin.i8birdies.chat.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import app.dialog3.setHtmlText
import com.selvoza.golf.common.bean.domain.chat.Chat

class TextMessageView(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs), ChatMessageView {
    private val messageText: TextView

    init {
        inflate(context, Layouts.textMessageView, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The lookup must come after the inflate call, because until then the child view is not
        // attached to this layout.
        messageText = findViewById(Ids.messageText)
    }

    override fun getDisplayView(): View {
        return this
    }

    override fun bind(message: Chat, preMessage: Chat?) {
        val text = message.text
        messageText.setHtmlText(text, true)
    }
}
