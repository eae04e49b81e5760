/*
 * Checks TeeTimeSearchItem.equals as a history list relies on it through List.remove and contains.
 * item() builds an entry from a type number, a display text and optional city or club ids, leaving
 * an id null when none is given.
 */
package com.raldalin.i8birdies.teetime.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search history entries: a city by its id, a club by its id, anything else by its text. */
public class TeeTimeSearchItemTest {

    private static TeeTimeSearchItem item(int type, String display, String cityId, String clubId) {
        TeeTimeSearchItem item = new TeeTimeSearchItem();
        item.setType(type);
        item.setDisplay(display);
        if (cityId != null) item.setCityId(new CityId(cityId));
        if (clubId != null) item.setClubBrief(new ClubBrief2(new ClubId(clubId)));
        return item;
    }

    @Test
    public void citiesAndClubsMatchByIdAndOtherEntriesByTypeAndText() {
        // Type 1 entries with the same city id are equal even with different text, and different
        // city ids make them unequal.
        assertTrue(item(1, "Taipei", "c1", null).equals(item(1, "Taipei City", "c1", null)));
        assertFalse(item(1, "Taipei", "c1", null).equals(item(1, "Taipei", "c2", null)));
        // Type 2 entries follow their club's id in the same way, ignoring the text.
        assertTrue(item(2, "Pine Club", null, "k1").equals(item(2, "Pine", null, "k1")));
        assertFalse(item(2, "Pine", null, "k1").equals(item(2, "Pine", null, "k2")));
        // When one side has no city id, the two type 1 entries are still equal here because their
        // type and text match.
        assertTrue(item(1, "Taipei", "c1", null).equals(item(1, "Taipei", null, null)));
        // The same text with different types is unequal, and equals(null) returns false without
        // throwing.
        assertFalse(item(1, "Pine", null, null).equals(item(2, "Pine", null, null)));
        assertFalse(item(3, "near me", null, null).equals(null));
    }

    @Test
    public void aPickedClubIsFoundAgainInTheHistory() {
        List<TeeTimeSearchItem> history = new ArrayList<>(Arrays.asList(
                item(1, "Taipei", "c1", null), item(2, "Pine", null, "k1")));
        // ArrayList.remove(Object) goes by equals, so an entry with other text but the same club
        // id k1 removes the stored one.
        history.remove(item(2, "Pine Valley", null, "k1"));
        assertEquals(1, history.size());
        assertEquals("Taipei", history.get(0).getDisplay());
    }

    @Test
    public void anEntryWithoutTextIsLookedUpInTheHistoryWithoutACrash() {
        List<TeeTimeSearchItem> history = new ArrayList<>(Arrays.asList(
                item(1, "Taipei", "c1", null), item(3, "near me", null, null)));
        // A type 3 entry with null text is compared against stored entries; contains must return
        // false without a NullPointerException.
        assertFalse(history.contains(item(3, null, null, null)));
    }
}
