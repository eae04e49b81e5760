/*
 * Represents one entry in a paged list, built from either a practice log or a practice, with
 * display fields such as title, notes, duration and drill. Each constructor sets one of practiceId
 * and practiceLogId, leaves the other null, and wraps the set id in a PageEntityId that serves as
 * the entry's page identity. The timestamp must be positive at construction and is what
 * getTimestamp reports for PageEntity. setTimestamp can replace it later without that check. The
 * display fields stay null, zero or false until their setters are called.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.practice.PracticeId;

import java.io.Serializable;
import java.util.Objects;

/**
 * A page entry made either from a practice log or from a practice.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticeLogEntry implements Serializable, PageEntity<PracticeLogEntry.PageEntityId> {
    private int durationInMinutes;
    @Since(clientVersion = ClientVersion.VERSION_15_1)
    private boolean fromMyCoach;
    private boolean myOwnSelection;

    private String notes;
    private PracticeDrillId practiceDrillId;
    /**
     * Set by the constructor taking a practice id and null otherwise; exactly one of this and
     * practiceLogId is non-null.
     */
    private final PracticeId practiceId;
    private final PracticeLogId practiceLogId;
    private String title;
    @Server
    private final PageEntityId pageEntityId;
    private long timestamp;

    /**
     * Builds an entry from a practice. A null id throws NullPointerException, and a timestamp of
     * zero or less throws IllegalArgumentException.
     */
    public PracticeLogEntry(PracticeId practiceId, long timestamp) {
        Preconditions.checkNotNull(practiceId);
        Preconditions.checkArgument(timestamp > 0);

        this.practiceId = practiceId;
        // Assigned explicitly because a final field must be set in every constructor.
        this.practiceLogId = null;
        pageEntityId = new PageEntityId(practiceId);
        this.timestamp = timestamp;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public String getNotes() {
        return notes;
    }

    public PracticeDrillId getPracticeDrillId() {
        return practiceDrillId;
    }

    public PracticeId getPracticeId() {
        return practiceId;
    }

    public PracticeLogId getPracticeLogId() {
        return practiceLogId;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFromMyCoach() {
        return fromMyCoach;
    }

    public boolean isMyOwnSelection() {
        return myOwnSelection;
    }

    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public void setFromMyCoach(boolean fromMyCoach) {
        this.fromMyCoach = fromMyCoach;
    }

    public void setMyOwnSelection(boolean myOwnSelection) {
        this.myOwnSelection = myOwnSelection;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPracticeDrillId(PracticeDrillId practiceDrillId) {
        this.practiceDrillId = practiceDrillId;
    }

    /**
     * Unlike the constructors, this accepts zero or negative values.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    @Server
    public PageEntityId getPageEntityId() {
        return pageEntityId;
    }

    /**
     * Builds an entry from a practice log, mirroring the practice constructor with the roles of
     * the two ids swapped.
     */
    public PracticeLogEntry(PracticeLogId practiceLogId, long timestamp) {
        Preconditions.checkNotNull(practiceLogId);
        Preconditions.checkArgument(timestamp > 0);

        this.practiceLogId = practiceLogId;
        this.practiceId = null;
        pageEntityId = new PageEntityId(practiceLogId);
        this.timestamp = timestamp;
    }

    @Server
    public static class PageEntityId extends BaseId {
        private PracticeLogId practiceLogId;
        private PracticeId practiceId;

        public PageEntityId(PracticeLogId practiceLogId) {
            // Calling getId on a null argument throws NullPointerException before either field is
            // set.
            super(practiceLogId.getId());
            this.practiceLogId = practiceLogId;
        }

        public PageEntityId(PracticeId practiceId) {
            super(practiceId.getId());
            this.practiceId = practiceId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Comparing classes, rather than using instanceof, means an instance of a subclass
            // never equals this class.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            // BaseId equality is checked first; only matching ids go on to the field comparison.
            if (!super.equals(o)) {
                return false;
            }
            PageEntityId that = (PageEntityId) o;
            return Objects.equals(practiceLogId, that.practiceLogId) &&
                    Objects.equals(practiceId, that.practiceId);
        }

        public PracticeId getPracticeId() {
            return practiceId;
        }

        public PracticeLogId getPracticeLogId() {
            return practiceLogId;
        }

        @Override
        public int hashCode() {
            // The hash covers BaseId's hash and both ids, the same values equals compares, so
            // equal ids hash alike.
            return Objects.hash(super.hashCode(), practiceLogId, practiceId);
        }
    }
}
