/*
 * Holds one user's indoor golf practice session: its practice type, exactly one detail object
 * matching that type, and a list of per-metric summaries, each with an average and a standard
 * deviation. Summaries are looked up by metric type through static helpers on SessionSummary,
 * which return a default when a metric is absent, usually NO_DATA. The setters create a summary
 * the first time a metric is written. Server-side methods clamp the create time, derive date info,
 * turn zero speeds into NO_DATA and derive the smash factor from ball and club speed.
 * resetNoDataIfNeeded should run before computeSmashFactor, because a zero club speed makes the
 * smash computation throw.
 */
package com.selvoza.golf.common.bean.domain.golfschool.indoor;

import static com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog.SessionSummary.NO_DATA;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.common.TimeZoneInfo;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog.SessionSummary.Type;
import com.selvoza.golf.common.bean.domain.misc.DateInfo;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import app.util2.Clock;
import app.util2.Validator;
import app.util2.CollectionUtils;

/**
 * Currently the session summaries should not have duplicated types, namely: should be unique.
 */
@Entity(database = "golfSchool", replicaSet = "learn")
@Since(clientVersion = ClientVersion.VERSION_15_5)
public class IndoorPracticeLog implements Serializable, Validatable, 
		WithId<IndoorPracticeLogId>, 
		WithLocalId<LocalIndoorPracticeLogId>, 
		PageEntity<IndoorPracticeLogId> {
	private static final long serialVersionUID = 1L;

	/**
	 * UNKNOWN fails validate; each of the other three values decides which detail object must be
	 * the only one set.
	 */
	public enum IndoorPracticeType {
		UNKNOWN,
		FULL_SWING,
		IRON_PROXIMITY,
		WEDGE_PROXIMITY
	}

	/**
	 * Assigned through setIdForCreate and returned both as the entity id and as the page entity
	 * id.
	 */
	@Primary
	@NotNull
	private IndoorPracticeLogId id;

	@Index(unique=true)
	@NotNull
	private LocalIndoorPracticeLogId localIndoorPracticeLogId;

	/**
	 * This is the first column of a compound index that continues with deleteTimestamp at order 1
	 * and createTimestamp at order 2.
	 */
	@Index2(group="userId, deleteTimestamp and createTimestamp", order=0)
	@NotNull
	private UserId userId;

	/**
	 * Also returned by getTimestamp and used as the instant for dateInfo; on the server it is
	 * clamped so it is never later than the current time.
	 */
	@Index2(group="userId, deleteTimestamp and createTimestamp", order=2)
	private long createTimestamp;
	
	/**
	 * Server field only. Computed at the server-side.
	 */
	@NotNull
	@Server
	private DateInfo dateInfo;
	
	/**
	 * This is set only in the constructor and has no setter, so the type checks in the detail
	 * setters hold for the object's whole life.
	 */
	@NotNull
	private IndoorPracticeType type;
	
	/**
	 * Only set when the type is {@link IndoorPracticeType#FULL_SWING}.
	 */
	private FullSwing fullSwing;
	
	/**
	 * Only set when the type is {@link IndoorPracticeType#WEDGE_PROXIMITY}.
	 */
	private WedgeProximity wedgeProximity;
	
	/**
	 * Only set when the type is {@link IndoorPracticeType#IRON_PROXIMITY}.
	 */
	private IronProximity ironProximity;
	
	/**
	 * Starts as an empty list in the constructor; setSessionSummaries can replace it with any
	 * list, and validate then checks that it is present and has no duplicate types.
	 */
	@NotNull
	private List<SessionSummary> sessionSummaries;

	/**
	 * When non-null, validate requires length below 1024, so at most 1023 characters.
	 */
	private String note;
	
	/**
	 * restoreServerFields copies this from the stored log, so the value sent by the client does
	 * not survive.
	 */
	@Server // the field will be set from the client, but will be overwritten at the server-side
	@Index2(group="userId, deleteTimestamp and createTimestamp", order=1)
	private long deleteTimestamp;

	/**
	 * createTimestamp starts at 0 and the detail objects and note start as null. The caller sets
	 * the create time and the detail matching the type before validate.
	 */
	public IndoorPracticeLog(LocalIndoorPracticeLogId localIndoorPracticeLogId, UserId userId,
			IndoorPracticeType type) {
		Preconditions.checkNotNull(localIndoorPracticeLogId);
		Preconditions.checkNotNull(userId);
		Preconditions.checkNotNull(type);
		
		this.localIndoorPracticeLogId = localIndoorPracticeLogId;
		this.userId = userId;
		this.type = type;
		
		sessionSummaries = Lists.newArrayList();
	}
	
	@Server
	public void clampServerTimestamp() {
		long now = Clock.now();
		// Only a future time is changed: if now is 1000 and the log says 1500, it becomes 1000,
		// while 900 is kept.
		if (createTimestamp > now) {
			createTimestamp = now;
		}
	}

	@Server
	public void computeDateInfo(TimeZone timeZone, DateInfo.TimeZoneInfoSource source) {
		Preconditions.checkNotNull(timeZone);
		Preconditions.checkNotNull(source);

		// The zone is stored by its ID string, so DateInfo is built from a name rather than from
		// the TimeZone object itself.
		String timeZoneName = timeZone.getID();
		dateInfo = DateInfo.fromTimestamp(createTimestamp,
				TimeZoneInfo.of(timeZoneName), source);
	}

	/**
	 * Computes and sets the smash factor's average and standard deviation
	 * as the ratio of the ball speed's to the club speed's values.
	 * 
	 * This method should be called after ball speed and club speed set.
	 */
	@Server
	public void computeSmashFactor() {
		// Both lookups give NO_DATA when no summary of that type exists, because the one-argument
		// getter uses NO_DATA as its default.
		float ballSpeedAvg = getAvgByType(Type.BALL_SPEED); 
		float clubSpeedAvg = getAvgByType(Type.CLUB_SPEED);
		
		float smashAvg;
		// NO_DATA is compared by exact equality, which works because the sentinel is stored and
		// returned unchanged.
		if (ballSpeedAvg == NO_DATA || clubSpeedAvg == NO_DATA) {
			smashAvg = NO_DATA;
		} else {
			// This throws IllegalStateException when the club speed average is exactly 0. For
			// example, ball 150 and club 100 give a smash average of 1.5.
			Preconditions.checkState(clubSpeedAvg != 0);
			smashAvg = ballSpeedAvg / clubSpeedAvg;
		}
		
		// If no SMASH_FACTOR summary exists yet, this appends one to the list.
		setAvgByType(Type.SMASH_FACTOR, smashAvg);

		float ballSpeedSd = getSdByType(Type.BALL_SPEED); 
		float clubSpeedSd = getSdByType(Type.CLUB_SPEED);

		float smashSd;		
		if (ballSpeedSd == NO_DATA || clubSpeedSd == NO_DATA) {
			smashSd = NO_DATA;
		} else {
			// The standard deviation is also a plain ratio: ball sd 3 and club sd 2 give 1.5. A
			// zero club sd throws here the same way.
			Preconditions.checkState(clubSpeedSd != 0);
			smashSd = ballSpeedSd / clubSpeedSd;
		}

		setSdByType(Type.SMASH_FACTOR, smashSd);
	}
	
	/**
	 * Returns the given default instead of NO_DATA when no summary of this type exists.
	 */
	public float getAvgByType(Type type, float defaultValue) {
		Preconditions.checkNotNull(type);
		return SessionSummary.getAvg(sessionSummaries, type, defaultValue);
	}
	
	public float getAvgByType(Type type) {
		Preconditions.checkNotNull(type);
		return SessionSummary.getAvg(sessionSummaries, type, NO_DATA);
	}

	public long getCreateTimestamp() {
		return createTimestamp;
	}

	@Server
	public DateInfo getDateInfo() {
		return dateInfo;
	}

	@Server
	public long getDeleteTimestamp() {
		return deleteTimestamp;
	}

	public FullSwing getFullSwing() {
		return fullSwing;
	}

	@Override
	public IndoorPracticeLogId getId() {
		return id;
	}

	public IronProximity getIronProximity() {
		return ironProximity;
	}

	@Override
	public LocalIndoorPracticeLogId getLocalId() {
		return localIndoorPracticeLogId;
	}

	public LocalIndoorPracticeLogId getLocalIndoorPracticeLogId() {
		return localIndoorPracticeLogId;
	}

	public String getNote() {
		return note;
	}

	@Override
	public IndoorPracticeLogId getPageEntityId() {
		return id;
	}
	
	public float getSdByType(Type type) {
		return getSdByType(type, NO_DATA);
	}

	public float getSdByType(Type type, float defaultValue) {
		Preconditions.checkNotNull(type);
		return SessionSummary.getSd(sessionSummaries, type, defaultValue);
	}

	/**
	 * Returns the field itself, so adding to or removing from this list changes the log directly.
	 */
	public List<SessionSummary> getSessionSummaries() {
		return sessionSummaries;
	}

	/**
	 * Returns the first summary whose type matches, or null when there is none.
	 */
	public SessionSummary getSessionSummaryByType(Type type) {
		Preconditions.checkNotNull(type);
		return SessionSummary.getSessionSummaryByType(sessionSummaries, type);
	}

	@Override
	public long getTimestamp() {
		return createTimestamp;
	}

	public IndoorPracticeType getType() {
		return type;
	}

	public UserId getUserId() {
		return userId;
	}

	public WedgeProximity getWedgeProximity() {
		return wedgeProximity;
	}
	
	@Server
	public void resetNoDataIfNeeded() {
		// Both speed metrics are reset, so computeSmashFactor afterwards sees NO_DATA instead of a
		// zero divisor.
		resetSpeedToNoDataIfNeeded(Type.BALL_SPEED);
		resetSpeedToNoDataIfNeeded(Type.CLUB_SPEED);
	}
	
	/**
	 * 
	 * @param type: should be speed type, such as BALL_SPEED or CLUB_SPEED.
	 */
	@Server
	public void resetSpeedToNoDataIfNeeded(Type type) {
		// Only an exact 0 is replaced. A missing summary reads as NO_DATA, which is not 0, so no
		// summary is created for an absent speed.
		float avg = getAvgByType(type, NO_DATA);
		if (avg == 0) {
			setAvgByType(type, NO_DATA);
		}

		float sd = getSdByType(type, NO_DATA);
		if (sd == 0) {
			setSdByType(type, NO_DATA);
		}
	}
	
	@Server
	public void restoreServerFields(IndoorPracticeLog existingLog) {
		// existingLog must be non-null, because its getter is called directly.
		deleteTimestamp = existingLog.getDeleteTimestamp();
	}

	/**
	 * The lookup runs before the add, so a type already in the list is updated in place instead of
	 * duplicated.
	 */
	public void setAvgByType(Type type, float avg) {
		Preconditions.checkNotNull(type);
		SessionSummary sessionSummary = getSessionSummaryByType(type);
		if (sessionSummary == null) {
			sessionSummary = new SessionSummary(type);
			sessionSummaries.add(sessionSummary);
		}
		sessionSummary.setAvg(avg);
	}

	public void setCreateTimestamp(long swingTimestamp) {
		this.createTimestamp = swingTimestamp;
	}

	@Server
	public void setDeleteTimestamp(long deleteTimestamp) {
		this.deleteTimestamp = deleteTimestamp;
	}
	
	/**
	 * Throws IllegalStateException unless the log is a FULL_SWING log. Passing null is allowed
	 * here, but validate then rejects it.
	 */
	public void setFullSwing(FullSwing fullSwing) {
		Preconditions.checkState(type == IndoorPracticeType.FULL_SWING);
		this.fullSwing = fullSwing;
	}
	
	/**
	 * Does not check whether an id was already set.
	 */
	public void setIdForCreate(IndoorPracticeLogId id) {
		this.id = id;
	}

	/**
	 * Throws IllegalStateException unless the log is an IRON_PROXIMITY log.
	 */
	public void setIronProximity(IronProximity ironProximity) {
		Preconditions.checkState(type == IndoorPracticeType.IRON_PROXIMITY);
		this.ironProximity = ironProximity;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Updates the matching summary in place, or appends one for a new type, as setAvgByType does.
	 */
	public void setSdByType(Type type, float sd) {
		Preconditions.checkNotNull(type);
		SessionSummary sessionSummary = getSessionSummaryByType(type);
		if (sessionSummary == null) {
			sessionSummary = new SessionSummary(type);
			sessionSummaries.add(sessionSummary);
		}
		sessionSummary.setSd(sd);
	}
	
	/**
	 * Nothing is checked here; a null list or duplicate types are caught only by validate.
	 */
	public void setSessionSummaries(List<SessionSummary> sessionSummaries) {
		this.sessionSummaries = sessionSummaries;
	}
	
	/**
	 * Throws IllegalStateException unless the log is a WEDGE_PROXIMITY log.
	 */
	public void setWedgeProximity(WedgeProximity wedgeProximity) {
		Preconditions.checkState(type == IndoorPracticeType.WEDGE_PROXIMITY);
		this.wedgeProximity = wedgeProximity;
	}

	@Override
	public void validate() {
		Validator.checkRequired("localIndoorPracticeLogId should not be null",
				localIndoorPracticeLogId);
		Validator.checkRequired("userId should not be null", userId);
		Validator.checkRequired("type should not be null", type);
		// This rejects UNKNOWN, leaving the three types that each have a detail object.
		Validator.checkArgument("invalid type",
				type == IndoorPracticeType.FULL_SWING ||
				type == IndoorPracticeType.WEDGE_PROXIMITY ||
				type == IndoorPracticeType.IRON_PROXIMITY);
		Validator.checkTimestamp(createTimestamp);

		// Exactly one detail object may be set, and it must be the one matching the type.
		if (type == IndoorPracticeType.FULL_SWING) {
			Validator.checkNotNull("IndoorPracticeLog.fullSwing", fullSwing);
			Validator.checkNull("IndoorPracticeLog.wedgeProximity", wedgeProximity);
			Validator.checkNull("IndoorPracticeLog.ironProximity", ironProximity);
			
			fullSwing.validate();
		} else if (type == IndoorPracticeType.WEDGE_PROXIMITY) {
			Validator.checkNull("IndoorPracticeLog.fullSwing", fullSwing);
			Validator.checkNotNull("IndoorPracticeLog.wedgeProximity", wedgeProximity);
			Validator.checkNull("IndoorPracticeLog.ironProximity", ironProximity);
			
			wedgeProximity.validate();
		} else {
			Validator.checkNull("IndoorPracticeLog.fullSwing", fullSwing);
			Validator.checkNull("IndoorPracticeLog.wedgeProximity", wedgeProximity);
			Validator.checkNotNull("IndoorPracticeLog.ironProximity", ironProximity);

			ironProximity.validate();
		}

		Validator.checkRequired("sessionSummaries should not be null", sessionSummaries);
		// Each type is recorded after its summary is checked, so a list such as BALL_SPEED,
		// CLUB_SPEED, BALL_SPEED fails at its third entry.
		Set<Type> sessionSummaryTypeSet = Sets.newHashSet();
		for (SessionSummary sessionSummary : sessionSummaries) {
			sessionSummary.validate();
			Validator.checkFalseWithMessage("found duplicated SessionSummary.type: " + sessionSummary.getType(),
					sessionSummaryTypeSet.contains(sessionSummary.getType()));
			sessionSummaryTypeSet.add(sessionSummary.getType());
		}

		if (note != null) {
			Validator.checkArgument("note too long", note.length() < 1024);
		}
	}
	
	/**
	 * Detail for a full-swing log, recording which club was used.
	 */
	public static class FullSwing implements Serializable, Validatable {
		
		public enum IndoorStickType {
			UNKNOWN,
			SW,
			PW,
			I8,
			I6,
			HYBIRD,
			DR
		}

		/**
		 * The constructor accepts null, but validate requires a value.
		 */
		private IndoorStickType stickType;

		public FullSwing(IndoorStickType stickType) {
			this.stickType = stickType;
		}
		
		public IndoorStickType getStickType() {
			return stickType;
		}
		
		public void setStickType(IndoorStickType stickType) {
			this.stickType = stickType;
		}
		
		@Override
		public void validate() {
			Validator.checkRequired("FullSwing.stickType should not be null ",
					stickType);
		}
	}

	/**
	 * Detail for an iron proximity log. Its distance must be one of the four values in DISTANCES,
	 * and both the constructor and the setter throw IllegalArgumentException for any other value.
	 */
	public static class IronProximity implements Serializable, Validatable {
		private int distance;
		public static final ImmutableList<Integer> DISTANCES = ImmutableList.of(120, 140, 160, 180);
		
		public IronProximity(int distance) {
			Preconditions.checkArgument(DISTANCES.contains(distance));
			this.distance = distance;
		}
		
		public int getDistance() {
			return distance;
		}
		
		public void setDistance(int distance) {
			Preconditions.checkArgument(DISTANCES.contains(distance));
			this.distance = distance;
		}

		@Override
		public void validate() {
			Validator.checkRequired("IronProximity.distance should > 0", distance);
			Validator.checkArgument("IronProximity.distance is not defined value", DISTANCES.contains(distance));
		}
	}
	/**
	 * The average and standard deviation of one measured metric over a session. A log keeps at
	 * most one summary per Type.
	 */
	public static class SessionSummary implements Serializable, Validatable {
		private static final long serialVersionUID = 1L;
		/**
		 * This sentinel means "no value". Callers compare against it with ==, so it must be stored
		 * exactly as this constant and never computed.
		 */
		public static final float NO_DATA = -2.1474836E9F;

		public enum Type {
			UNKNOWN,
			TO_TARGET,
			TO_TARGET_LINE,
			LAUNCH_ANGLE,
			CLUB_PATH,
			FACE_ANGLE,
			ANGLE_TO_ATTACK,
			CARRY_DISTANCE,
			TOTAL_DISTANCE,
			CLUB_SPEED,
			BALL_SPEED,
			SMASH_FACTOR,
			SPIN_RATE_BACK,
			SPIN_RATE_SIDE,
			;
		}

		private Type type;
		private float avg;
		private float sd;

		/**
		 * Both values start as NO_DATA until they are set.
		 */
		public SessionSummary(Type type) {
			Preconditions.checkNotNull(type);
			this.type = type;
			this.avg = NO_DATA;
			this.sd = NO_DATA;
		}

		public float getAvg() {
			return avg;
		}

		public float getSd() {
			return sd;
		}

		/**
		 * A linear scan that returns the first match. A null or empty collection, or no match,
		 * gives null.
		 */
		public static SessionSummary getSessionSummaryByType(
				Collection<SessionSummary> sessionSummaries, Type type) {
			Preconditions.checkNotNull(type);
			if (!CollectionUtils.isEmpty(sessionSummaries)) {
				for (SessionSummary sessionSummary : sessionSummaries) {
					if (sessionSummary.getType() == type) {
						return sessionSummary;
					}
				}
			}
			return null;
		}

		public Type getType() {
			return type;
		}

		public void setAvg(float avg) {
			this.avg = avg;
		}

		public void setSd(float sd) {
			this.sd = sd;
		}

		@Override
		public void validate() {
			Validator.checkRequired("type should not be null", type);
			// Only sd is range-checked: it must be 0 or more, or NO_DATA. avg may hold any value,
			// including a negative one.
			Validator.checkArgument("invalid SessionSummary.sd, type: " + type + ", sd" +  sd,
					sd >= 0f || sd == NO_DATA);
		}

		/**
		 * Reads the average of the first summary of the given type, or returns defaultValue when
		 * none matches.
		 */
		public static float getAvg(Collection<SessionSummary> sessionSummaries,
				Type type, float defaultValue) {
			Preconditions.checkNotNull(type);
			SessionSummary sessionSummary = getSessionSummaryByType(sessionSummaries, type);
			if (sessionSummary != null) {
				return sessionSummary.getAvg();
			} else {
				return defaultValue;
			}
		}

		public static float getSd(Collection<SessionSummary> sessionSummaries,
				Type type, float defaultValue) {
			Preconditions.checkNotNull(type);
			SessionSummary sessionSummary = getSessionSummaryByType(sessionSummaries, type);
			if (sessionSummary != null) {
				return sessionSummary.getSd();
			} else {
				return defaultValue;
			}
		}

		/**
		 * These overloads use NO_DATA as the default for an absent type.
		 */
		public static float getAvg(Collection<SessionSummary> sessionSummaries,
				Type type) {
			return getAvg(sessionSummaries, type, NO_DATA);
		}

		public static float getSd(Collection<SessionSummary> sessionSummaries,
				Type type) {
			return getSd(sessionSummaries, type, NO_DATA);
		}
	}

	/**
	 * Detail for a wedge proximity log. Its distance must be 40, 60, 80 or 100, and both the
	 * constructor and the setter throw IllegalArgumentException otherwise.
	 */
	public static class WedgeProximity implements Serializable, Validatable {
		public static final ImmutableList<Integer> DISTANCES = ImmutableList.of(40, 60, 80, 100);
		private int distance;

		public WedgeProximity(int distance) {
			Preconditions.checkArgument(DISTANCES.contains(distance));
			this.distance = distance;
		}
		
		public int getDistance() {
			return distance;
		}
		
		public void setDistance(int distance) {
			Preconditions.checkArgument(DISTANCES.contains(distance));
			this.distance = distance;
		}

		@Override
		public void validate() {
			Validator.checkArgument("WedgeProximity.distance should > 0", distance > 0);
			Validator.checkArgument("WedgeProximity.distance is not defined value", DISTANCES.contains(distance));
		}
	}
}
