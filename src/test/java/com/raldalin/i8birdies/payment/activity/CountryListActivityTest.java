/*
 * Covers the country picker screen and its adapter. One test builds the screen, finds a
 * CountryAdapter on its list and taps cancel, which finishes it. The other fills a fresh adapter
 * with three countries and checks that filter matches names by substring, ignoring case, and that
 * an empty filter shows them all.
 */
package com.raldalin.i8birdies.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.CountryId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The country picker of the payment and address forms: the list, its search, and cancel. */
@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void thePickerOpensOnItsListAndCancelClosesIt() {
        ActivityTracker.markInitialized();
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Once setup has run, the list is wired to the country adapter.
        assertTrue(list.getAdapter() instanceof CountryAdapter);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchNarrowsTheListByNameIgnoringCaseAndAnEmptySearchRestoresIt() {
        ActivityTracker.markInitialized();
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        // This is a separate adapter on the screen's context, not the one on the list, so the test
        // controls its data.
        CountryAdapter adapter = new CountryAdapter(activity);
        // Kept so that the filtered item can be checked by identity against this object.
        Country china = new Country(new CountryId("cn"), "China");
        adapter.setCountries(Arrays.asList(china, new Country(new CountryId("jp"), "Japan"),
                new Country(new CountryId("ar"), "Argentina")));
        assertEquals(3, adapter.getItemCount());

        // "INA" is found in China and Argentina but not in Japan, which leaves 2 of 3.
        adapter.filter("INA");
        assertEquals(2, adapter.getItemCount());
        // "chi" matches only China.
        adapter.filter("chi");
        assertEquals(1, adapter.getItemCount());
        assertSame(china, adapter.getItem(0));
        // An empty filter brings back all three.
        adapter.filter("");
        assertEquals(3, adapter.getItemCount());
    }
}
