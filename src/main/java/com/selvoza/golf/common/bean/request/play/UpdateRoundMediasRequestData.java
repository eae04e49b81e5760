/*
 * Request that batches changes to round media. Each entry names one local media id and lists the
 * mutators that create, update or delete that media. validate walks every entry and every mutator,
 * and for a create mutator it requires the media's local id to match the entry's id. Each mutator
 * carries a timestamp that apply uses: create stamps it on the media, update uses it to skip stale
 * edits or to advance the last-modified time, and delete changes nothing. Code marked @Server can
 * overwrite the timestamp with fixTimestamp, and clampServerTimestamp caps it at the current time.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.LocalRoundMediaId;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Clock;
import app.util2.StringUtils;
import app.util2.Validator;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_4)
public class UpdateRoundMediasRequestData extends ApiRequestData {
	
	private static final long serialVersionUID = 1L;

	private List<RoundMediaMutatorEntry> mutatorEntries;
	
	public UpdateRoundMediasRequestData(List<RoundMediaMutatorEntry> mutatorEntries) {
		// A null or empty list fails at construction, and validate checks the same rule again
		// through Validator.
		checkArgument(!CollectionUtils.isEmpty(mutatorEntries));
		this.mutatorEntries = mutatorEntries;
	}
	
	public List<RoundMediaMutatorEntry> getMutatorEntries() {
		return mutatorEntries;
	}

	@Override
	public void validate() {
		Validator.checkNotEmptyCollection("mutatorEntries", mutatorEntries);
		
		// One invalid entry fails the whole request.
		for (RoundMediaMutatorEntry entry : mutatorEntries) {
			entry.validate();
		}
	}
	
	/**
	 * Base for one timestamped change to a round media. Subclasses define apply, and because this
	 * base validate checks nothing, each subclass adds its own rules.
	 */
	public static abstract class RoundMediaMutator implements Serializable, Validatable {
		private static final long serialVersionUID = 1L;
		private long timestamp;
		
		public abstract void apply(RoundMedia roundMedia);
		
		/**
		 * Clamps the timestamp so that it is not later than the current server time.
		 */
		public void clampServerTimestamp() {
			long now = Clock.now(); 
			// Example: a timestamp one hour ahead of Clock.now() is lowered to now, while an
			// earlier timestamp is left as it is.
			if (timestamp > now) {
				timestamp = now;
			}
		}
		
		@Server
		public void fixTimestamp(long timestamp) {
			// Unlike the constructor, this accepts any value, including zero or a negative number.
			this.timestamp = timestamp;
		}
		
		public long getTimestamp() {
			return timestamp;
		}

		RoundMediaMutator(long timestamp) {
			// The timestamp must be positive, so zero is rejected here.
			checkArgument(timestamp > 0);
			this.timestamp = timestamp;
		}
		
		@Override
		public void validate() {
		}
	}
	
	public static class CreateRoundMediaMutator extends RoundMediaMutator {
		private static final long serialVersionUID = 1L;
		
		private RoundMedia roundMedia;
		
		@Since(clientVersion = ClientVersion.VERSION_6_7)
		private boolean syncToClubMedia;
		
		public CreateRoundMediaMutator(RoundMedia roundMedia) {
			// The timestamp is read from roundMedia before the null check on the next line, so a
			// null roundMedia throws NullPointerException from getTimestamp rather than from
			// checkNotNull.
			super(roundMedia.getTimestamp());
			checkNotNull(roundMedia);
			this.roundMedia = roundMedia;
			// Starts false and changes only through setSyncToClubMedia.
			this.syncToClubMedia = false;
		}
		
		@Override
		public void apply(RoundMedia roundMedia) {
			// Sets both the creation time and the last-modified time to this mutator's timestamp.
			// That value can differ from the media's own timestamp once it has been fixed or
			// clamped.
			roundMedia.setTimestamp(getTimestamp());
			roundMedia.setLastModifiedTimestamp(getTimestamp());
		}
		
		public RoundMedia getRoundMedia() {
			return roundMedia;
		}
		
		public boolean isSyncToClubMedia() {
			return syncToClubMedia;
		}
		
		public void setSyncToClubMedia(boolean syncToClubMedia) {
			this.syncToClubMedia = syncToClubMedia;
		}
		
		@Override
		public void validate() {
			super.validate();
			
			Validator.checkRequired("missing roundMedia", roundMedia);
		}
	}
	
	public static class UpdateRoundMediaMutator extends RoundMediaMutator {
		private static final long serialVersionUID = 1L;
		
		private String message;
		private int holeIndex;
		
		@Since(clientVersion = ClientVersion.VERSION_15_22)
		private int holeNumber;
		@Since(clientVersion = ClientVersion.VERSION_6_7)
		private ClubId clubId;
		@Since(clientVersion = ClientVersion.VERSION_6_7)
		private CourseId courseId;
		
		public UpdateRoundMediaMutator(String message, int holeIndex, int holeNumber, ClubId clubId, CourseId courseId, long timestamp) {
			super(timestamp);
			// A null message is allowed and stays null. A non-null message must contain a
			// non-whitespace character and is stored after StringUtils.trimmed.
			if (message != null) {
				checkArgument(!message.trim().isEmpty());
			}
			checkArgument(holeIndex >= 0);
			checkArgument(holeNumber >= 0);
			this.message = StringUtils.trimmed(message);
			this.holeIndex = holeIndex;
			this.holeNumber = holeNumber;
			this.clubId = clubId;
			this.courseId = courseId;
		}
		
		
		
		@Override
		public void apply(RoundMedia roundMedia) {
			checkNotNull(roundMedia);
			
			// The constructor requires a positive timestamp, but fixTimestamp can set zero or
			// less. In that case the staleness check is skipped and the fields are always applied.
			if (getTimestamp() > 0) {
				final long lastModifiedTimestamp = roundMedia.getLastModifiedTimestamp();
				// Edits more than 300,000 ms (five minutes) older than the media's last
				// modification are dropped. Example: if the media was last modified at 1,000,000,
				// an edit at 600,000 is dropped, one at 800,000 is applied without moving the
				// last-modified time, and one at 1,200,000 is applied and moves it to 1,200,000.
				if (getTimestamp() < lastModifiedTimestamp - 5 * 60 * 1000) {
					// Too different, ignore it
					return;
				} else if (getTimestamp() > lastModifiedTimestamp) {
					roundMedia.setLastModifiedTimestamp(getTimestamp());
				}
			}
			
			// All five values overwrite the media's fields, including a null message, club id or
			// course id.
			roundMedia.setMessage(message);
			roundMedia.setHoleIndex(holeIndex);
			roundMedia.setHoleNumber(holeNumber);
			roundMedia.setClubId(clubId);
			roundMedia.setCourseId(courseId);
		}
		
		public ClubId getClubId() {
			return clubId;
		}
		
		public CourseId getCourseId() {
			return courseId;
		}

		@Override
		public void validate() {
			super.validate();
			
			// A non-empty message may be at most 150 characters, and a null or empty message skips
			// the check.
			if (!Strings.isNullOrEmpty(message)) {
				Validator.checkArgument("too long message", message.length() <= 150);
			}
			
			// Zero is valid for both holeIndex and holeNumber; only negative values fail.
			Validator.checkArgument("invalid holeIndex", holeIndex >= 0);
			Validator.checkArgument("invalid holeNumber", holeNumber >= 0);
		}
	}
	
	/**
	 * Leaves the media untouched in apply. Its type and its timestamp are the only data it
	 * carries.
	 */
	public static class DeleteRoundMediaMutator extends RoundMediaMutator {
		private static final long serialVersionUID = 1L;
		
		public DeleteRoundMediaMutator(long timestamp) {
			super(timestamp);
		}
		

		
		@Override
		public void apply(RoundMedia roundMedia) {
			// Do nothing
		}
	}
	
	/**
	 * Groups the list of mutators that target one local round media id.
	 */
	public static class RoundMediaMutatorEntry implements Serializable {
		private static final long serialVersionUID = 1L;
		
		private LocalRoundMediaId localRoundMediaId;
		private List<RoundMediaMutator> mutators;
		
		public RoundMediaMutatorEntry(LocalRoundMediaId localRoundMediaId, List<RoundMediaMutator> mutators) {
			checkNotNull(localRoundMediaId);
			// A null id, or a null or empty mutator list, fails at construction.
			checkArgument(!CollectionUtils.isEmpty(mutators));
			this.localRoundMediaId = localRoundMediaId;
			this.mutators = mutators;
		}
		
		public LocalRoundMediaId getLocalRoundMediaId() {
			return localRoundMediaId;
		}
		
		public List<RoundMediaMutator> getMutators() {
			return mutators;
		}

		public void validate() {
			Validator.checkRequired("missing localRoundMediaId", localRoundMediaId);
			Validator.checkNotEmptyCollection("mutators", mutators);
			
			for (int i = 0; i < mutators.size(); ++i) {
				final RoundMediaMutator mutator = mutators.get(i);
				mutator.validate();
				
				// mutator.validate runs first, so a create mutator with no media fails there
				// instead of with a NullPointerException from getRoundMedia here. A create mutator
				// whose media has a different local id fails.
				if (mutator instanceof CreateRoundMediaMutator) {
					final CreateRoundMediaMutator createRoundMediaMutator = (CreateRoundMediaMutator) mutator;
					Validator.checkArgument("localRoundMediaId in CreateRoundMediaMutator and entity should equals", 
							localRoundMediaId.equals(createRoundMediaMutator.getRoundMedia().getLocalId()));
				}
			}
		}
	}
}
