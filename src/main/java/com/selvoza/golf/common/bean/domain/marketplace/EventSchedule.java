/*
 * Pairs a schedule title with a timestamp and renders them as one display string.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

import app.util2.DateUtils2;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class EventSchedule implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private long timestampBasedDay;

    public EventSchedule(String title, long timestampBasedDay) {
        this.title = title;
        this.timestampBasedDay = timestampBasedDay;
    }

    /**
     * Builds "title: formatted time" by string concatenation, so a null title prints as the text
     * null; the time formatting is left entirely to DateUtils2.chineseDateTimeFormat.
     */
    public String getScheduleForDisplay() {
        return title + ": " + DateUtils2.chineseDateTimeFormat(timestampBasedDay);
    }

    public long getTimestampBasedDay() {
        return timestampBasedDay;
    }

    public String getTitle() {
        return title;
    }

    public void setTimestampBasedDay(long timestampBasedDay) {
        this.timestampBasedDay = timestampBasedDay;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
