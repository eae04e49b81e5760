/*
 * Base for IDs whose string is a UUID carrying a timestamp, ordered by that timestamp.
 * compareTimestamp gives subclasses their ordering: a null argument ranks below this, equal ID
 * strings compare equal, and otherwise the UUID timestamps decide.
 */
package com.selvoza.golf.common.bean.domain;

import java.util.UUID;
import java.util.logging.Logger;

public abstract class TimeBasedId extends BaseId {
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(TimeBasedId.class.getName());

    private transient long timestamp;

    public TimeBasedId(String id) {
        super(id);
    }

    private final long getTimestamp() {
        // Zero also means not computed, so an invalid ID, which stores 0, is parsed again on every
        // call. UUID.timestamp() throws for UUIDs that are not time-based, and that is caught too
        // and yields 0.
        if (timestamp == 0) {
            try {
                timestamp = UUID.fromString(getId().trim().toLowerCase()).timestamp();
            } catch (RuntimeException re) {
                logger.finest(getClass() + ":" + getId() + " is not valid UUID");
                timestamp = 0;
            }
        }

        return timestamp;
    }

    protected <T extends TimeBasedId> int compareTimestamp(final T id) {
        if (id == null) {
            return 1;
        } else {
            if (getId().equals(id.getId())) {
                return 0;
            } else {
                long diff = (getTimestamp() - ((TimeBasedId) id).getTimestamp());
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        }
    }
}
