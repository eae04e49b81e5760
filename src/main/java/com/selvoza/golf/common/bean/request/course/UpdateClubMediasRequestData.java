/*
 * Request for a batch of edits to club media. Each entry pairs a LocalClubMediaId with an ordered
 * list of mutators that create, update or delete that media item. Every mutator carries a
 * timestamp that must be positive at construction. apply writes a mutator's changes onto a given
 * ClubMedia. validate walks entries, then mutators, checking each one and requiring that a create
 * mutator's media carries the same local id as its entry.
 */
package com.selvoza.golf.common.bean.request.course;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubMedia;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.LocalClubMediaId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Clock;
import app.util2.StringUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class UpdateClubMediasRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor arguments are checked with Guava and throw at once; validate repeats the checks
     * through Validator.
     */
    public static class ClubMediaMutatorEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	private LocalClubMediaId localClubMediaId;
	private List<ClubMediaMutator> mutators;

	public ClubMediaMutatorEntry(LocalClubMediaId localClubMediaId,
		List<ClubMediaMutator> mutators) {
	    checkNotNull(localClubMediaId);
	    checkArgument(!CollectionUtils.isEmpty(mutators));
	    this.localClubMediaId = localClubMediaId;
	    this.mutators = mutators;
	}

	public LocalClubMediaId getLocalClubMediaId() {
	    return localClubMediaId;
	}

	public List<ClubMediaMutator> getMutators() {
	    return mutators;
	}

	public void validate() {
	    Validator.checkRequired("missing localClubMediaId", localClubMediaId);
	    Validator.checkNotEmptyCollection("mutators", mutators);
	    for (int i = 0, n = mutators.size(); i < n; i++) {
		ClubMediaMutator mutator = mutators.get(i);
		mutator.validate();
		// Only create mutators carry a whole ClubMedia, so only they can disagree with the entry's
		// id.
		if (mutator instanceof CreateClubMediaMutator) {
		    CreateClubMediaMutator createMutator = (CreateClubMediaMutator) mutator;
		    Validator.checkArgument(
			    "localClubMediaId in createMutator and entity should equals",
			    localClubMediaId.equals(createMutator.getClubMedia()
				    .getLocalId()));
		}
	    }
	}
    }

    /**
     * Base for all mutators. The constructor is package-private, so only the nested subclasses
     * here can extend it.
     */
    public static abstract class ClubMediaMutator implements Serializable,
	    Validatable {

	private static final long serialVersionUID = 1L;

	private long timestamp;

	ClubMediaMutator(long timestamp) {
	    // A zero or negative timestamp is rejected with IllegalArgumentException.
	    checkArgument(timestamp > 0L);
	    this.timestamp = timestamp;
	}

	/**
	 * Caps a future timestamp at the current clock time and leaves past ones alone. For example, a
	 * timestamp 60000 ms ahead becomes now, so it cannot later outrank real edits in
	 * UpdateClubMediaMutator.apply.
	 */
	public void clampServerTimestamp() {
	    long now = Clock.now();
	    if (this.timestamp > now) {
		this.timestamp = now;
	    }
	}

	public abstract void apply(ClubMedia clubMedia);

	/**
	 * Overwrites the timestamp directly, without the positivity check the constructor applies.
	 */
	@Server
	public void fixTimestamp(long timestamp) {
	    this.timestamp = timestamp;
	}

	public long getTimestamp() {
	    return timestamp;
	}

	@Override
	public void validate() {
	    // do nothing
	}
    }

    public static class CreateClubMediaMutator extends ClubMediaMutator {
	private static final long serialVersionUID = 1L;

	private ClubMedia clubMedia;

	public CreateClubMediaMutator(ClubMedia clubMedia) {
	    // The timestamp comes from the media itself, so the media's own timestamp must be
	    // positive.
	    super(clubMedia.getTimestamp());
	    checkNotNull(clubMedia);
	    this.clubMedia = clubMedia;
	}

	public ClubMedia getClubMedia() {
	    return clubMedia;
	}

	/**
	 * Ignores the media's own values and sets both its timestamp and last-modified time to this
	 * mutator's timestamp.
	 */
	@Override
	public void apply(ClubMedia clubMedia) {
	    clubMedia.setTimestamp(getTimestamp());
	    clubMedia.setLastModifiedTimestamp(getTimestamp());
	}

	@Override
	public void validate() {
	    super.validate();
	    Validator.checkRequired("missing clubMedia", clubMedia);
	    // Rejects media marked official.
	    Validator.checkFalseWithMessage("official field should be false",
		    clubMedia.isOfficial());
	}
    }

    public static class UpdateClubMediaMutator extends ClubMediaMutator {
	private static final long serialVersionUID = 1L;
	private String message;
	private int holeIndex;
	private CourseId courseId;

	/**
	 * A null message is allowed and means no message. A non-null message must contain
	 * non-whitespace text and is stored trimmed.
	 */
	public UpdateClubMediaMutator(String message, CourseId courseId,
		int holeIndex, long timestamp) {
	    super(timestamp);
	    if (message != null) {
		checkArgument(!message.trim().isEmpty());
	    }
	    this.message = StringUtils.trimmed(message);
	    this.holeIndex = holeIndex;
	    this.courseId = courseId;
	}

	@Override
	public void apply(ClubMedia clubMedia) {
	    checkNotNull(clubMedia);
	    // Example with a last-modified time of 1000000: a timestamp of 600000 is below 700000 and
	    // is skipped. A timestamp of 800000 applies but keeps 1000000. A timestamp of 1200000
	    // applies and moves last-modified to 1200000.
	    if (getTimestamp() > 0L) {
		long serverTimestamp = clubMedia.getLastModifiedTimestamp();
		// older than the last modification by more than 5 minutes
		if (getTimestamp() < serverTimestamp - 300000L) {
		    // skip the update
		    return;
		} else if (getTimestamp() > serverTimestamp) {
		    clubMedia.setLastModifiedTimestamp(getTimestamp());
		}
	    }
	    // All three fields are overwritten together, so a null message or course id clears the
	    // stored value.
	    clubMedia.setMessage(message);
	    clubMedia.setHoleIndex(holeIndex);
	    clubMedia.setCourseId(courseId);
	}

	@Override
	public void validate() {
	    super.validate();
	    // The message is trimmed again before the 150-character limit is checked, and an empty or
	    // null message skips the check.
	    this.message = StringUtils.trimmed(message);
	    if (!Strings.isNullOrEmpty(message)) {
		Validator.checkArgument("too long message", message.length() <= 150);
	    }
	}
    }

    public static class DeleteClubMediaMutator extends ClubMediaMutator {
	private static final long serialVersionUID = 1L;

	public DeleteClubMediaMutator(long timestamp) {
	    super(timestamp);
	}

	/**
	 * Leaves the media unchanged; this mutator carries only its timestamp.
	 */
	@Override
	public void apply(ClubMedia clubMedia) {
	    // nothing to apply
	}
    };

    private List<ClubMediaMutatorEntry> mutatorEntries;

    public UpdateClubMediasRequestData(
	    List<ClubMediaMutatorEntry> mutatorEntries) {
	// An empty or null list is rejected with IllegalArgumentException.
	checkArgument(!CollectionUtils.isEmpty(mutatorEntries));
	this.mutatorEntries = mutatorEntries;
    }

    public List<ClubMediaMutatorEntry> getMutatorEntries() {
	return mutatorEntries;
    }

    @Override
    public void validate() {
	Validator.checkNotEmptyCollection("mutatorEntries", mutatorEntries);
	for (ClubMediaMutatorEntry entry : mutatorEntries) {
	    entry.validate();
	}
    }
}
