/*
 * Holds mutable state for one invite card: an optional name card, its friend invitation status and
 * a private player matching entity, all null by default.
 */
package com.raldalin.i8birdies.community

import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.NameCard

class InviteCardState(
    var nameCard: NameCard? = null,
    var invitationStatus: FriendInvitationStatus? = null,
    private var matchEntity: PlayerMatchingEntity? = null
)
