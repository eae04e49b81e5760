/*
 * Checks that a LazyLoadFragment shown as the current page of a ViewPager builds its content
 * exactly once. Page counts its calls to onContentViewCreated. Host puts a fixed first Page and a
 * fresh second Page into a pager whose adapter resumes only the current fragment. The test reads
 * the first page's count after setup and a main looper drain.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;

import app.lifecycle.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page that waits until it is shown builds its content once its pager shows it. */
@RunWith(RobolectricTestRunner.class)
public class LazyLoadFragmentTest {

    public static class Page extends LazyLoadFragment {
        /**
         * Number of content builds; the first page is expected to reach exactly 1.
         */
        int builds;

        @Override
        protected void onPrepare(Bundle savedInstanceState) {
            super.onPrepare(savedInstanceState);
            // Gives the page a layout id during onPrepare, after the base preparation has run.
            setLayoutId(R.layout.list_item_club_separator);
        }

        @Override
        protected void onContentViewCreated(View rootView, Bundle savedInstanceState) {
            builds++;
        }
    }

    /** Pages in a pager that resumes only the current page, as the tournament leaderboards do. */
    public static class Host extends BaseActivity {
        /**
         * Kept as a field so the test can read its counter; getItem returns this same instance for
         * position 0.
         */
        final Page first = new Page();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ViewPager pager = new ViewPager(this);
            // FragmentPagerAdapter names and places its fragments by the pager's id, so the pager
            // needs an id before the adapter is set.
            pager.setId(View.generateViewId());
            setContentView(pager);
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed and
            // off-screen pages stay started, so this matches the leaderboards' paging.
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? first : new Page();
                }

                @Override
                public int getCount() {
                    // Two pages, so the pager also creates the neighbouring off-screen page next
                    // to the current one.
                    return 2;
                }
            });
        }
    }

    @Test
    public void theShownPageOfAResumeOnlyPagerIsBuilt() {
        ActivityTracker.markInitialized();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one build means the first page built once it became current, neither skipped nor
        // repeated.
        assertEquals(1, host.first.builds);
    }
}
