/*
 * Returns a club's social events split into three lists: live or upcoming, finished and joinable.
 * The default constructor leaves all three null. Each list is filled through its own setter, so a
 * list that is never set reads as null rather than empty.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Recommendation;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

/**
 * {@link Recommendation.SocialEvent}s belonging to the clubId
 *
 */
@Since(clientVersion = ClientVersion.VERSION_16_22)
public class GetSocialEventsResponseData extends ApiResponseData {

    /** live or upcoming events */
    private List<Recommendation.SocialEvent> liveOrUpcomingEvents;
    private List<Recommendation.SocialEvent> finishedEvents;
    /**
     * Independent of the other two lists; nothing here stops one event from appearing in more than
     * one list.
     */
    private List<Recommendation.SocialEvent> joinableEvents;

    public List<Recommendation.SocialEvent> getFinishedEvents() {
        return finishedEvents;
    }

    public List<Recommendation.SocialEvent> getJoinableEvents() {
        return joinableEvents;
    }

    public List<Recommendation.SocialEvent> getLiveOrUpcomingEvents() {
        return liveOrUpcomingEvents;
    }

    public void setFinishedEvents(List<Recommendation.SocialEvent> finishedEvents) {
        this.finishedEvents = finishedEvents;
    }

    public void setJoinableEvents(List<Recommendation.SocialEvent> joinableEvents) {
        this.joinableEvents = joinableEvents;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the getter.
     */
    public void setLiveOrUpcomingEvents(List<Recommendation.SocialEvent> liveOrUpcomingEvents) {
        this.liveOrUpcomingEvents = liveOrUpcomingEvents;
    }
}
