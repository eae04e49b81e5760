/*
 * A subclass passes its EventType to the constructor, which stores it with no setter. The subclass
 * holds the related ID and its own validate rule.
 */
package com.selvoza.golf.common.bean.domain.enterprise.apevents;

import com.selvoza.golf.common.bean.request.Validatable;

public abstract class APEventEntity implements Validatable {

    private EventType eventType;

    public APEventEntity(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }

}
