/*
 * Response listing register invitations as RegisterInvitationEntry values.
 * GetRegisterInvitationEntryResponseData reuses the same entry type for a single invitation. Each
 * entry is built from its core fields, and further fields are filled through setters afterwards.
 * The list is stored as passed and may be null.
 */
package com.selvoza.golf.common.bean.request.user.registerinvitation;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationId;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationRewardType;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationType;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_9_2)
public class GetRegisterInvitationsResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * Serializable by itself, separately from the response that holds it.
	 */
	public static class RegisterInvitationEntry implements Serializable {

		private static final long serialVersionUID = 1L;
		
		private RegisterInvitationId id;

		private PlayerId playerId;

		private String name;

		/**
		 * Not taken by the constructor, so it stays null until setImageId is called.
		 */
		private ImageId imageId;

		private long createTimestamp;

		/**
		 * Nothing here checks that expiry comes after creation; both values are stored as given
		 * and can be replaced through their setters.
		 */
		private long expiredTimestamp;

		private RegisterInvitationType type;

		/**
		 * Not taken by the constructor, so it stays null until setRewardType is called.
		 */
		private RegisterInvitationRewardType rewardType;

		/**
		 * id and canRedeem are the only fields without setters, so both are fixed once the entry
		 * is constructed.
		 */
		private boolean canRedeem;
		
		/**
		 * Not set by the constructor, so it reads false until setSuccess(true) is called.
		 */
		private boolean success;
		
		/**
		 * Takes every field except imageId, rewardType and success, which start as null, null and
		 * false.
		 */
		public RegisterInvitationEntry(
				RegisterInvitationId id, 
				PlayerId playerId,
				String name,
				long createTimestamp,
				long expiredTimestamp,
				RegisterInvitationType type,
				boolean canRedeem) {
			this.id = id;
			this.playerId = playerId;
			this.name = name;
			this.createTimestamp = createTimestamp;
			this.expiredTimestamp = expiredTimestamp;
			this.type = type;
			this.canRedeem = canRedeem;
		}

		public long getCreateTimestamp() {
			return createTimestamp;
		}

		public long getExpiredTimestamp() {
			return expiredTimestamp;
		}

		public RegisterInvitationId getId() {
			return id;
		}

		public ImageId getImageId() {
			return imageId;
		}

		public String getName() {
			return name;
		}

		public PlayerId getPlayerId() {
			return playerId;
		}

		public RegisterInvitationRewardType getRewardType() {
			return rewardType;
		}

		public RegisterInvitationType getType() {
			return type;
		}

		public boolean isCanRedeem() {
			return canRedeem;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setCreateTimestamp(long createTimestamp) {
			this.createTimestamp = createTimestamp;
		}

		public void setExpiredTimestamp(long expiredTimestamp) {
			this.expiredTimestamp = expiredTimestamp;
		}

		public void setImageId(ImageId imageId) {
			this.imageId = imageId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPlayerId(PlayerId playerId) {
			this.playerId = playerId;
		}

		public void setRewardType(RegisterInvitationRewardType rewardType) {
			this.rewardType = rewardType;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public void setType(RegisterInvitationType type) {
			this.type = type;
		}
		
	}
	
	/**
	 * Kept by reference, so later changes to the caller's list show up through the getter.
	 */
	private List<RegisterInvitationEntry> registerInvitationEntries;
	
	public GetRegisterInvitationsResponseData(List<RegisterInvitationEntry> registerInvitationEntries) {
		this.registerInvitationEntries = registerInvitationEntries;
	}

	public List<RegisterInvitationEntry> getRegisterInvitationEntries() {
		return registerInvitationEntries;
	}

}
