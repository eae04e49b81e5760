/*
 * Drives the add-club screen with a logged-in user. The test picks the wedge type and its second
 * number, taps add to bag, and checks the Stick the screen returns under the STICK extra. Uploads
 * are stopped and a user is logged in, with a freshly generated cipher, before the screen opens,
 * so the returned stick can carry that user's id. Types and numbers are RecyclerViews, and picking
 * a type refills the number list. Teardown drains background work and signs the user out.
 */
package com.raldalin.i8birdies.digitalcaddy.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.crypto.AesCipher;
import app.lifecycle.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;

/** Adding a club to the bag: the picked type and number become the Stick handed back. */
@RunWith(RobolectricTestRunner.class)
public class AddStickActivityTest {

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws unless the position is on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A second of looper time lets the click's effects, such as refilling the number list, run
        // before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pickedWedgeIsReturnedByItsLetterAndLoft() {
        // Stopped before login so that logging in here starts no uploads.
        UploadManager.instance.stopUploadThread();
        UserManager.instance.login(new NameCard(new UserId("bag-owner")), "token", AesCipher.generate(), null, null, null, null, 0, 0);
        ActivityTracker.markInitialized();
        AddStickActivity activity = Robolectric.buildActivity(AddStickActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The type list's id comes from ResourceIds2; the number list uses an id from the app's
        // own R.
        RecyclerView types = activity.findViewById(app.resources.ResourceIds2.resIdSecondRecycler);
        RecyclerView numbers = activity.findViewById(R.id.numberList);
        // Six club types are offered, and before any tap the number list shows two.
        assertEquals(6, types.getAdapter().getItemCount());
        assertEquals(2, numbers.getAdapter().getItemCount());   // driver and mini driver

        tap(types, 4);                                          // wedge
        assertEquals(4, numbers.getAdapter().getItemCount());   // PW, GW, SW, LW
        tap(numbers, 1);                                        // gap wedge
        activity.findViewById(R.id.addToBag).performClick();
        // Idling lets the add action finish and set the result before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extra is read back as a Serializable and cast to Stick.
        Stick stick = (Stick) shadowOf(activity).getResultIntent().getSerializableExtra("STICK");
        assertEquals(Stick.Type.WEDGE, stick.getType());
        // The gap wedge comes back as number "G" with a loft angle of 52.
        assertEquals("G", stick.getNumber());
        assertEquals(52f, stick.getLoftAngle(), 0f);
        // The stick carries the id of the user logged in above.
        assertEquals(new UserId("bag-owner"), stick.getUserId());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
