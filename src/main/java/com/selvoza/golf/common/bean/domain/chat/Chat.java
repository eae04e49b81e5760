/*
 * Holds one message in a conversation, stored in the "chat" database and classified by ChatType.
 * Each type uses its own payload field: text, uploaded medias, round info, round note info, round
 * recap or indoor practice log. The constructors leave id null and sendTimestamp 0, and the
 * payload setters fill the rest. validate() then requires the payload each type needs and rejects
 * any payload set under the wrong type. Equality and hashing depend only on localChatId.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipEmbeddedIndexes;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.RobotReferenceVideo;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo;
import com.selvoza.golf.common.bean.domain.play.RoundRecap;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.round.RoundNote;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

@Entity(database = "chat")
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class Chat implements WithLocalId<LocalChatId>, WithId<ChatId>, Serializable, Validatable {

	private static final long serialVersionUID = 1L;
	/**
	 * Applied only when text is non-null, so an empty string fails but null is allowed unless the
	 * type requires text.
	 */
	private static final int MIN_TEXT_LENGTH = 1;
	private static final int MAX_TEXT_LENGTH = 1000;
	
	/**
	 * Null after construction by the shorter constructors until setId is called.
	 */
	@Primary private ChatId id;
	
	/**
	 * Unique, and also the sole key of equals and hashCode.
	 */
	@Index(sparse = false, unique = true)
	@NotNull private LocalChatId localChatId;
	
	@NotNull private ChatterId senderId;
	
	/**
	 * Order 0 of a compound index. Together with sendTimestamp (order 1, descending) it sorts each
	 * conversation's chats newest first.
	 */
	@Index2(group = "conversationId and sendTimestamp", order = 0)
	@NotNull private ConversationId conversationId;
	
	@NotNull private ChatType type;
	
	private String text;
	
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	@SkipEmbeddedIndexes
	private RoundRecap roundRecap;

	@Index2(ascending = false, group = "conversationId and sendTimestamp", order = 1)
	private long sendTimestamp;

	/**
	 * Set only by the constructor that takes an EnterpriseUserId.
	 */
	@Server @Since(clientVersion = ClientVersion.VERSION_8_0) private EnterpriseUserId enterpriseSenderId;

	@Since(clientVersion = ClientVersion.VERSION_15_9)
	@SkipEmbeddedIndexes
	private IndoorPracticeLog indoorPracticeLog;
	
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	private RoundInfo roundInfo;
	
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	private RoundNoteInfo roundNoteInfo;
	
	@Since(clientVersion = ClientVersion.VERSION_15_0)
	@NoPersistence
	private RobotReferenceVideo robotReferenceVideo;
	
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	private List<MediaInfo> mediaInfos;
	
	@NoPersistence
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	private List<UploadedMediaInfo> uploadedMediaInfos;
	
	/**
	 * Not persisted, so it keeps its value only while this object lives.
	 */
	@NoPersistence
	@Server
	private boolean isMessageToAllChat;
	
	@Server
	private long deleteTimestamp;
	
	public Chat(LocalChatId localChatId, ChatterId senderId, EnterpriseUserId chatterId, ConversationId conversationId, 
			ChatType type, String text, boolean isMessageToAllChat) {
		// Delegating first means the null check on chatterId runs after the fields are already
		// assigned. A null still throws NullPointerException.
		this((ChatId) null, localChatId, senderId, conversationId, type, text, 0L);
		Preconditions.checkNotNull(chatterId);
		this.enterpriseSenderId = chatterId;
		this.isMessageToAllChat = isMessageToAllChat;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		Chat other = (Chat) obj;
		// Chats with different ids or payloads are equal when their localChatId matches. A null
		// localChatId here throws NullPointerException.
		return this.localChatId.equals(other.localChatId);
	}

	public ConversationId getConversationId() {
		return this.conversationId;
	}
	
	public EnterpriseUserId getEnterpriseSenderId() {
		return this.enterpriseSenderId;
	}
	
	public IndoorPracticeLog getIndoorPracticeLog() {
		return this.indoorPracticeLog;
	}
	
	public LocalChatId getLocalChatId() {
		return this.localChatId;
	}
	
	public List<MediaInfo> getMediaInfos() {
		return this.mediaInfos;
	}
	
	public RobotReferenceVideo getRobotReferenceVideo() {
		return this.robotReferenceVideo;
	}
	
	public RoundInfo getRoundInfo() {
		return this.roundInfo;
	}

	public RoundNoteInfo getRoundNoteInfo() {
		return this.roundNoteInfo;
	}
	
	public RoundRecap getRoundRecap() {
		return this.roundRecap;
	}

	public long getSendTimestamp() {
		return this.sendTimestamp;
	}
	
	public ChatterId getSenderId() {
		return this.senderId;
	}

	public String getText() {
		return this.text;
	}
	
	public ChatType getType() {
		return this.type;
	}
	
	public List<UploadedMediaInfo> getUploadedMediaInfos() {
		return this.uploadedMediaInfos;
	}
	
	@Override
	public int hashCode() {
		// Matches equals by hashing only localChatId.
		return this.localChatId.hashCode();
	}
	
	public boolean isMessageToAllChat() {
		return this.isMessageToAllChat;
	}
	
	public void setId(ChatId chatId) {
		this.id = chatId;
	}
	
	public void setIndoorPracticeLog(IndoorPracticeLog indoorPracticeLog) {
		this.indoorPracticeLog = indoorPracticeLog;
	}

	public void setMediaInfos(List<MediaInfo> mediaInfos) {
		this.mediaInfos = mediaInfos;
	}
	
	public void setRobotReferenceVideo(RobotReferenceVideo robotReferenceVideo) {
		this.robotReferenceVideo = robotReferenceVideo;
	}
	
	public void setRoundInfo(RoundInfo recordedRoundInfo) {
		// Applies the same rule as validate: a round payload may sit only on a ROUND chat. Any
		// other type throws IllegalStateException.
		Preconditions.checkState(this.type == ChatType.ROUND);
		this.roundInfo = recordedRoundInfo;
	}

	public void setRoundNoteInfo(RoundNoteInfo roundNoteInfo) {
		this.roundNoteInfo = roundNoteInfo;
	}
	
	public void setRoundRecap(RoundRecap roundRecap) {
		this.roundRecap = roundRecap;
	}

	public void setSendTimestamp(long sendTimestamp) {
		this.sendTimestamp = sendTimestamp;
	}
	
	public void setUploadedMediaInfos(List<UploadedMediaInfo> uploadedMediaInfos) {
		this.uploadedMediaInfos = uploadedMediaInfos;
	}
	
	@Override
	public void validate() {
		// The required ids and the type are checked before any type-specific rule reads them.
		Validator.checkIdNotEmpty("localChatId", this.localChatId);
		Validator.checkIdNotEmpty("senderId", this.senderId);
		Validator.checkIdNotEmpty("conversationId", this.conversationId);
		
		Validator.checkNotNull("type", this.type);
		
		// ROUND_NOTE is rejected outright; round notes use ROUND_NOTE2 with roundNoteInfo.
		Validator.checkArgument("deprecated ROUND_NOTE", this.type != ChatType.ROUND_NOTE);
		if (this.text != null) {
			Validator.checkMinLength("text", this.text, MIN_TEXT_LENGTH);
			Validator.checkMaxLength("text", this.text, MAX_TEXT_LENGTH);
		}
		
		// mediaInfos must be absent on the incoming chat. The media a client sends go in
		// uploadedMediaInfos instead.
		Validator.checkNull("mediaInfos", this.mediaInfos);
		
		if (this.type == ChatType.TEXT) {
			Validator.checkNotNull("text", this.text);
		} else if (this.type == ChatType.MEDIAS) {
			// For MEDIAS the list must have distinct elements and at most 25 entries, and each
			// entry is then validated one by one.
			Validator.checkUniqueElements("uploadedMediaInfos", this.uploadedMediaInfos);
			// at most 25 uploaded media infos are allowed
			Validator.checkMaxSize("uploadedMediaInfos", this.uploadedMediaInfos, 25);
			for (UploadedMediaInfo uploadedMediaInfo : this.uploadedMediaInfos) {
				// Every uploaded media must arrive without a local media id.
				Validator.checkNull("uploadedMediaInfo.getLocalMediaId()", uploadedMediaInfo.getLocalMediaId());
				uploadedMediaInfo.validate();
			}
		} else if (this.type == ChatType.ROUND_NOTE2) {
			Validator.checkNotNull("roundNoteInfo", this.roundNoteInfo);
			this.roundNoteInfo.validate();
		} else if (this.type == ChatType.ROUND) {
			Validator.checkNotNull("text", this.text);
			Validator.checkNotNull("roundInfo", this.roundInfo);
			this.roundInfo.validate();
			
			// A round can only be shared from a user, so a non-UserId sharedPlayerId fails.
			PlayerId sharedChatterId = this.roundInfo.getSharedPlayerId();
			Validator.checkArgument("sharedPlayerId should be UserId", sharedChatterId instanceof UserId);
			UserId sharedUserId = (UserId) sharedChatterId;
			// Sharing a round owned by someone else is allowed only in a single conversation that
			// includes the owner. For example, A may post B's round only in the one-to-one
			// conversation between A and B.
			if (!this.senderId.equals(ChatterId.fromUserId(sharedUserId))) {
				Validator.checkArgument("share others round is only allowed in single conversation", this.conversationId.isSingle());
				Validator.checkArgument("round is only allowed to share to author", this.conversationId.retrieveTwoChatterIds().contains(ChatterId.fromUserId(sharedUserId)));
			}
		} else if (this.type == ChatType.ROUND_RECAP) {
			Validator.checkNotNull("roundRecap", this.roundRecap);
		} else if (this.type == ChatType.INDOOR_PRACTICE_LOG) {
			Validator.checkNotNull("text", this.text);
			Validator.checkNotNull("indoorPracticeLog", this.indoorPracticeLog);
			this.indoorPracticeLog.validate();
		}
		
		// Only TEXT, MEDIAS, ROUND and INDOOR_PRACTICE_LOG may carry text. For example, a
		// ROUND_RECAP chat with any text fails here.
		if (this.text != null) {
			Validator.checkArgument("text should be null or empty, invalid type: " + this.type,
					this.type == ChatType.TEXT
					|| this.type == ChatType.MEDIAS
					|| this.type == ChatType.ROUND
					|| this.type == ChatType.INDOOR_PRACTICE_LOG);
		}
		
		// These reverse checks keep each payload tied to its type. For example, a TEXT chat that
		// also carries a roundRecap fails because the type is not ROUND_RECAP.
		if (this.uploadedMediaInfos != null) {
			Validator.checkObjectEquals("type", ChatType.MEDIAS, this.type);
		}
	
		if (this.roundNoteInfo != null) {
			Validator.checkObjectEquals("type", ChatType.ROUND_NOTE2, this.type);
		}
		
		if (this.roundInfo != null) {
			Validator.checkObjectEquals("type", ChatType.ROUND, this.type);
		}
		
		if (this.roundRecap != null) {
			Validator.checkObjectEquals("type", ChatType.ROUND_RECAP, this.type);
		}
		
		if (this.indoorPracticeLog != null) {
			Validator.checkObjectEquals("type", ChatType.INDOOR_PRACTICE_LOG, this.type);
		}
	}

	@Override
	public ChatId getId() {
		return this.id;
	}
	
	@Override
	public LocalChatId getLocalId() {
		return this.localChatId;
	}

	public Chat(LocalChatId localChatId, ChatterId senderId, ConversationId conversationId, ChatType type,
			String text) {
		this((ChatId) null, localChatId, senderId, conversationId, type, text, 0L);
	}

	/**
	 * Assigns fields with no null checks; validate() is the place that enforces them.
	 */
	public Chat(ChatId id, LocalChatId localChatId, ChatterId senderId, ConversationId conversationId, ChatType type,
			String text, long sendTimestamp) {
		this.id = id;
		this.conversationId = conversationId;
		this.localChatId = localChatId;
		this.senderId = senderId;
		this.type = type;
		this.text = text;
		this.sendTimestamp = sendTimestamp;
	}
	
	/**
	 * The round shared in a ROUND chat: the player whose round it is and a brief of that round.
	 * Both are required at construction and again in validate.
	 */
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	public static class RoundInfo implements Serializable, Validatable {
		private static final long serialVersionUID = 1L;

		@NotNull
		private PlayerId sharedPlayerId;
		
		@NotNull
		private RoundBrief roundBrief;
		
		public RoundInfo(PlayerId sharedChatterId, RoundBrief roundBrief) {
			Preconditions.checkNotNull(sharedChatterId);
			Preconditions.checkNotNull(roundBrief);

			this.sharedPlayerId = sharedChatterId;
			this.roundBrief = roundBrief;
		}
		
		public RoundBrief getRoundBrief() {
			return this.roundBrief;
		}
		
		public PlayerId getSharedPlayerId() {
			return this.sharedPlayerId;
		}
		
		/**
		 * Replaces the brief after construction, without the null check the constructor applies.
		 */
		@Server
		public void setRoundBrief(RoundBrief roundBrief) {
			this.roundBrief = roundBrief;
		}

		@Override
		public void validate() {
			Validator.checkNotNull("chatRoundInfo.sharedPlayerId", this.sharedPlayerId);
			
			Validator.checkNotNull("chatRoundInfo.roundBrief", this.roundBrief);
			// Also requires the brief's roundId to be non-empty.
			Validator.checkIdNotEmpty("chatRoundInfo.roundBrief.roundId", this.roundBrief.roundId);
		}
	}
	
	/**
	 * The payload of a ROUND_NOTE2 chat: a required RoundNote plus an optional title and course
	 * name.
	 */
	@Since(clientVersion = ClientVersion.VERSION_15_9)
	public static class RoundNoteInfo implements Serializable, Validatable {
		
		private String title;
		private String courseName;
		
		@SkipEmbeddedIndexes
		private RoundNote roundNote;

		public RoundNoteInfo(String title, String courseName, RoundNote roundNote) {
			Preconditions.checkNotNull(roundNote);

			this.title = title;
			this.courseName = courseName;
			this.roundNote = roundNote;
		}
		
		public String getCourseName() {
			return this.courseName;
		}

		public RoundNote getRoundNote() {
			return this.roundNote;
		}
		
		public String getTitle() {
			return this.title;
		}

		@Override
		public void validate() {
			// Only the note itself is validated; title and courseName are not checked.
			this.roundNote.validate();
		}
	}
}
