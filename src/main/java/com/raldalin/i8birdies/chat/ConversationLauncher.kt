package com.raldalin.i8birdies.chat

import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.golf.common.bean.domain.chat.ConversationProductId

/** Opens chats from screens outside the chat section. */
object ConversationLauncher {

    /** Opens the signed-in user's conversation with the owner of a product, such as a store. */
    @JvmStatic
    fun startConversation(activity: BaseActivity, productId: ConversationProductId) =
        ChatUtil.openProductConversation(activity, productId)
}
