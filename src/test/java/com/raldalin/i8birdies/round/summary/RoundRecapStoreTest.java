/*
 * Checks that replacing a locally written recap with the copy its upload returns keeps it findable
 * under the same local id and writes it to shared preferences. The store is a singleton, so the
 * test works through its INSTANCE. It adds the written recap, replaces it using that recap's local
 * id, then checks both the in-memory lookup and the text saved under the round.recap key of the
 * userManager.user preferences file. Teardown drains queued background work before the next test.
 */
package com.raldalin.i8birdies.round.summary;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldalin.i8birdies.BackgroundWork;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.LocalRoundRecapId;
import com.selvoza.golf.common.bean.domain.play.RoundRecap;
import com.selvoza.golf.common.bean.domain.play.RoundRecapId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The round recaps kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class RoundRecapStoreTest {

    @Test
    public void anUploadedRecapTakesTheWrittenOnesPlaceAndIsStored() {
        LocalRoundRecapId id = new LocalRoundRecapId("recap-uploaded");
        RoundRecap written = new RoundRecap(id, new UserId("me"), new LocalRoundId("round-1"), new ClubId("club-1"),
                new CourseId("course-1"), 1000L);
        // The written recap carries only a local id, while the uploaded one built below carries a
        // server id as well as this same local id, and replaceRecap is handed that local id.
        RoundRecapStore.INSTANCE.addRecap(written);

        // the server's copy of the recap, as its upload hands it back
        RoundRecap uploaded = new RoundRecap(new RoundRecapId("server-recap-1"), id, new UserId("me"),
                new LocalRoundId("round-1"), new ClubId("club-1"), new CourseId("course-1"), 1000L);
        RoundRecapStore.INSTANCE.replaceRecap(id, uploaded);

        // assertSame proves the store holds the very instance passed to replaceRecap rather than
        // an equal copy, and that lookup by the local id still works once a server id exists.
        assertSame(uploaded, RoundRecapStore.INSTANCE.findRecapById(id));
        // Reads the persisted form straight from the preferences file rather than through the
        // store, so this checks what was actually written.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("userManager.user", Context.MODE_PRIVATE)
                .getString("round.recap", "");
        // The stored text doubles as the failure message, so a failing run shows exactly what was
        // saved.
        assertTrue(stored, stored.contains("server-recap-1"));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
