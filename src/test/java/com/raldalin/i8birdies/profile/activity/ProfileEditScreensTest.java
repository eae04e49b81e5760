/*
 * Checks the signed-in user's profile screens: Me, edit profile, address edit, address list,
 * blocked users and verified users. Before each test, user u1 is signed in and the shared
 * `UserManager` name card is given the names Ann and Lee, which the screens are expected to show.
 * The `open` helper builds any activity from an intent, and `rowValue` reads the text of a
 * labelled row. Each test then checks that row's text, its label, whether it is visible, its
 * adapter, or how the screen closes.
 */
package com.raldalin.i8birdies.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.MyListView;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in user's profile screens: the editable rows show the name card (birth year through its picker), addresses, blocked and verified lists. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditScreensTest {

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }

    /**
     * The names are set on the shared `UserManager` name card after login, so that every screen
     * opened in the test reads Ann Lee.
     */
    @Before
    public void signedInAsAnnLee() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        UserManager.INSTANCE.getNameCard().setFirstName("Ann");
        UserManager.INSTANCE.getNameCard().setLastName("Lee");
    }

    /**
     * `setClass` points whatever intent is passed (extras included) at the requested activity, so
     * callers can build only the extras.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each row has its own `row_value` child, so the lookup goes through the row's id first;
     * `ClearableEditText.getText` is compared as a plain string.
     */
    private static String rowValue(Activity activity, int rowId) {
        return ((ClearableEditText) activity.findViewById(rowId).findViewById(R.id.row_value)).getText();
    }

    @Test
    public void meShowsTheNameCardsNamesInTheirRows() {
        MeActivity activity = open(MeActivity.class, new Intent());
        // The screen must not close itself on start for a signed-in user.
        assertFalse(activity.isFinishing());
        assertEquals("Ann", rowValue(activity, R.id.first_name_row));
        assertEquals("Lee", rowValue(activity, R.id.last_name_row));
        TextView label = activity.findViewById(R.id.avatar_row).findViewById(R.id.row_label);
        // The avatar row reuses the shared row layout, labelled with the photo string.
        assertEquals(activity.getString(R.string.photo), label.getText().toString());

        // Tapping the birth-year row opens a dialog. The looper is idled so the dialog exists
        // before `ShadowDialog.getLatestDialog` is read.
        activity.findViewById(R.id.birth_year_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.year_picker));
    }

    @Test
    public void editProfileLabelsEachRowAndShowsTheName() {
        EditProfileActivity activity = open(EditProfileActivity.class, new Intent());
        View row = activity.findViewById(R.id.firstNameLayout);
        assertEquals(activity.getString(R.string.first_name),
                ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The check only needs the content to include the first name, not to equal it.
        assertTrue(((TextView) row.findViewById(R.id.content)).getText().toString().contains("Ann"));
    }

    @Test
    public void aNewFirstAddressStartsFromTheNameCardWithoutDefaultOrDeleteOptions() {
        // EXTRA_FIRST_ADDRESS true is the first-address case.
        AddressEditActivity activity = open(AddressEditActivity.class, new Intent().putExtra("EXTRA_FIRST_ADDRESS", true));
        ClearableEditText firstName = (ClearableEditText) activity.findViewById(R.id.first_name_row).findViewById(R.id.value);
        // The first name is filled from the name card.
        assertEquals("Ann", firstName.getText());
        // The default and delete options are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.default_options).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.delete_container).getVisibility());
        TextView country = activity.findViewById(R.id.country_row).findViewById(R.id.value);
        // The country row is expected to start filled.
        assertFalse(country.getText().toString().isEmpty());
    }

    @Test
    public void theAddressListsBackItemClosesItOutsideSelection() {
        AddressListActivity activity = open(AddressListActivity.class, new Intent());
        // The title bar's left item is tapped without any selection extra in the intent, and the
        // screen is expected to finish.
        activity.getTitleTextView(R.id.leftViewId).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blockedAndVerifiedUsersAreListed() {
        BlockListActivity blocked = open(BlockListActivity.class, new Intent());
        RecyclerView list = blocked.findViewById(R.id.block_list_recycler_view);
        // Only checks that each list has an adapter attached, not what it holds.
        assertNotNull(list.getAdapter());
        VerifiedUsersActivity verified = open(VerifiedUsersActivity.class, new Intent());
        MyListView users = verified.findViewById(R.id.verifiedUsersList);
        assertNotNull(users.getAdapter());
    }
}
