/*
 * Groups a user's name card and contact with an optional add-friend prompt from the add-friend
 * entries response, which may be null.
 */
package com.raldalin.i8birdies.login.activity

import com.selvoza.golf.common.bean.domain.user.Contact
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.request.user.GetAddFriendEntriesResponseData

data class AddFriendContact(
        val nameCard: NameCard,
        val contact: Contact,
        val prompt: GetAddFriendEntriesResponseData.AddFriendPrompt?)
