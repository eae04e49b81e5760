/*
 * Records one participant of a conversation: the participant's chatter id, the type read from that
 * id, an optional inviter, a mute flag and a join time. The shorter constructors stamp the join
 * time with Clock.now().
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

import app.util2.Clock;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class Chatter implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@Index private ChatterId chatterId;
	/**
	 * Copied once from chatterId.getChatterType() at construction, so an id that does not parse
	 * leaves this UNKNOWN.
	 */
	@NotNull private ChatterType type;
	/**
	 * Null when the participant was added through the single-argument constructor.
	 */
	private ChatterId inviterId;
	private boolean mute;
	
	@Server private long joinTimestamp;
	
	public Chatter(ChatterId chatterId) {
		this(chatterId, null, Clock.now());
	}
	
	public ChatterId getChatterId() {
		return this.chatterId;
	}
	
	public long getJoinTimestamp() {
		return this.joinTimestamp;
	}
	
	public ChatterType getType() {
		return this.type;
	}
	
	public UserId getUserId() {
		// Throws IllegalStateException unless the type is USER, before delegating to the id's own
		// parsed UserId.
		Preconditions.checkState(isUserType());
		return this.chatterId.getUserId();
	}
	
	public boolean isEnterpriseProductType() {
		return this.type == ChatterType.ENTERPRISE_PRODUCT_CHATTER;
	}
	public boolean isMute() {
		return this.mute;
	}

	public boolean isUserType() {
		return this.type == ChatterType.USER;
	}
	
	public boolean isUserTypeOrEnterpriseProductType() {
		return this.type == ChatterType.USER ||
				this.type == ChatterType.ENTERPRISE_PRODUCT_CHATTER;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public Chatter(ChatterId chatterId, ChatterId inviterId) {
		this(chatterId, inviterId, Clock.now());
	}
	
	public Chatter(ChatterId chatterId, ChatterId inviterId, long joinAt) {
		// A null chatterId throws NullPointerException here, before its type is read.
		Preconditions.checkNotNull(chatterId);
		this.chatterId = chatterId;
		this.inviterId = inviterId;
		this.type = chatterId.getChatterType();
		this.joinTimestamp = joinAt;
	}
}
