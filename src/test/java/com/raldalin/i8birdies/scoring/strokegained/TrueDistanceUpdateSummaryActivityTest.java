/*
 * Robolectric tests for the end-of-round summary of clubs whose true distance changed.
 * computeDiffs compares the bag now with the bag before, club by club. It returns one
 * TrueDistanceDiff per listed club, carrying the club and its change, or null when there is no
 * earlier value. The activity reads that list and a shot count from its intent, then shows both
 * counts and one row per club. Distances are read in yards, set through the shared SettingManager
 * before the diffs are computed.
 */
package com.raldalin.i8birdies.scoring.strokegained;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.scoring.strokegained.TrueDistanceUpdateSummaryActivity.Companion.TrueDistanceDiff;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickEntry;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserId;


import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import app.crypto.AesCipher;
import app.lifecycle.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;

/** After a round the clubs whose true distance moved are summed up: which clubs, and by how much. */
@RunWith(RobolectricTestRunner.class)
public class TrueDistanceUpdateSummaryActivityTest {

    /**
     * Builds an iron whose id and number are the same string, so a club can be matched across the
     * two lists. A true distance of 0 is treated as none.
     */
    private static StickEntry club(String id, String number, float trueDistance) {
        Stick stick = new Stick(new UserId("golfer"), Stick.Type.IRON, number);
        stick.setIdForCreate(new StickId(id));
        stick.setTrueDistance(trueDistance);
        return new StickEntry(stick, null, null);
    }

    /**
     * The current bag has five clubs and the earlier one three, covering each case: raised (7: 148
     * to 152), unchanged once rounded (8: 140.2 to 140), first measured (9: 0 to 128), still
     * unmeasured (6: 0) and new to the bag (5).
     */
    private static List<TrueDistanceDiff> diffs() {
        Setting setting = Setting.createByDefault();
        setting.setDistanceUnit(Setting.DistanceUnit.YARDS);
        SettingManager.instance.loadSetting(setting);
        List<StickEntry> now = Arrays.asList(club("7", "7", 152), club("8", "8", 140), club("9", "9", 128),
                club("6", "6", 0), club("5", "5", 170));
        List<StickEntry> before = Arrays.asList(club("7", "7", 148), club("8", "8", 140.2f), club("9", "9", 0));
        // The current bag comes first, the earlier bag second.
        return TrueDistanceUpdateSummaryActivity.Companion.computeDiffs(now, before);
    }

    @Test
    public void changedClubsAreListedWithTheirChange() {
        List<TrueDistanceDiff> diffs = diffs();
        // 8 is unchanged once rounded, 6 has no true distance; 9 had none before and 5 is new
        assertEquals(3, diffs.size());
        assertEquals("7", diffs.get(0).getStickEntry().getStick().getNumber());
        // 152 - 148 = 4 yards.
        assertEquals(Integer.valueOf(4), diffs.get(0).getDiff());
        // The result keeps the order of the current bag: 7, then 9, then 5, with 8 and 6 dropped.
        assertEquals("9", diffs.get(1).getStickEntry().getStick().getNumber());
        // With no earlier distance there is nothing to subtract, so the diff is null rather than
        // 128.
        assertNull(diffs.get(1).getDiff());
        assertNull(diffs.get(2).getDiff());
        // Null lists give an empty result, not an exception.
        assertTrue(TrueDistanceUpdateSummaryActivity.Companion.computeDiffs(null, null).isEmpty());
    }

    @Test
    public void summaryScreenShowsTheCountsAndOneRowPerClub() {
        // The upload thread is stopped first, so none runs while the test user is signed in.
        UploadManager.instance.stopUploadThread();
        // The screen needs a signed-in user; a fresh key is generated on each run.
        UserManager.instance.login(new NameCard(new UserId("golfer")), "token", AesCipher.generate(), null, null, null, null, 0, 0);
        ActivityTracker.markInitialized();
        // The list is wrapped in an ArrayList so it can go into the intent as an extra.
        Intent intent = new Intent().putExtra("EXTRA_DATA", new ArrayList<>(diffs())).putExtra("SHOT_COUNT", 27);
        TrueDistanceUpdateSummaryActivity activity =
                Robolectric.buildActivity(TrueDistanceUpdateSummaryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title shows the number of diffs, and the subtitle shows the shot count passed in.
        assertEquals("3", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("27", ((TextView) activity.findViewById(R.id.subtitle)).getText().toString());
        android.view.ViewGroup rows = activity.findViewById(R.id.listLayout);
        assertEquals(3, rows.getChildCount());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        // Signing out undoes the login done in the summary test.
        TestUser.signOut();
    }
}
